package com.prilavia.alarm.todoalarm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;

import java.util.List;

/**
 * Exposes one day's tasks as LiveData. The day is fixed per instance by its factory.
 */
public final class MonthDayChildViewModel extends ViewModel {
    private final LiveData<List<Task>> days;


    public MonthDayChildViewModel(TaskRepository repository, int date) {

        // The query is built once, so showing another day needs a new instance made with a new
        // factory.
        this.days =repository.observeTasksIn(date);

    }


    public LiveData<List<Task> > getDays() {
        return days;
    }


    /**
     * modelClass is ignored. Asking for any other class fails the unchecked cast where the result
     * is used.
     */
    public static final class MonthDayChildViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final TaskRepository repository;
        private final int date;


        public MonthDayChildViewModelFactory(TaskRepository repository, int date) {

            this.repository      = repository;
            this.date = date;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MonthDayChildViewModel(repository, date);
        }
    }

}
