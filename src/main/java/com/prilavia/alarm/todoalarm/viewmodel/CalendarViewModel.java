package com.prilavia.alarm.todoalarm.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.n;

import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;

/**
 * Holds the calendar header title and the expanded and busy flags. The repository argument is not
 * kept.
 */
public final class CalendarViewModel extends ViewModel {

    /**
     * Unlike expanded and busy, title gets no initial value here.
     */
    private final n<String> title = new n<>();
    private final n<Boolean>    expanded;
    private final n<Boolean>    busy;
    private int                 monthCount = 12;

    public CalendarViewModel(TaskRepository repository, boolean expanded) {
        n<Boolean>    expanded1 = new n();
        expanded1.b(expanded);
        this.expanded                 =  expanded1;
        n<Boolean>    busy = new n();
        busy.b(false);
        this.busy                     =  busy;
    }

    public  n<String> getTitle() {
        return this.title;
    }

    public  n<Boolean> getExpanded() {
        return this.expanded;
    }


    public n<Boolean> getBusy() {
        return this.busy;
    }


    /**
     * Any current value other than TRUE, including null, counts as collapsed, so the toggle sets
     * it to true.
     */
    public void toggleExpanded() {
        n viewModel=this.expanded;
        Boolean crt = (Boolean) viewModel.b();
        viewModel.a(!Boolean.TRUE.equals(crt));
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
