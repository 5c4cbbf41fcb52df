/*
 * Declares the task queries that TaskRepository forwards to: three LiveData observers keyed by
 * yearMonth, date or startSunday, direct lookups and title searches, and single-row insert and
 * delete by index.
 */
package com.prilavia.alarm.todoalarm.data.resource.local;

import android.arch.lifecycle.LiveData;

import com.prilavia.alarm.todoalarm.data.Task;

import java.util.List;

public interface TaskDao {

    LiveData<List<Task>> observeTasks(int yearMonth) ;

    LiveData<List<Task>> observeTasksIn(int date) ;

    List<Task> getTasksIn(int startSunday) ;

    LiveData<List<Task>> observeTasksAt(int startSunday) ;

    /**
     * Takes a long time, while getTaskByIndex and deleteTask take an int index.
     */
    Task getTaskByNotiTime(long notiTime);

    void insertTask(Task task);

    Task getTaskByIndex(int index);

    List<Task> searchTasks(int year, String title);

    List<Task> searchTasksByTitle(String title);

    void deleteTask(int index);
}
