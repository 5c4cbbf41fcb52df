/*
 * Checks what a month page draws in its day cells, and that its label view accepts null text. The
 * first test stores a task on December 10 of this year and launches MainActivity. It moves the
 * month pager from its center position to December, then reads the texts in the cells of the 10th
 * and the 25th.
 */
package com.prilavia.alarm.todoalarm.view.main;

import android.view.View;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.TestHost;
import com.prilavia.alarm.todoalarm.util.AutoResizeTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MonthPageTest {
    @Before
    public void setUp() {
        TestHost.setUp();
    }

    /**
     * December of this year: a stored task shows as a label cut to 7 chars in its day cell, and
     * 성탄절 in the cell of the 25th.
     */
    @Test
    public void monthPageShowsStoredTaskAndHoliday() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        TestHost.store(year * 10000 + 1210, 900, 1000, "Dentist appointment", "pink");
        MainActivity activity = TestHost.launch();
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame1);
        // The center position shows the current month, so adding 11 minus the zero-based current
        // month lands on December. The false argument skips the smooth scroll.
        calendar.getBinding().monthViewPager.setCurrentItem(calendar.getCenterPosition() + 11 - Calendar.getInstance().get(Calendar.MONTH), false);
        TestHost.settle();

        MonthCalendarFragment month = (MonthCalendarFragment) calendar.getPagerAdapter().getItem(calendar.getBinding().monthViewPager.getCurrentItem());
        assertEquals(year + "12", month.getYear() + month.getMonth());
        Calendar first = Calendar.getInstance();
        first.set(year, Calendar.DECEMBER, 1);
        // The number of blank cells before the 1st, so day d sits in linear(offset + d).
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
        View root = month.getBinding().getRoot();
        // The 19-character title shows as its first 7 characters.
        assertEquals(Arrays.asList("10", "Dentist"), TestHost.texts(root.findViewById(cell(offset + 10))));
        assertEquals(Arrays.asList("25", "성탄절"), TestHost.texts(root.findViewById(cell(offset + 25))));
    }

    /** Labels are AutoResizeTextViews: null text clears one, as it does a TextView. */
    @Test
    public void labelTakesNullText() {
        AutoResizeTextView label = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        label.setText(null);
        assertEquals("", label.getText().toString());
    }

    private static int cell(int index) {
        // Resolves the id by name in the app package, since the grid's ids are linear plus a
        // number. getIdentifier gives 0 when no such id exists.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier("linear" + index, "id", "com.prilavia.alarm.todoalarm");
    }
}
