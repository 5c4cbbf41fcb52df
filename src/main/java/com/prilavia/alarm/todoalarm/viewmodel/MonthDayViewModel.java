/*
 * ViewModel with no fields of its own, built by a nested factory that hands its TaskRepository to
 * each new instance. create returns this class whatever modelClass is requested, so the factory
 * suits only MonthDayViewModel.
 */
package com.prilavia.alarm.todoalarm.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;

public final class MonthDayViewModel extends ViewModel {



    public MonthDayViewModel(TaskRepository repository){
      }



 public static final class MonthDayViewModelFactory extends ViewModelProvider.NewInstanceFactory{


        private final TaskRepository repository;



        public MonthDayViewModelFactory(TaskRepository repository){
            this.repository=repository;
        }



        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MonthDayViewModel(repository);
        }
    }
}
