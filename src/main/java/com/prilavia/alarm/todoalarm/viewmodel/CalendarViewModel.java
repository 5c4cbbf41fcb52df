/*
 * Keeps a calendar screen's title and its expanded and busy flags as LiveData for binding. The
 * factory carries the starting expanded state, and the constructor stores it with setValue so it
 * can be read immediately. busy starts false, while title has no value until something sets it.
 */
package com.prilavia.alarm.todoalarm.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.MutableLiveData;

import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;

public final class CalendarViewModel extends ViewModel {

    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<Boolean>    expanded;
    private final MutableLiveData<Boolean>    busy;
    private int                 monthCount = 12;

    public CalendarViewModel(TaskRepository repository, boolean expanded) {
        this.expanded                 =  new MutableLiveData<>();
        this.expanded.setValue(expanded);
        this.busy                     =  new MutableLiveData<>();
        this.busy.setValue(false);
    }

    public  MutableLiveData<String> getTitle() {
        return this.title;
    }

    public  MutableLiveData<Boolean> getExpanded() {
        return this.expanded;
    }


    public MutableLiveData<Boolean> getBusy() {
        return this.busy;
    }


    /**
     * A null value counts as collapsed, so the first toggle yields true. postValue delivers on the
     * main thread later, so two calls before delivery both read the same old value and post the
     * same result.
     */
    public void toggleExpanded() {
        Boolean current = this.expanded.getValue();
        this.expanded.postValue(!Boolean.TRUE.equals(current));
    }

    public static final class CalendarViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final TaskRepository     repository;

        private final boolean            initialExpanded;


        public CalendarViewModelFactory(TaskRepository repository, boolean initialExpanded) {
            this.repository       = repository;
            this.initialExpanded = initialExpanded;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new CalendarViewModel(repository, initialExpanded);
        }
    }






}
