/*
 * Process-wide access point for task data that forwards every call to a single TaskDao. The shared
 * repository lives in a static field. Companion.getInstance creates it on first use with
 * double-checked locking on the Companion object, and the static getInstance(TaskDao) delegates
 * there. Each data method adds at most a null check on an object argument and returns the DAO's
 * result unchanged, either as LiveData or as a direct value.
 */
package com.prilavia.alarm.todoalarm.data.resource;

import android.arch.lifecycle.LiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.local.TaskDao;

import java.util.List;

public final class TaskRepository {
    private final TaskDao dao;

    /**
     * Null until Companion.getInstance first creates a repository or setInstance stores one.
     */
    private static TaskRepository instance;

    public static final Companion Companion = new Companion(null);

    /**
     * Returns the cached repository or null; it never creates one.
     */
    public static final TaskRepository getInstance() {
        return instance;
    }

    /**
     * Companion.getInstance as a static method, the form Kotlin callers use.
     */
    public static final TaskRepository getInstance(TaskDao todoDao) {
        return Companion.getInstance(todoDao);
    }

    /**
     * Overwrites the shared instance outright. Companion.getInstance returns whatever is stored
     * here and then ignores the DAO it is given.
     */
    public static final void setInstance(TaskRepository repository)
    {
        instance = repository;
    }

    public static final class Companion {


        public final TaskRepository getInstance(TaskDao todoDao) {
            TaskRepository instance = TaskRepository.getInstance();
            if (instance != null) {
                return instance;
            }
            synchronized (this) {
                instance = TaskRepository.getInstance();
                if (instance == null) {
                    instance = new TaskRepository(todoDao);
                    TaskRepository.setInstance(instance);
                }
            }
            return instance;

        }

        private Companion() {
        }

        /**
         * Reached from the static Companion field, which passes null for the marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public TaskRepository(TaskDao todoDao) {
        Intrinsics.checkParameterIsNotNull(todoDao, "todoDao");
        this.dao = todoDao;
    }

    public final LiveData<List<Task>> observeTasks(int yearMonth) {
        return this.dao.observeTasks(yearMonth);
    }

    public final LiveData<List<Task>> observeTasksIn(int date) {
        return this.dao.observeTasksIn(date);
    }

    public final LiveData<List<Task>> observeTasksAt(int startSunday) {
        return this.dao.observeTasksAt(startSunday);
    }

    public final List<Task> getTasksIn(int startSunday) {
        return this.dao.getTasksIn(startSunday);
    }

    public final Task getTaskByIndex(int index){
        return this.dao.getTaskByIndex(index);
    }

    /**
     * Passes the index straight through; the effect of an index with no matching row is left to
     * the DAO.
     */
    public final void deleteTask(int index){
        this.dao.deleteTask(index);
    }
    public final void insertTask(Task task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        this.dao.insertTask(task);
    }

    public final List<Task> searchTasks(int year, String title) {
        // Only title is checked for null; year is a primitive int and cannot be null.
        Intrinsics.checkParameterIsNotNull(title, "title");
        return this.dao.searchTasks(year, title);
    }

    public final List<Task> searchTasksByTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        return this.dao.searchTasksByTitle(title);
    }

    public final Task getTaskByNotiTime(long notiTime) {
        return this.dao.getTaskByNotiTime(notiTime);
    }


}
