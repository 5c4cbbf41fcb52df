/*
 * Holds one month's task LiveData plus the lists and flags a calendar page keeps between rebuilds.
 * The constructor turns the given millisecond time into a yyyyMM integer and asks the repository
 * once for that month's tasks. It starts every list empty and progress false. The nested factory
 * carries the repository and time into each instance it creates.
 */
package com.prilavia.alarm.todoalarm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.MutableLiveData;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.ViewPair;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class CalendarChildViewModel extends ViewModel {

    /**
     * Milliseconds since the epoch; DateFormat.format accepts the boxed long as a Number.
     */
    private final long time;

    private final  TaskRepository repository;

    /**
     * Uses the default time zone and locale, so the month key follows the device's zone. Month 7
     * of year Y formats as Y followed by 07, which parses to Y*100+7.
     */
    private final SimpleDateFormat formatter =  new SimpleDateFormat(
            "yyyyMM");

    private boolean  loading;

    private boolean refreshing;

    /**
     * True when the month fits in five week rows.
     */
    private boolean fiveWeeks;

    private  LiveData<List<Task>> entries;

    private List<ViewPair>        items;

    private List<ViewPair> cachedItems;

    private List<TextView> labels;

    private List<ViewPair> selected ;

    private MutableLiveData<Boolean> progress =   new MutableLiveData();

    public CalendarChildViewModel(TaskRepository repository, long time) {
        this.repository = repository;
        this.time = time;
        this.progress.setValue(false);
        // The query is built once here, so showing a different month needs a new instance from a
        // new factory.
        this.entries = this.repository.observeTasks(Integer.parseInt(formatter.format(time)));

        // All four lists start empty and are returned by reference, so callers fill and clear them
        // directly instead of through setters.
        this.items = new ArrayList<ViewPair>();
        this.cachedItems = new ArrayList<ViewPair>();
        this.labels = new ArrayList<TextView>();
        this.selected = new ArrayList<ViewPair>();


    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List<ViewPair> getItems() {
        return items;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean getFiveWeeks() {
        return fiveWeeks;
    }

    public void setFiveWeeks(boolean fiveWeeks) {
        this.fiveWeeks = fiveWeeks;
    }

    public List<ViewPair> getCachedItems() {
        return cachedItems;
    }

    public List<TextView> getLabels() {
        return labels;
    }

    public List<ViewPair> getSelected() {
        return selected;
    }

    public MutableLiveData<Boolean> getProgress() {
        return progress;
    }

    public boolean getLoading(){ return loading; }

    public LiveData<List<Task>> getEntries() {
        return entries;
    }

    public static final class  CalendarChildViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final TaskRepository repository;

        private final long time;

        public CalendarChildViewModelFactory(TaskRepository repository, long time) {
            this.repository = repository;
            this.time = time;
        }

        @Override public <T extends ViewModel> T create(Class<T> modelClass) {
            // Returns this class whatever modelClass asks for, so the factory suits only
            // CalendarChildViewModel.
            return (T) new CalendarChildViewModel(repository, time);
        }
    }

}
