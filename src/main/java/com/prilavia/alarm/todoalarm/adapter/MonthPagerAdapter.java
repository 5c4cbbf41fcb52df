/*
 * Keeps a list of month-start timestamps and a matching list of MonthCalendarFragment pages, one
 * page per month, for a ViewPager. initMonths fills both lists around the current month.
 * addPreviousMonths and addNextMonths then grow the ends in steps of range and notify the pager.
 * Both need a filled list, so initMonths must run first, and again after clearMonths. Each
 * fragment gets its month's timestamp under the "date" argument key, and offset tracks where the
 * current month's page sits after pages are prepended.
 */
package com.prilavia.alarm.todoalarm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.prilavia.alarm.todoalarm.view.main.MonthCalendarFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class MonthPagerAdapter extends FragmentStatePagerAdapter {
   /**
    * Months placed on each side of the current month at start; also the starting value of range,
    * position and offset.
    */
   private final int initialRange;
   private ViewPager viewPager;
   private ArrayList<Fragment> fragments;
   /**
    * How many months initMonths puts on each side and how many each add call prepends or appends;
    * no shown code changes it after the constructor.
    */
   private int range;
   private SimpleDateFormat monthFormat;
   private SimpleDateFormat yearFormat;
   private SimpleDateFormat dayFormat;
   /**
    * Millis of day 1 of each month, ascending, index-aligned with fragments so getMonthMillis(p)
    * describes getItem(p).
    */
   private ArrayList<Long> months;
   private Context context;
   /**
    * Only stored by setPosition and returned by getPosition; nothing in this class reads it.
    */
   private int position;
   /**
    * Index of the current month's page: initMonths puts it at index initialRange, and every
    * prepend of range months pushes it that far right.
    */
   private int offset;

   public MonthPagerAdapter(FragmentManager manager, Context context, ViewPager viewPager, int initialRange) {
      super(manager);
      this.context = context;
      this.viewPager = viewPager;
      this.initialRange = initialRange;
      this.fragments = new ArrayList<>();
      this.months = new ArrayList<>();
      this.range = this.initialRange;
      this.dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
      this.yearFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
      this.monthFormat = new SimpleDateFormat("MM", Locale.KOREA);
      this.position = this.initialRange;
      this.offset = this.initialRange;
   }

   // POSITION_NONE: pages are recreated whenever the data set changes
   @Override
   public int getItemPosition(Object object) {
      return POSITION_NONE;
   }

   @Override
   public Fragment getItem(int position) {
      // Returns the fragment built when its month was added, so position must be below getCount.
      return this.fragments.get(position);
   }

   @Override
   public int getCount() {
      return this.fragments.size();
   }

   public final long getMonthMillis(int position) {
      return this.months.get(position);
   }

   public final int getOffset() {
      return this.offset;
   }

   /**
    * Formats with the "MM" pattern and parses it, giving 1 to 12; a timestamp in March yields
    * "03", then 3.
    */
   public final int getMonthNumber(int position) {
      SimpleDateFormat format = this.monthFormat;
      String month = format.format(this.months.get(position));
      return Integer.parseInt(month);
   }

   public final void addPreviousMonths() {
      // Bumped before inserting because the current month moves right by exactly range pages.
      this.offset += this.range;
      Long firstMonthMillis = this.months.get(0);
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(firstMonthMillis);
      // Pinning the day of month to 1 keeps each month step from clamping,
      // as Mar 31 minus one month would.
      calendar.set(Calendar.DAY_OF_MONTH, 1);

      // Each pass steps one month back and inserts at the front, so the list stays ascending: with
      // March first and range 2, February is inserted, then January in front of it.
      for(int i = this.range; i >= 1; --i) {
         calendar.add(Calendar.MONTH, -1);
         this.months.add(0, calendar.getTimeInMillis());
         Bundle bundle = new Bundle();
         bundle.putLong("date", calendar.getTimeInMillis());
         MonthCalendarFragment fragment = new MonthCalendarFragment();
         fragment.setArguments(bundle);
         this.fragments.add(0, fragment);
      }

      Log.e("size", String.valueOf(this.fragments.size()) + " " + this.months.size());
      // With POSITION_NONE, this makes the pager drop its pages and request every position again.
      this.notifyDataSetChanged();
   }

   public final void setPosition(int position) {
      this.position = position;
   }

   public final void addNextMonths() {
      // Throws on an empty list, so initMonths must already have run.
      Long lastMonthMillis = this.months.get(this.months.size() - 1);
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(lastMonthMillis);
      // The loop runs range times, appending one month per pass; with range 0 nothing is added but
      // the pager is still notified.
      int lastIndex = this.range - 1;
      if(0 <= lastIndex) {
         int i = 0;

         while(true) {
            // The day is not reset here, so this relies on the last entry
            // already being a day 1.
            calendar.add(Calendar.MONTH, 1);
            this.months.add(calendar.getTimeInMillis());
            Bundle bundle = new Bundle();
            bundle.putLong("date", calendar.getTimeInMillis());
            MonthCalendarFragment fragment = new MonthCalendarFragment();
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
            if(i == lastIndex) {
               break;
            }

            ++i;
         }
      }

      this.notifyDataSetChanged();
   }

   /**
    * Builds 2 * range + 1 months from range months back to range months ahead; with range 2 and
    * current month M, that is M-2 through M+2, with M at index 2. It does not notify the pager.
    */
   public final void initMonths() {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date(System.currentTimeMillis()));
      calendar.add(Calendar.MONTH, -this.range);
      // Set after the month step so every entry starts on day 1, which the later one-month steps
      // in addNextMonths depend on.
      calendar.set(Calendar.DAY_OF_MONTH, 1);
      int range = this.range;
      int lastIndex = range * 2 + 1 - 1;
      if(0 <= lastIndex) {
         int i = 0;

         while(true) {
            this.months.add(calendar.getTimeInMillis());
            calendar.add(Calendar.MONTH, 1);
            if(i == lastIndex) {
               break;
            }

            ++i;
         }
      }

      // Creates one fragment per month, in the same order, so both lists stay index-aligned.
      lastIndex = this.months.size() - 1;
      if(0 <= lastIndex) {
         int i = 0;

         while(true) {
            Bundle bundle = new Bundle();
            bundle.putLong("date", this.months.get(i));
            MonthCalendarFragment fragment = new MonthCalendarFragment();
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
            if(i == lastIndex) {
               break;
            }

            ++i;
         }
      }

   }

   /**
    * Replaces both lists with empty ones; offset and position keep their values, and initMonths
    * must run before either add method is called again.
    */
   public final void clearMonths() {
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

      this.months = new ArrayList<>();
      lastIndex = this.months.size() - 1;
      if(0 <= lastIndex) {
         int i = 0;

         while(true) {
            this.months.remove(0);
            if(i == lastIndex) {
               break;
            }

            ++i;
         }
      }

   }

   public final int getPosition() {
      return this.position;
   }
}
