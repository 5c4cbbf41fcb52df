/*
 * ViewModel built by a nested factory that passes its TaskRepository to the constructor; each
 * instance gets its own SingleLiveEvent when created.
 */
package com.prilavia.alarm.todoalarm.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.util.SingleLiveEvent;

public final class ScheduleViewModel extends ViewModel {

    private final SingleLiveEvent<Object> refreshEvent = new SingleLiveEvent();

    public ScheduleViewModel(TaskRepository repository) {
        super();
    }


    public static final class ScheduleViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final TaskRepository repository;


        public ScheduleViewModelFactory(TaskRepository repository) {

            this.repository      = repository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Returns this class whatever modelClass asks for, so the factory suits only
            // ScheduleViewModel.
            return (T) new ScheduleViewModel(repository);
        }
    }




}
