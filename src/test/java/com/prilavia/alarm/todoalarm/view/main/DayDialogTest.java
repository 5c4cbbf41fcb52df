/*
 * Exercises the day dialog that opens from a month cell. setUp stores four tasks around the 10th
 * of the current month, launches MainActivity and clicks the 10th's cell on the month page on
 * screen. It then keeps the MonthDayFragment found under the month page's year and month tag.
 * page(), texts() and row() always read the pager page currently shown, so any test that moves the
 * pager settles before reading. Tests cover the listed rows, swiping and growth of the day pager,
 * the add and row-tap intents to the editor, deletion with its alarm, and the weekday names.
 */
package com.prilavia.alarm.todoalarm.view.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.TestHost;
import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.receiver.NotiReceiver;
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The day dialog opened on the 10th of this month: three tasks (one all-day), the 11th one, the 12th none.
 */
@RunWith(RobolectricTestRunner.class)
public class DayDialogTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set to the 10th in setUp and cloned wherever another day is needed, so the field itself
     * stays on the 10th.
     */
    private final Calendar day = Calendar.getInstance();
    private MainActivity activity;
    private MonthDayFragment dialog;
    /**
     * Kept to compare the idx sent by a row tap, and as the request code of the alarm in the
     * delete test.
     */
    private Task dentist;

    @Before
    public void setUp() {
        TestHost.setUp();
        day.set(Calendar.DAY_OF_MONTH, 10);
        // store takes a yyyyMMdd key, start and end as HHmm, a title and a color name. The tasks
        // are stored out of the order in which the dialog lists them.
        dentist = TestHost.store(TestHost.key(day), 1430, 1600, "Dentist", "pink");
        TestHost.store(TestHost.key(day), 900, 930, "Meeting", "blue");
        Task trip = TestHost.store(TestHost.key(day), 0, 0, "Trip", "green");
        // The holiday flag and memo are set on the returned object. The stored row is then deleted
        // and inserted again with them, so the dialog shows the all-day label and the memo for
        // Trip.
        trip.setHoliday(true);
        trip.setMemo("beach");
        TestHost.repository().deleteTask(trip.getIdx());
        TestHost.repository().insertTask(trip);
        // Key plus one is the 11th, because the 10th's yyyyMMdd key ends in 10 and cannot roll
        // over a month. The 12th gets no task.
        TestHost.store(TestHost.key(day) + 1, 1000, 1100, "Lunch", "red");
        activity = TestHost.launch();
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame1);
        MonthCalendarFragment month = (MonthCalendarFragment) calendar.getPagerAdapter().getItem(calendar.getBinding().monthViewPager.getCurrentItem());
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cells are named linear plus an index, and day d sits in cell DAY_OF_WEEK of the 1st plus
        // d minus 1, so the 10th is that value plus 9. For example, if the 1st is a Wednesday (4),
        // the 10th is linear13.
        String cell = "linear" + (first.get(Calendar.DAY_OF_WEEK) + 9);
        month.getBinding().getRoot().findViewById(context.getResources().getIdentifier(cell, "id", context.getPackageName())).performClick();
        TestHost.settle();
        // The dialog is found in the calendar's child fragment manager under the month page's year
        // and month strings joined.
        dialog = (MonthDayFragment) calendar.getChildFragmentManager().findFragmentByTag(month.getYear() + month.getMonth());
    }

    private MonthDayDialogFragment page() {
        // Returns the adapter item at the current pager position, so the result changes whenever a
        // test swipes.
        return (MonthDayDialogFragment) dialog.getPagerAdapter().getItem(dialog.getBinding().viewPager.getCurrentItem());
    }

    private List<String> texts() {
        return TestHost.texts(page().getBinding().getRoot());
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so row() is
        // only used after settling and for rows on screen.
        return page().getBinding().rvMonthDay.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String weekday(Calendar calendar) {
        // Korean locale, to match the weekday name in the dialog header.
        return new SimpleDateFormat("EEEE", Locale.KOREA).format(calendar.getTime());
    }

    @Test
    public void dayDialogListsTheDaysTasks() {
        // The dialog window takes the height held in MainViewModel.
        assertEquals((int) ViewModelProviders.of(activity).get(MainViewModel.class).getDialogHeight(), dialog.getDialog().getWindow().getAttributes().height);
        // The header shows the day and the weekday, then each row shows title, time and memo. The
        // empty strings are the memos of the two tasks without one.
        assertEquals(Arrays.asList("10일", weekday(day), "Trip", "하루 종일", "beach", "Meeting", "09:00 - 09:30", "", "Dentist", "14:30 - 16:00", ""), texts());
        // Row 0 is Trip, whose color strip must be the green resource.
        assertEquals(context.getResources().getColor(R.color.green), ((ColorDrawable) row(0).findViewById(R.id.image_color).getBackground()).getColor());
    }

    @Test
    public void swipingMovesThroughDaysAndGrowsAtTheEnds() {
        ViewPager pager = dialog.getBinding().viewPager;
        // The dialog opens on the 10th at position 60, so 61 is the 11th and 62 is the 12th. The
        // 12th has no tasks and shows only its header.
        pager.setCurrentItem(61);
        TestHost.settle();
        Calendar shown = (Calendar) day.clone();
        shown.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(Arrays.asList("11일", weekday(shown), "Lunch", "10:00 - 11:00", ""), texts());
        pager.setCurrentItem(62);
        TestHost.settle();
        shown.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(Arrays.asList("12일", weekday(shown)), texts());

        // The first page grows the pager in front and writes the shown day; the dialog stays open
        // two months back.
        List<Long> written = new ArrayList<>();
        ViewModelProviders.of(activity).get(MainViewModel.class).getSelectedDate().observeForever(written::add);
        written.clear();
        pager.setCurrentItem(0);
        TestHost.settle();
        // From the 12th, 62 days back is 60 days before the 10th, which is the day at page 0
        // before the pager grows.
        shown.add(Calendar.DAY_OF_MONTH, -62);
        // 121 pages plus 60 added in front, with the shown day kept on screen.
        assertEquals(181, dialog.getPagerAdapter().getCount());
        assertEquals(shown.get(Calendar.DAY_OF_MONTH) + "일", texts().get(0));
        // The first date written to the view model after the swipe is that same day, compared as a
        // yyyyMMdd key.
        assertEquals(TestHost.key(shown) + "", new SimpleDateFormat("yyyyMMdd").format(written.get(0)));
        // Page 45 is 15 days before that day, beyond the original range, and the dialog must still
        // be showing.
        pager.setCurrentItem(45);
        TestHost.settle();
        assertTrue(dialog.getDialog().isShowing());
        // After the front growth, 180 is the last page. Landing on it appends 60 more pages and
        // leaves the current index at 180.
        pager.setCurrentItem(180);
        TestHost.settle();
        assertEquals(241, dialog.getPagerAdapter().getCount());
        assertEquals(180, pager.getCurrentItem());
    }

    @Test
    public void addButtonOpensEditorAtEightOnThatDay() {
        // The add button sends the editor the Sunday key of the week and a time string of the
        // weekday digit followed by 0800 and 0830.
        page().getBinding().btnAdd.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(sunday(), intent.getIntExtra("sunday", 0));
        assertEquals(day.get(Calendar.DAY_OF_WEEK) + "08000830", intent.getStringExtra("time"));
    }

    @Test
    public void tappingRowOpensEditorOnThatTask() {
        // Row 2 is Dentist, so the editor gets its times and its idx.
        row(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(day.get(Calendar.DAY_OF_WEEK) + "14301600", intent.getStringExtra("time"));
        assertEquals(sunday(), intent.getIntExtra("sunday", 0));
        assertEquals((int) dentist.getIdx(), intent.getIntExtra("idx", -1));
    }

    @Test
    public void deleteCancelsAlarmAndRemovesRow() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An alarm whose broadcast PendingIntent has Dentist's idx as its request code. Deleting
        // the row must leave no alarm scheduled.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000,
                PendingIntent.getBroadcast(context, dentist.getIdx(), new Intent(context, NotiReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
        row(2).findViewById(R.id.iv_delete).performClick();
        TestHost.settle();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(Arrays.asList("Trip", "Meeting"), Arrays.asList(texts().get(2), texts().get(5)));
        // Eight texts remain: the two header texts, then the three texts of Trip and the three of
        // Meeting.
        assertEquals(8, texts().size());
    }

    @Test
    public void weekdayNamesRunFromSundayToSaturday() {
        String names = "";
        for (int i = 1; i <= 7; i++) {
            // getDayName takes Calendar's DAY_OF_WEEK numbering, 1 for Sunday through 7 for
            // Saturday. A fresh, unattached fragment is enough to call it.
            names += new MonthDayDialogFragment().getDayName(i) + " ";
        }
        assertEquals("일요일 월요일 화요일 수요일 목요일 금요일 토요일 ", names);
    }

    private int sunday() {
        Calendar sunday = (Calendar) day.clone();
        // Moving back DAY_OF_WEEK minus 1 days reaches the Sunday of the 10th's week, which may
        // fall in the previous month. For example, a Wednesday (4) goes back 3 days.
        sunday.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        return TestHost.key(sunday);
    }
}
