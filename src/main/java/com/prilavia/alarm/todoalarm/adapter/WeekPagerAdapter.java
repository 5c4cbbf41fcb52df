/*
 * Keeps a list of day timestamps and a matching list of MonthDayDialogFragment pages, one page per
 * day, for a ViewPager. initWeek fills both lists around a given day. addPreviousDays and
 * addNextDays then extend either end by range days and notify the pager. Both read the first or
 * last entry, so initWeek must run first, and again after clearDays. Each fragment receives its
 * day's millis under the "date" argument key, and every entry keeps the time of day of the
 * calendar passed to initWeek.
 */
package com.prilavia.alarm.todoalarm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.prilavia.alarm.todoalarm.view.main.MonthDayDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class WeekPagerAdapter extends FragmentStatePagerAdapter {
   /**
    * Days placed on each side of the chosen day at start; copied into range.
    */
   private final int initialRange;
   private ViewPager viewPager;
   /**
    * How many days initWeek puts on each side and how many each add call prepends or appends; no
    * shown code changes it after the constructor.
    */
   private int range;
   private ArrayList<Fragment> fragments;
   private SimpleDateFormat yearFormat;
   private SimpleDateFormat monthFormat;
   private SimpleDateFormat dayFormat;
   /**
    * Day timestamps, ascending, index-aligned with fragments so getDayMillis(p) describes
    * getItem(p).
    */
   private ArrayList<Long> days;
   private Context context;

   public WeekPagerAdapter(FragmentManager manager, Context context, ViewPager viewPager, int initialRange) {
      super(manager);
      this.context = context;
      this.viewPager = viewPager;
      this.initialRange = initialRange;
      this.fragments = new ArrayList<>();
      this.days = new ArrayList<>();
      this.range = this.initialRange;
      this.dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
      this.yearFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
      this.monthFormat = new SimpleDateFormat("MM", Locale.KOREA);
   }

   // POSITION_NONE: pages are recreated whenever the data set changes
   @Override
   public int getItemPosition(Object object) {
      return POSITION_NONE;
   }

   @Override
   public Fragment getItem(int position) {
      return this.fragments.get(position);
   }

   /**
    * Mutates the caller's calendar: with range 3 and day D it records D-3 through D+3, seven
    * entries with D at index 3, and leaves the calendar on D+4. It does not notify the pager.
    */
   public final void initWeek(Calendar dayCalendar) {
      Log.e("week today", this.dayFormat.format(dayCalendar.getTime()));
      dayCalendar.add(Calendar.DAY_OF_MONTH, -this.range);
      Log.e("week today - num", this.dayFormat.format(dayCalendar.getTime()));
      dayCalendar.get(Calendar.DAY_OF_WEEK);
      int range = this.range;
      int lastIndex = range * 2 + 1 - 1;
      if(0 <= lastIndex) {
         int i = 0;

         while(true) {
            this.days.add(dayCalendar.getTimeInMillis());
            dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
            if(i == lastIndex) {
               break;
            }

            ++i;
         }
      }

      // Creates one fragment per day, in the same order, so both lists stay index-aligned.
      lastIndex = this.days.size() - 1;
      if(0 <= lastIndex) {
         int i = 0;

         while(true) {
            Bundle bundle = new Bundle();
            bundle.putLong("date", this.days.get(i));
            MonthDayDialogFragment fragment = new MonthDayDialogFragment();
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
            if(i == lastIndex) {
               break;
            }

            ++i;
         }
      }

   }

   @Override
   public int getCount() {
      return this.fragments.size();
   }

   public final long getDayMillis(int position) {
      return this.days.get(position);
   }

   /**
    * Throws on an empty list. No offset is kept here, so after this call every existing page's
    * index has grown by range.
    */
   public final void addPreviousDays() {
      Calendar calendar = Calendar.getInstance();
      long firstDayMillis = this.days.get(0);
      calendar.setTime(new Date(firstDayMillis));

      // Each pass steps one day back and inserts at the front, so the list stays ascending: with D
      // first and range 2, D-1 is inserted, then D-2 in front of it.
      for(int i = this.range; i >= 1; --i) {
         calendar.add(Calendar.DAY_OF_MONTH, -1);
         this.days.add(0, calendar.getTimeInMillis());
         Bundle bundle = new Bundle();
         bundle.putLong("date", this.days.get(0));
         MonthDayDialogFragment fragment = new MonthDayDialogFragment();
         fragment.setArguments(bundle);
         this.fragments.add(0, fragment);
      }

      // With POSITION_NONE, the pager drops its pages and requests every position again.
      this.notifyDataSetChanged();
   }

   public final void addNextDays() {
      Calendar calendar = Calendar.getInstance();
      long lastDayMillis = this.days.get(this.days.size() - 1);
      calendar.setTime(new Date(lastDayMillis));
      // The loop runs range times, appending one day per pass; with range 0 nothing is added but
      // the pager is still notified.
      int lastIndex = this.range - 1;
      if(0 <= lastIndex) {
         int i = 0;

         while(true) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            this.days.add(calendar.getTimeInMillis());
            SimpleDateFormat format = this.dayFormat;
            // Reads back the entry just appended, which holds the same millis as the calendar.
            long addedDayMillis = this.days.get(this.days.size() - 1);
            String formatted = format.format(new Date(addedDayMillis));
            Log.e("addNext3", formatted);
            Bundle bundle = new Bundle();
            bundle.putLong("date", this.days.get(this.days.size() - 1));
            MonthDayDialogFragment monthDayFragment = new MonthDayDialogFragment();
            monthDayFragment.setArguments(bundle);
            this.fragments.add(monthDayFragment);
            if(i == lastIndex) {
               break;
            }

            ++i;
         }
      }

      this.notifyDataSetChanged();
   }

   /**
    * Replaces both lists with empty ones; initWeek must run before either add method is called
    * again.
    */
   public final void clearDays() {
      this.fragments = new ArrayList<>();
      int lastIndex = this.fragments.size() - 1;
      if(0 <= lastIndex) {
         int i = 0;

         while(true) {
            this.fragments.remove(0);
            if(i == lastIndex) {
               break;
            }

            ++i;
         }
      }

      this.days = new ArrayList<>();
      lastIndex = this.days.size() - 1;
      if(0 <= lastIndex) {
         int i = 0;

         while(true) {
            this.days.remove(0);
            if(i == lastIndex) {
               break;
            }

            ++i;
         }
      }

   }
}
