/*
 * Drives the month screen of MainActivity through its CalendarFragment binding. launch() starts
 * the activity and caches the fragment and binding, so it runs again after each relaunch, as the
 * zoom test does to check the saved setting. Helpers move the month pager by absolute position,
 * read the current page and build the expected "yyyy. MM" title relative to today. Tests cover the
 * title and selected date following the pages, growth at both ends, the busy toggle's four FABs,
 * the zoom toggle with its preference and badges, five- or six-row grids, and the holiday lookups.
 */
package com.prilavia.alarm.todoalarm.view.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.TestHost;
import com.prilavia.alarm.todoalarm.binding.CalendarFragmentBinding;
import com.prilavia.alarm.todoalarm.data.HolidayTable;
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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The month screen's jobs from MainActivity: paging, the busy toggle with its FABs, the zoom toggle, and the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthScreenTest {
    private MainActivity activity;
    private CalendarFragment calendar;
    private CalendarFragmentBinding binding;
    /**
     * yyyyMM of today, e.g. 202605 for May 2026. month * 100 + day then gives a yyyyMMdd key.
     */
    private final int month = Calendar.getInstance().get(Calendar.YEAR) * 100 + Calendar.getInstance().get(Calendar.MONTH) + 1;

    @Before
    public void setUp() {
        TestHost.setUp();
    }

    @Test
    public void pagesFollowTitleAndSelectedDateGrowAtBothEndsAndTodayReturns() {
        launch();
        assertEquals(title(0), binding.tvDate.getText().toString());
        binding.monthViewPager.setCurrentItem(binding.monthViewPager.getCurrentItem() + 1);
        TestHost.settle();
        assertEquals(title(1), binding.tvDate.getText().toString());
        long selected = ViewModelProviders.of(activity).get(MainViewModel.class).getSelectedDate().getValue();
        // The selected date in the view model follows the page and formats to the same title.
        assertEquals(title(1), new SimpleDateFormat("yyyy. MM").format(selected));

        // A swipe onto either end page adds 240 months there and keeps the month shown.
        swipe(1, 0);
        // The pager starts with 481 pages centered at 240. Landing on page 0 adds 240 in front,
        // making 721, and the title stays on the month that was at page 0, 240 months back.
        assertEquals(721, calendar.getPagerAdapter().getCount());
        assertEquals(title(-240), binding.tvDate.getText().toString());
        // After the front growth the center is 480 and the last page is 720. Landing there adds
        // 240 more, and the title is 240 months ahead.
        swipe(719, 720);
        assertEquals(961, calendar.getPagerAdapter().getCount());
        assertEquals(title(240), binding.tvDate.getText().toString());
        // Today still returns to the current month after the center has moved.
        binding.btnToday.performClick();
        TestHost.settle();
        assertEquals(title(0), binding.tvDate.getText().toString());
    }

    @Test
    public void busyShowsFourFabsThatStepMonthsAndYears() {
        launch();
        // -1, +1, -12 and +12 months
        View[] fabs = {binding.fabPrevMonth, binding.fabNextMonth, binding.fabPrevYear, binding.fabNextYear};
        // ivAble toggles busy mode: the FABs show after the first click and are gone after the
        // second.
        binding.ivAble.performClick();
        TestHost.settle();
        for (View fab : fabs) {
            assertEquals(View.VISIBLE, fab.getVisibility());
        }
        // Titles expected after each click in turn. The steps accumulate, so -1 then back to 0,
        // and -12 then back to 0.
        int[] titles = {-1, 0, -12, 0};
        for (int i = 0; i < fabs.length; i++) {
            fabs[i].performClick();
            TestHost.settle();
            assertEquals(title(titles[i]), binding.tvDate.getText().toString());
        }
        binding.ivAble.performClick();
        TestHost.settle();
        for (View fab : fabs) {
            assertEquals(View.GONE, fab.getVisibility());
        }
    }

    @Test
    public void zoomShowsBoldDaysLunarDatesAndCountsIsSavedAndReturns() {
        // Five tasks on the 10th, one more than the cell lists when unzoomed, and one task on the
        // 3rd.
        for (int i = 0; i < 5; i++) {
            TestHost.store(month * 100 + 10, 900 + i * 100, 930 + i * 100, "Task " + i, "sky");
        }
        TestHost.store(month * 100 + 3, 900, 1000, "Dentist", "pink");
        launch();
        binding.ivAddRemove.performClick();
        TestHost.settle();
        assertZoomed(true);
        // A relaunch reads the saved zoom setting back, so the page must still be zoomed.
        launch();
        assertZoomed(true);
        binding.ivAddRemove.performClick();
        TestHost.settle();
        assertZoomed(false);
    }

    @Test
    public void badgeCountsTasksOverFour() {
        for (int i = 0; i < 5; i++) {
            TestHost.store(month * 100 + 10, 900 + i * 100, 930 + i * 100, "Task " + i, "sky");
            // The 10th gets five tasks and the 11th four. Only the 10th overflows, so there is a
            // single +1 badge.
            if (i < 4) {
                TestHost.store(month * 100 + 11, 900 + i * 100, 930 + i * 100, "Four " + i, "sky");
            }
        }
        launch();
        assertEquals(Arrays.asList("+1"), badges(page()));
        // zoomed in and out, the day still has one badge, which a sixth task updates
        binding.ivAddRemove.performClick();
        TestHost.settle();
        binding.ivAddRemove.performClick();
        TestHost.settle();
        // After zoom is toggled twice, a sixth task on the 10th must update the one badge to +2
        // without a relaunch.
        TestHost.store(month * 100 + 10, 2000, 2030, "Task 5", "sky");
        TestHost.settle();
        assertEquals(Arrays.asList("+2"), badges(page()));
    }

    /** January 2026 ends in cell 35, so it needs five rows; May 2026 starts on a Friday and needs six. */
    @Test
    public void gridHasFiveRowsWhenTheMonthFitsElseSix() {
        launch();
        // pageOf jumps without animation and returns the page, so both months are checked on one
        // launch.
        assertEquals(View.GONE, pageOf(2026, 1).getBinding().weekLineSixConstraint.getVisibility());
        assertEquals(View.VISIBLE, pageOf(2026, 5).getBinding().weekLineSixConstraint.getVisibility());
    }

    /** 2022's 섣달그믐 is lunar 12.29 on Jan 31, the last day before 설날 on Feb 1, a page later. */
    @Test
    public void solarAndLunarHolidays() {
        MonthCalendarFragment any = new MonthCalendarFragment();
        // Solar lookups take MMdd as an int and return a name and a flag string. A day without a
        // holiday gives two empty strings.
        assertArrayEquals(new String[]{"성탄절", "t"}, any.getSolarHoliday(1225));
        assertArrayEquals(new String[]{"스승의날", "f"}, any.getSolarHoliday(515));
        assertArrayEquals(new String[]{"", ""}, any.getSolarHoliday(1224));
        launch();
        MonthCalendarFragment january = pageOf(2022, 1);
        MonthCalendarFragment february = (MonthCalendarFragment) calendar.getPagerAdapter().getItem(binding.monthViewPager.getCurrentItem() + 1);
        // Lunar lookups take a day of the page's month and return three strings. Jan 30 gives all
        // empty, and Jan 31 only the flag.
        assertArrayEquals(new String[]{"", "", ""}, january.getLunarHoliday(30));
        assertArrayEquals(new String[]{"", "t", ""}, january.getLunarHoliday(31));
        assertArrayEquals(new String[]{"설날", "t", ""}, february.getLunarHoliday(1));
        assertArrayEquals(new String[]{"", "t", ""}, february.getLunarHoliday(2));
        assertArrayEquals(new String[]{"정월 대보름", "f", ""}, february.getLunarHoliday(15));
    }

    private void launch() {
        activity = TestHost.launch();
        calendar = (CalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame1);
        binding = calendar.getBinding();
    }

    /** Jumps next to an end page, then swipes onto it. */
    private void swipe(int next, int end) {
        // The instant jump is settled first, so the following setCurrentItem is a separate page
        // change onto the end page.
        binding.monthViewPager.setCurrentItem(next, false);
        TestHost.settle();
        binding.monthViewPager.setCurrentItem(end);
        TestHost.settle();
    }

    private MonthCalendarFragment page() {
        return (MonthCalendarFragment) calendar.getPagerAdapter().getItem(binding.monthViewPager.getCurrentItem());
    }

    private MonthCalendarFragment pageOf(int year, int month) {
        // The position is center plus the target minus the current month, both counted as year *
        // 12 + month. For example, going from May 2026 to January 2026 is center minus 4.
        binding.monthViewPager.setCurrentItem(calendar.getCenterPosition() + (year * 12 + month) - (this.month / 100 * 12 + this.month % 100), false);
        TestHost.settle();
        return page();
    }

    /** "yyyy. MM" of the month this many months from now. */
    private static String title(int months) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, months);
        // Same pattern as the title shown in tvDate.
        return new SimpleDateFormat("yyyy. MM").format(month.getTime());
    }

    /** The "+n" labels drawn over the month's grid. */
    private static List<String> badges(MonthCalendarFragment page) {
        List<String> badges = new ArrayList<>();
        // Every text under the grid container that starts with + is collected, in view order.
        for (String text : TestHost.texts(page.getBinding().calendarConstraint)) {
            if (text.startsWith("+")) {
                badges.add(text);
            }
        }
        return badges;
    }

    private void assertZoomed(boolean zoomed) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 10);
        Calendar base = Calendar.getInstance();
        base.set(2017, Calendar.JANUARY, 1);
        // Lunar dates are indexed by whole days since 1 January 2017. The int is read as month =
        // lunar % 10000 / 100 and day = lunar % 100, so a value ending in 1215 shows as 12.15.
        int lunar = new HolidayTable().getLunarDates()[(int) ((day.getTimeInMillis() - base.getTimeInMillis()) / 86400000L)];
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = RuntimeEnvironment.getApplication().getResources().getIdentifier(
                "linear" + (first.get(Calendar.DAY_OF_WEEK) + 9), "id", "com.prilavia.alarm.todoalarm");
        ViewGroup tenth = page().getBinding().getRoot().findViewById(cell);
        // The 10th may also carry a holiday tag in some months.
        List<String> shown = TestHost.texts(tenth);
        // The first text in the cell is the day number.
        assertEquals("10", shown.get(0));
        assertEquals(zoomed, shown.contains(lunar % 10000 / 100 + "." + lunar % 100));
        assertEquals(!zoomed, shown.containsAll(Arrays.asList("Task 0", "Task 4")));
        Typeface face = ((TextView) tenth.getChildAt(0)).getTypeface();
        // The day number is bold only when zoomed. A null typeface counts as not bold.
        assertEquals(zoomed, face != null && shadowOf(face).getFontDescription().getStyle() == Typeface.BOLD);
        // Zoomed, titles are hidden and each day with tasks shows its total: +1 for the 3rd and +5
        // for the 10th. Unzoomed, only the 10th's overflow beyond four shows.
        assertEquals(zoomed ? Arrays.asList("+1", "+5") : Arrays.asList("+1"), badges(page()));
        // The toggle icon shows remove while zoomed and add otherwise.
        assertEquals(zoomed ? R.drawable.remove : R.drawable.add, shadowOf(binding.ivAddRemove.getDrawable()).getCreatedFromResId());
        // The zoom state is stored under key zoom in the pref file and mirrored by the view
        // model's refreshing flag.
        assertEquals(zoomed, activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("zoom", false));
        assertEquals(zoomed, ViewModelProviders.of(activity).get(MainViewModel.class).getRefreshing().getValue());
        assertEquals(!zoomed, TestHost.texts(page().getBinding().getRoot()).contains("Dentist"));
    }
}
