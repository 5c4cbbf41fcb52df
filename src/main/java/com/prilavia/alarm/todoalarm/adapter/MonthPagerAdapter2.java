/*
 * Supplies a ViewPager with one ChildWeekFragment per week, each week identified by its Sunday.
 * fillWeeks builds a window of 2×weekCount+1 consecutive Sundays around an anchor week, and
 * prependWeeks and appendWeeks widen that window by weekCount weeks at either end. monthList and
 * fragmentList are parallel lists: index i holds a Sunday time in millis in one and the fragment
 * built for that Sunday in the other. getItem, getCount, getWeekTime and getPositionForDate all
 * read them by that shared index. clearWeeks empties both, and the index accessors then throw
 * until fillWeeks runs again.
 */
package com.prilavia.alarm.todoalarm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.prilavia.alarm.todoalarm.view.main.ChildWeekFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class MonthPagerAdapter2 extends FragmentStatePagerAdapter {
    private Context context;
    private ArrayList<Fragment> fragmentList;
    /**
     * Sunday start times in millis, one per page, in ascending order and kept index-aligned with
     * fragmentList.
     */
    private ArrayList<Long> monthList;
    private final int initialWeekCount;
    /**
     * Half the width of the window fillWeeks builds, and also the number of weeks each prepend or
     * append adds.
     */
    private int weekCount;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat yearFormat;
    private SimpleDateFormat monthFormat;
    /**
     * Shared by fillWeeks and appendWeeks; each sets its time before use.
     */
    private Calendar calendar;
    private ViewPager viewPager;

    public MonthPagerAdapter2(FragmentManager fm, final Context ctx, ViewPager vp, int initialWeekCount) {
        super(fm);
        context = ctx;
        viewPager = vp;
        this.initialWeekCount = initialWeekCount;
        fragmentList = new ArrayList<>();
        monthList = new ArrayList<>();
        weekCount = initialWeekCount;
        dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        yearFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
        monthFormat = new SimpleDateFormat("MM", Locale.KOREA);
        calendar = Calendar.getInstance();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed so it is recreated
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    /**
     * Adds 2×weekCount+1 weeks to whatever the two lists already hold; nothing is cleared here
     * first.
     */
    public void fillWeeks(long timeInMillis) {
        calendar.setTimeInMillis(timeInMillis);
        Calendar nowCal = Calendar.getInstance();

        // Moves to the Sunday of the same calendar week; thisWeek is that Sunday as yyyyMMdd,
        // compared below with today's full date, not with today's Sunday.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String thisWeek = dateFormat.format(calendar.getTime());
        // Unless that Sunday is today, the week after is checked against today's year and month.
        // If they match, the walk restarts from now; otherwise it steps back to that Sunday, as
        // getPositionForDate does.
        if (!thisWeek.equals(dateFormat.format(nowCal.getTime()))) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            if (calendar.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)) {
                // The calendar now holds the current moment, not a Sunday; the day loop below
                // walks it back.
                calendar.setTimeInMillis(nowCal.getTimeInMillis());
            } else {
                calendar.add(Calendar.WEEK_OF_YEAR, -1);
            }
        }

        // Steps back weekCount weeks from the anchor, so the anchor ends up at index weekCount.
        calendar.add(Calendar.WEEK_OF_YEAR, -weekCount);

        // DAY_OF_WEEK counts from Sunday = 1, so this is the number of days back to Sunday: 0 when
        // already on a Sunday, 3 on a Wednesday (4 − 1).
        int firstWeekSubNum = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        for (int i = 0; i < firstWeekSubNum; i++) {
            calendar.add(Calendar.DATE, -1);
            Log.e("week 0", dateFormat.format(calendar.getTime()));
        }
        Log.e("week 1", dateFormat.format(calendar.getTime()));

        // Records consecutive Sundays; with weekCount 4 that is 9 entries, with the anchor week at
        // index 4.
        for (int i = 0; i < (weekCount * 2) + 1; i++) {
            monthList.add(calendar.getTimeInMillis());
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            Log.e("week 2", dateFormat.format(calendar.getTime()));
        }

        for (int i = 0, end = monthList.size(); i < end; i++) {
            Bundle args = new Bundle();
            // The fragment receives its Sunday as an eight-digit yyyyMMdd number, which fits in an
            // int.
            args.putInt("sunday", Integer.parseInt(dateFormat.format(monthList.get(i))));
            ChildWeekFragment weekFragment = new ChildWeekFragment();
            weekFragment.setArguments(args);
            fragmentList.add(weekFragment);
        }
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Finds the page for the week containing timeInMillis by the same next-week rule as fillWeeks,
     * matching by yyyyMMdd string; a week outside the window gives 0, the same as the first page.
     */
    public int getPositionForDate(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();

        cal.setTimeInMillis(timeInMillis);

        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Unlike fillWeeks, today is also moved to its Sunday, so a matching month substitutes the
        // current week's Sunday rather than the current moment.
        nowCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.add(Calendar.WEEK_OF_YEAR, 1);

        if (cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)) {
            Log.e("date!! ", dateFormat.format(cal.getTimeInMillis()) + " " + dateFormat.format(nowCal.getTimeInMillis()));
            cal.setTimeInMillis(nowCal.getTimeInMillis());
        } else {
            cal.add(Calendar.WEEK_OF_YEAR, -1);
        }

        String value = dateFormat.format(cal.getTimeInMillis());

        for (int i = 0, end = monthList.size(); i < end; i++) {
            if (value.equals(dateFormat.format(monthList.get(i)))) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current window.
     */
    public long getWeekTime(int position) {
        return monthList.get(position);
    }

    /**
     * Inserts weekCount earlier weeks at the front; each insert at index 0 pushes the earlier
     * inserts right, so the list stays ascending, and every existing page moves up by weekCount
     * positions.
     */
    public void prependWeeks() {
        Long sunday = monthList.get(0);
        // A local Calendar, so the shared calendar field is left untouched.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(sunday);

        for (int k = weekCount; k >= 1; k--) {
            cal.add(Calendar.WEEK_OF_YEAR, -1);
            monthList.add(0, cal.getTimeInMillis());
            Bundle args = new Bundle();
            args.putInt("sunday", Integer.parseInt(dateFormat.format(monthList.get(0))));
            ChildWeekFragment weekFragment = new ChildWeekFragment();
            weekFragment.setArguments(args);
            fragmentList.add(0, weekFragment);
        }

        // Together with POSITION_NONE in getItemPosition, the pager recreates its pages after the
        // indexes shift.
        notifyDataSetChanged();
    }

    /**
     * Adds weekCount later weeks after the last Sunday, advancing the shared calendar field.
     */
    public void appendWeeks() {
        Long sunday = monthList.get(monthList.size() - 1);
        calendar.setTimeInMillis(sunday);

        for (int k = 0; k < weekCount; k++) { //loop through by week amount
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            monthList.add(calendar.getTimeInMillis());
            Log.e("addNext3", monthList.get(monthList.size() - 1) + "");
            Bundle args = new Bundle();
            args.putInt("sunday", Integer.parseInt(dateFormat.format(monthList.get(monthList.size() - 1))));
            ChildWeekFragment weekFragment = new ChildWeekFragment();
            weekFragment.setArguments(args);
            fragmentList.add(weekFragment);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces both lists with new empty ones; getCount then returns 0, and getWeekTime,
     * getFirstWeekTime, getLastWeekTime, prependWeeks and appendWeeks throw until fillWeeks
     * refills the lists.
     */
    public void clearWeeks() {
        fragmentList = new ArrayList<>();
        fragmentList.clear();
        monthList = new ArrayList<>();
        monthList.clear();
    }

    public long getLastWeekTime() {
        return monthList.get(monthList.size() - 1);
    }

    public long getFirstWeekTime() {
        return monthList.get(0);
    }
}
