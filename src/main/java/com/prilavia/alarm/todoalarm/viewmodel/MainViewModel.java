/*
 * The constructor seeds everything from the current time: all three view flags false, the selected
 * date posted as now, the month and the yyyyMMdd day as integers, and weekStart as this week's
 * Sunday. It finds that Sunday by moving a shared Calendar backward. Screens reach one instance
 * through the activity-scoped provider, so values written by one screen are read by others.
 * dialogHeight and weekStart are plain fields rather than LiveData, so readers only see the value
 * current when they read.
 */
package com.prilavia.alarm.todoalarm.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * State shared by the main screens: the selected date, which of the month, week and day views is
 * shown, the current week's start, and the dialog height SearchDialogFragment uses.
 */
public final class MainViewModel extends ViewModel {

    /**
     * Defaults to 0f; SearchDialogFragment truncates it to whole pixels.
     */
    private float                               dialogHeight;

    private Calendar                            calendar     = Calendar.getInstance();

    private final MutableLiveData<Boolean>                    refreshing   = new MutableLiveData();

    private final SimpleDateFormat              monthFormat  = new SimpleDateFormat("yyyyMM");

    private final SimpleDateFormat              dayFormat    = new SimpleDateFormat("yyyyMMdd");

    private final MutableLiveData<Long>                       selectedDate = new MutableLiveData();

    private final MutableLiveData<Boolean>                    showMonth    = new MutableLiveData<>();

    private final MutableLiveData<Boolean>                    showWeek     = new MutableLiveData<>();

    private final MutableLiveData<Boolean>                    showDay   = new MutableLiveData<>();

    /**
     * Keeps the time of day of construction, since moving by days leaves hours and minutes
     * unchanged.
     */
    private Long                                weekStart;

    private Integer                        month;

    private Integer             day;

    public final MutableLiveData<Boolean>getRefreshing() {
        return this.refreshing;
    }

    public final MutableLiveData<Long> getSelectedDate() {
        return this.selectedDate;
    }

    public final MutableLiveData<Boolean> getShowMonth() {
        return this.showMonth;
    }

    public final MutableLiveData<Boolean> getShowWeek() {
        return this.showWeek;
    }

    public final MutableLiveData<Boolean> getShowDay() {
        return this.showDay;
    }

    public final Long getWeekStart() {
        return this.weekStart;
    }


    public final float getDialogHeight() {
        return this.dialogHeight;
    }

    public final void setDialogHeight(float height) {
        this.dialogHeight= height;
    }

    public final void setWeekStart(Long weekStart) {
        this.weekStart=weekStart;
    }

    public MainViewModel() {


        this.showMonth.setValue(false);
        this.showWeek.setValue(false);
        this.showDay.setValue(false);


        this.calendar.setTime(new Date(System.currentTimeMillis()));
        // Unlike setValue on the lines above, postValue leaves selectedDate empty until the main
        // thread dispatches it, so getValue right after construction returns null.
        this.selectedDate.postValue(this.calendar.getTimeInMillis());
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        this.month = this.calendar.get(Calendar.MONTH) + 1;
        Log.e("month1",String.valueOf(this.month));
        this.day   = Integer.parseInt(this.dayFormat.format(this.calendar.getTimeInMillis()));

        // 이번 주의 첫 날(일요일) 시각
        this.calendar.add(Calendar.DAY_OF_MONTH, -this.calendar.get(Calendar.DAY_OF_WEEK) + 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7; on a Wednesday (4) the add above moved
        // back 3 days, landing on Sunday.
        this.weekStart =this.calendar.getTimeInMillis();
        // The calendar now sits on Sunday, so DAY_OF_WEEK is 1 and this adds zero days, leaving it
        // at the week's start.
        this.calendar.add(Calendar.DAY_OF_MONTH, this.calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    public static final class MainViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MainViewModel();
        }
    }
}
