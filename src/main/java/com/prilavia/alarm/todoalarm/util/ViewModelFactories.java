/*
 * Gives screens one shared object with a method for each ViewModel factory. Each method only
 * constructs the matching factory and passes the repository and any screen values straight into
 * that factory's constructor. Nothing is checked or converted on the way, so a null repository or
 * an out-of-range value reaches the factory exactly as given.
 */
package com.prilavia.alarm.todoalarm.util;

import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.viewmodel.CalendarChildViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.CalendarViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.MonthDayChildViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.MonthDayViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.ScheduleChildViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.ScheduleViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.SearchDialgogViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.SelectViewModel;

/**
 * ViewModel 의 Factory 생성하는 단일체(Singleton) 클래스
 * ViewModel 생성자에 repository 를 설정하기 위함
 */
public final class ViewModelFactories {
    /**
     * Built eagerly when the class loads, and the private constructor keeps it the only instance.
     */
    public static final ViewModelFactories INSTANCE = new ViewModelFactories();

    private ViewModelFactories() {
    }

    /**
     * The repository and the time are passed unchanged into the factory, for the ViewModel's
     * constructor.
     */
    public final CalendarChildViewModel.CalendarChildViewModelFactory createCalendarChildViewModel(TaskRepository repository, long time) {
        return new CalendarChildViewModel.CalendarChildViewModelFactory(repository,time);
    }

    /**
     * The class keeps no state, so each call returns a new, independent factory, and two calls
     * with the same arguments still give two separate objects.
     */
    public final CalendarViewModel.CalendarViewModelFactory createCalendarViewModel(TaskRepository repository,boolean expanded) {
        return new CalendarViewModel.CalendarViewModelFactory(repository,expanded);
    }

    /**
     * This is the only factory here that is built without a repository.
     */
    public final MainViewModel.MainViewModelFactory createMainViewModel() {
        return new MainViewModel.MainViewModelFactory();
    }

    public final ScheduleChildViewModel.ScheduleChildViewModelFactory createScheduleChildViewModel(TaskRepository repository, int sunday) {
        return new ScheduleChildViewModel.ScheduleChildViewModelFactory(repository, sunday);
    }

    /**
     * The ScheduleViewModel and MonthDayViewModel factories take only the repository and no screen
     * values.
     */
    public final  ScheduleViewModel.ScheduleViewModelFactory createScheduleViewModel(TaskRepository repository) {
        return new ScheduleViewModel.ScheduleViewModelFactory(repository);
    }

    public final SearchDialgogViewModel.SearchDialgogViewModelFactory createSearchDialogViewModel(TaskRepository repository, int year,String title) {
        // The year and title reach the factory in the same order they are passed here, after the
        // repository.
        return new SearchDialgogViewModel.SearchDialgogViewModelFactory(repository, year,title);
    }

    /**
     * The time, sunday and idx values reach the factory in the same order as they are passed
     * here.
     */
    public final SelectViewModel.Factory createSelectViewModel(TaskRepository repository,String time,int sunday,int idx) {
        return new SelectViewModel.Factory(repository, time,sunday,idx);
    }

    public final MonthDayChildViewModel.MonthDayChildViewModelFactory createMonthDayChildViewModel(TaskRepository repository,int date) {
        // The date is forwarded as a plain int, with no range check and no conversion.
        return new MonthDayChildViewModel.MonthDayChildViewModelFactory(repository,date);
    }

    public final MonthDayViewModel.MonthDayViewModelFactory createMonthDayViewModel(TaskRepository repository) {
        return new MonthDayViewModel.MonthDayViewModelFactory(repository);
    }

}
