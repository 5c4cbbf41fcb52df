/*
 * Asks the repository once, at construction, for the tasks keyed by the given Sunday value and
 * exposes the resulting LiveData. Alongside it sits a label list that the week page fills itself.
 * The nested factory carries the repository and Sunday key into each instance and returns this
 * class whatever is requested.
 */
package com.prilavia.alarm.todoalarm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes one week's tasks and the label views for that week's page.
 */
public final class ScheduleChildViewModel extends ViewModel {

    private final LiveData<List<Task> > events;

    private final SingleLiveEvent<Object> refreshEvent = new SingleLiveEvent();

    private List<TextView>         labels;


    public ScheduleChildViewModel(TaskRepository repository, int sunday) {
        super();
        // The Sunday key goes straight to observeTasksAt once, so another week needs a new
        // instance from a new factory.
        this.events=repository.observeTasksAt(sunday);
        // Starts empty and is returned by reference, so the page adds and removes its labels on
        // the returned list directly.
        this.labels = new ArrayList();
    }

    public LiveData<List<Task>> getEvents() {
        return events;
    }


    public List<TextView> getLabels() {
        return labels;
    }

    public static final class ScheduleChildViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final TaskRepository repository;
        private final int sunday;


        public ScheduleChildViewModelFactory(TaskRepository repository, int sunday) {

            this.repository      = repository;
            // Stored unchanged and passed straight to the constructor on every create.
            this.sunday = sunday;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ScheduleChildViewModel(repository, sunday);
        }
    }




}
