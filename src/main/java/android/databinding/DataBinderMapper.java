/*
 * DataBindingUtil hands each inflated layout to getDataBinder, which switches on the layout id and
 * wraps the root view in the matching binding class; an id not in the switch gives null.
 * getLayoutId goes the other way: it turns a root view's tag into a layout id by reading the field
 * of that name from R.layout, and returns 0 when the tag has the wrong shape or names no layout.
 * The two methods have to agree, so a new layout needs a case in the switch, and its R.layout
 * field is then found by name.
 */
package android.databinding;

import android.view.View;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.binding.CalendarChildBinding;
import com.prilavia.alarm.todoalarm.binding.CalendarFragmentBinding;
import com.prilavia.alarm.todoalarm.binding.FragmentChildWeekBinding;
import com.prilavia.alarm.todoalarm.binding.ItemMonthDayBinding;
import com.prilavia.alarm.todoalarm.binding.ItemTitleSearchBinding;
import com.prilavia.alarm.todoalarm.binding.MainActivityBinding;
import com.prilavia.alarm.todoalarm.binding.MonthDayBinding;
import com.prilavia.alarm.todoalarm.binding.MonthDayChildBinding;
import com.prilavia.alarm.todoalarm.binding.SearchDialogBinding;
import com.prilavia.alarm.todoalarm.binding.TodoBinding;
import com.prilavia.alarm.todoalarm.binding.WeekScheduleBinding;

/**
 * Maps each layout that DataBindingUtil inflates to its binding class. DataBindingUtil creates
 * this class by name.
 */
class DataBinderMapper {
    /**
     * The app's minSdkVersion; ViewDataBinding reads it.
     */
    static final int TARGET_MIN_SDK = 21;

    /**
     * Each case calls the binding's constructor, which finds the layout's views inside the given
     * root, so the root must be the one inflated from that same layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return new MainActivityBinding(bindingComponent, view);
            case R.layout.fragment_calendar:
                return new CalendarFragmentBinding(bindingComponent, view);
            case R.layout.fragment_child_month:
                return new CalendarChildBinding(bindingComponent, view);
            case R.layout.fragment_month_day_dialog:
                return new MonthDayBinding(bindingComponent, view);
            case R.layout.fragment_child_month_day_dialog:
                return new MonthDayChildBinding(bindingComponent, view);
            case R.layout.item_month_day:
                return new ItemMonthDayBinding(bindingComponent, view);
            case R.layout.item_title_search:
                return new ItemTitleSearchBinding(bindingComponent, view);
            case R.layout.fragment_dialog_schedule:
                return new SearchDialogBinding(bindingComponent, view);
            case R.layout.fragment_schedule:
                return new WeekScheduleBinding(bindingComponent, view);
            case R.layout.fragment_child_week:
                return new FragmentChildWeekBinding(bindingComponent, view);
            case R.layout.activity_select:
                return new TodoBinding(bindingComponent, view);
        }
        // A layout missing from the switch gets null rather than an exception, so adding a layout
        // without a case here leaves it with no binding.
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout has a merge root, so none binds several views.
        return null;
    }

    /**
     * Takes a root tag such as "layout/activity_main_0" and returns its layout id, or 0.
     */
    int getLayoutId(String tag) {
        // Only tags shaped like "layout/<name>_0" pass; "layout/activity_main" or a null tag gives
        // 0.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Drops the 7-character prefix and the 2-character suffix, so "layout/activity_main_0"
        // becomes "activity_main".
        String name = tag.substring("layout/".length(), tag.length() - 2);
        try {
            // The static int field of that name on R.layout is the id; an unknown name throws
            // NoSuchFieldException, a ReflectiveOperationException, and gives 0.
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * Returns null for every id, so no BR id has a name here.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
