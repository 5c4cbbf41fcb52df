package com.prilavia.alarm.todoalarm.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;

import java.util.Calendar;

/**
 * State of the task editor. The time string is the weekday digit (1 = Sunday) followed by the
 * start and end as HHMM, e.g. "309000930"; sunday is that week's Sunday as yyyyMMdd. The task's
 * date is Sunday + day - 1. An idx of -1 means a new task; any other idx loads that task, and
 * saving replaces it under the same idx.
 */
public final class SelectViewModel extends ViewModel {
    private final TaskRepository repository;
    private final int sunday;
    private final int day;
    private final int startTime;
    private final int endTime;
    private final int date;
    private final int idx;
    private final Task task;
    private String color = "sky";
    private boolean notify;

    public SelectViewModel(TaskRepository repository, String time, int sunday, int idx) {
        this.repository = repository;
        this.sunday = sunday;
        this.day = Integer.parseInt(time.substring(0, 1));
        this.startTime = Integer.parseInt(time.substring(1, 5));
        this.endTime = Integer.parseInt(time.substring(5, 9));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(sunday / 10000, sunday % 10000 / 100 - 1, sunday % 100 + day - 1);
        this.date = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
        this.idx = idx;
        this.task = idx == -1 ? null : repository.getTaskByIndex(idx);
        if (task != null) {
            color = task.getColor();
            notify = task.getNotify();
        }
    }

    public Task getTask() {
        return task;
    }

    public int getDate() {
        return date;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean getNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    /**
     * The start moment in milliseconds, in the default time zone.
     */
    private long getStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date / 10000, date % 10000 / 100 - 1, date % 100, startTime / 100, startTime % 100);
        return calendar.getTimeInMillis();
    }

    /**
     * Stores the task and returns it with its idx. A new task with an alarm learns its idx from
     * the row found by its notification time.
     */
    public Task save(String title) {
        Task saved = new Task();
        saved.setStartSunday(sunday);
        saved.setDay(day);
        saved.setDate(date);
        saved.setYear(date / 10000);
        saved.setMonth(date % 10000 / 100);
        saved.setYearMonth(date / 100);
        saved.setStartTime(startTime);
        saved.setEndTime(endTime);
        saved.setTitle(title);
        saved.setColor(color);
        saved.setHoliday(false);
        saved.setJudge(false);
        saved.setNotify(notify);
        if (notify) {
            saved.setNotiTime(getStartMillis());
        }
        if (task != null) {
            saved.setIdx(idx);
            repository.deleteTask(idx);
        }
        repository.insertTask(saved);
        if (saved.getIdx() == null && notify) {
            saved.setIdx(repository.getTaskByNotiTime(saved.getNotiTime()).getIdx());
        }
        return saved;
    }

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        private final TaskRepository repository;
        private final String time;
        private final int sunday;
        private final int idx;

        public Factory(TaskRepository repository, String time, int sunday, int idx) {
            this.repository = repository;
            this.time = time;
            this.sunday = sunday;
            this.idx = idx;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new SelectViewModel(repository, time, sunday, idx);
        }
    }
}
