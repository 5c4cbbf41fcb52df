/*
 * Robolectric tests of the week schedule: switching with the month view, the week page's header,
 * opening scroll and task labels, swiping and pager growth, keeping the month pager in step,
 * tapping cells and labels to open the editor, and copying a week. Each test starts from setUp,
 * which resets TestHost, stores five tasks over this week and last, launches MainActivity and
 * takes the ScheduleFragment in the second frame. Helpers turn day numbers into yyyyMMdd keys
 * relative to this week's Sunday, find columns and hour rows through the page binding, and read
 * the editor intent a tap starts.
 */
package com.prilavia.alarm.todoalarm.view.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.TestHost;
import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.view.select.SelectAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeekScheduleTest {
    /**
     * Starts as the current moment; setUp moves it back to this week's Sunday, keeping the time of
     * day, and day() only offsets clones of it.
     */
    private final Calendar sunday = Calendar.getInstance();
    private MainActivity activity;
    private ScheduleFragment schedule;
    private Task wednesday;
    /**
     * Copies are told apart from stored tasks by an idx above this last stored one.
     */
    private Task last;

    @Before
    public void setUp() {
        TestHost.setUp();
        // DAY_OF_WEEK is 1 for Sunday, so adding 1 minus it lands on the Sunday at or before
        // today; on a Wednesday (4) it adds -3.
        sunday.add(Calendar.DATE, 1 - sunday.get(Calendar.DAY_OF_WEEK));
        // Three tasks this week (Mon, Wed, Sat) and two the week before; start and end are HHmm
        // ints, so 705 is 07:05.
        TestHost.store(day(2), 900, 930, "Mon", "blue");
        wednesday = TestHost.store(day(4), 1030, 1230, "Wed", "pink");
        TestHost.store(day(7), 705, 750, "Sat", "green");
        TestHost.store(day(-6), 800, 900, "Last Sun", "red");
        last = TestHost.store(day(-3), 1400, 1530, "Last Wed", "sky");
        activity = TestHost.launch();
        // main_frame2 holds the week schedule and main_frame1 the month calendar.
        schedule = (ScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame2);
    }

    @Test
    public void ivChangeSwitchesBetweenMonthAndWeek() {
        // The week view opens on this week's Sunday, with the month frame hidden and the week
        // frame shown.
        assertEquals(day(1), showWeek().getSundayDate());
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), frames());
        // ivChange inside the week frame flips back, so the two frames swap visibility.
        schedule.getBinding().ivChange.performClick();
        TestHost.settle();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), frames());
    }

    @Test
    public void weekPageShowsDatedHeaderAndTasksInTheirDayColumns() {
        ChildWeekFragment page = showWeek();
        List<String> header = new ArrayList<>();
        for (int n = 1; n <= 7; n++) {
            // Each header cell is the weekday letter, a newline and month.day without zero
            // padding: key%10000/100 gives the month and key%100 the day, so a key ending in 0315
            // gives 3.15.
            header.add("일월화수목금토".charAt(n - 1) + "\n" + day(n) % 10000 / 100 + "." + day(n) % 100);
        }
        assertEquals(header, TestHost.texts(page.getBinding().constraintLayout4));
        // The grid opens scrolled so the 06 hour row is at the top.
        assertEquals(top(page, 6), page.getBinding().scWeek.getScrollY());
        Map<String, TextView> labels = labels(page);
        // TreeMap keys come out sorted; only this week's three tasks have labels.
        assertEquals("[Mon, Sat, Wed]", labels.keySet().toString());
        // Each label sits at the left edge of its day's column.
        assertEquals(column(page, 2).getLeft(), labels.get("Mon").getX(), 0);
        assertEquals(column(page, 4).getLeft(), labels.get("Wed").getX(), 0);
        assertEquals(column(page, 7).getLeft(), labels.get("Sat").getX(), 0);
    }

    /** Rows: from the start's 5-minute slot to the end's (one grid line short across hour lines). */
    @Test
    public void labelCoversItsStartToEndSlots() {
        ChildWeekFragment page = showWeek();
        // tv00 is one hour tall, split into twelve 5-minute slots.
        float slot = page.getBinding().tv00.getHeight() / 12f;
        TextView sameHour = labels(page).get("Sat");
        TextView spanning = labels(page).get("Wed");
        // Saturday 07:05-07:50: 5 minutes is slot 1 and 50 minutes slot 10 below the 07 row.
        assertEquals(top(page, 7) + slot, sameHour.getY(), 0);
        assertEquals(top(page, 7) + 10 * slot, sameHour.getY() + sameHour.getHeight(), 0);
        // Wednesday 10:30-12:30 starts 6 slots (30 minutes) into the 10 row; its bottom is
        // compared with a tolerance of one divider view height.
        assertEquals(top(page, 10) + 6 * slot, spanning.getY(), 0);
        assertEquals(top(page, 12) + 6 * slot, spanning.getY() + spanning.getHeight(), page.getBinding().view.getHeight());
    }

    @Test
    public void swipingShowsThatWeeksTasksAndThePagerGrowsAtBothEnds() {
        showWeek();
        ViewPager pager = schedule.getBinding().vpWeek;
        // One page back is last week: its Sunday, only its two labels, and its year in tvYear.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        TestHost.settle();
        assertEquals(day(-6), page().getSundayDate());
        assertEquals("[Last Sun, Last Wed]", labels(page()).keySet().toString());
        // Integer division by 10000 leaves the yyyy of the key.
        assertEquals(String.valueOf(day(-6) / 10000), schedule.getBinding().tvYear.getText().toString());
        schedule.getBinding().btnThisWeek.performClick();
        TestHost.settle();
        assertEquals(day(1), page().getSundayDate());
        // atEnd 0 jumps to the first page and atEnd 1 to the last; reaching either end adds 800
        // pages, and the current item shifts so it still maps to the same week time.
        for (int atEnd = 0; atEnd < 2; atEnd++) {
            int count = pager.getAdapter().getCount();
            long week = schedule.getWeekAdapter().getWeekTime(atEnd * (count - 1));
            pager.setCurrentItem(atEnd * (count - 1), false);
            TestHost.settle();
            assertEquals(count + 800, pager.getAdapter().getCount());
            assertEquals(week, schedule.getWeekAdapter().getWeekTime(pager.getCurrentItem()));
        }
    }

    /** From this January, swiping weeks back into last December takes the month pager back too. */
    @Test
    public void swipingWeeksIntoLastDecemberMovesTheMonthBackAcrossTheYear() {
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame1);
        ViewPager months = calendar.getBinding().monthViewPager;
        // MONTH is 0 for January, so stepping back by it brings the month pager to January of this
        // year.
        months.setCurrentItem(months.getCurrentItem() - Calendar.getInstance().get(Calendar.MONTH), false);
        TestHost.settle();
        showWeek();
        // The subtraction runs before the string join, so this is last year's yyyy followed by 12,
        // matching the yyyyMM format below.
        String december = Calendar.getInstance().get(Calendar.YEAR) - 1 + "12";
        SimpleDateFormat month = new SimpleDateFormat("yyyyMM");
        ViewPager weeks = schedule.getBinding().vpWeek;
        // Steps the week pager back one page at a time until the shown week's time formats into
        // last December.
        while (!month.format(schedule.getWeekAdapter().getWeekTime(weeks.getCurrentItem())).equals(december)) {
            weeks.setCurrentItem(weeks.getCurrentItem() - 1, false);
            TestHost.settle();
        }
        assertEquals(december, month.format(calendar.getPagerAdapter().getMonthMillis(months.getCurrentItem())));
        assertEquals(december.substring(0, 4), schedule.getBinding().tvYear.getText().toString());
    }

    /** A month 18 years back lies outside the loaded weeks: the pages are rebuilt around its first week. */
    @Test
    public void switchingFromAFarMonthShowsThatMonthsWeek() {
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame1);
        ViewPager months = calendar.getBinding().monthViewPager;
        // 18 * 12 = 216 months back.
        months.setCurrentItem(months.getCurrentItem() - 18 * 12, false);
        TestHost.settle();
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(calendar.getPagerAdapter().getMonthMillis(months.getCurrentItem()));
        // Same Sunday-at-or-before rule as setUp, applied to the month's time.
        first.add(Calendar.DATE, 1 - first.get(Calendar.DAY_OF_WEEK));
        assertEquals(TestHost.key(first), showWeek().getSundayDate());
    }

    @Test
    public void tappingAnEmptyCellOpensTheEditorAtThatHalfHour() {
        // Column 3 is Tuesday and row 9; the time extra is the day digit, start HHmm and end HHmm
        // of the half hour: 3, 0900, 0930.
        assertEquals("309000930", tapCell(showWeek(), 3, 9));
    }

    @Test
    public void timeStringsPadHoursAndMinutesToTwoDigits() {
        ChildWeekFragment page = showWeek();
        // formatTime zero-pads both parts, so 9 and 5 give 0905; a tap on the 14 row then yields
        // 3, 1400, 1430.
        assertEquals("0905 0930 1400 1430", page.formatTime(9, 5) + " " + page.formatTime(9, 30) + " "
                + page.formatTime(14, 0) + " " + page.formatTime(14, 30));
        assertEquals("314001430", tapCell(page, 3, 14));
    }

    @Test
    public void tappingALabelOpensTheEditorOnItsTask() {
        labels(showWeek()).get("Wed").performClick();
        Intent intent = editor();
        // The label's time extra carries its stored day 4 and times 1030 and 1230.
        assertEquals("410301230", intent.getStringExtra("time"));
        assertEquals((int) wednesday.getIdx(), intent.getIntExtra("idx", 0));
    }

    @Test
    public void copyWeekFillsAnEmptyWeekAndRefusesAWeekWithTasks() {
        showWeek();
        // Next week, which holds no tasks.
        schedule.getBinding().vpWeek.setCurrentItem(schedule.getBinding().vpWeek.getCurrentItem() + 1);
        TestHost.settle();
        // With position 1 selected, the copied tasks are last week's, two weeks before the shown
        // one, not this week's.
        schedule.getBinding().spinner.setSelection(1);
        schedule.getBinding().btnCopy.performClick();
        // No toast means the copy was accepted.
        assertNull(ShadowToast.getTextOfLatestToast());
        List<String> copies = new ArrayList<>();
        for (Task task : TestHost.repository().getTasksIn(day(8))) {
            // Joins every stored field per copy so one comparison checks them all; the final
            // boolean is true only for tasks added after setUp's last.
            copies.add(task.getTitle() + task.getDay() + task.getStartTime() + task.getEndTime() + task.getColor() + " " + task.getDate()
                    + " " + task.getYear() + task.getMonth() + " " + task.getYearMonth() + " " + task.getStartSunday() + (task.getIdx() > last.getIdx()));
        }
        // Each copy keeps title, day number, times and colour, and gets the target week's date for
        // its day, with next Sunday as start Sunday.
        assertEquals(Arrays.asList(copy("Last Sun1800900red", day(8)), copy("Last Wed414001530sky", day(11))), copies);
        TestHost.settle();
        assertEquals("[Last Sun, Last Wed]", labels(page()).keySet().toString());
        // A second copy into the now filled week shows the refusal toast and adds nothing, leaving
        // two tasks.
        schedule.getBinding().btnCopy.performClick();
        assertEquals("일정 추가를 위해 이번주의 일정을 모두 지워 주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, TestHost.repository().getTasksIn(day(8)).size());
    }

    private String copy(String task, int date) {
        // Expected line for a copy at key date; year and unpadded month are joined as text, so
        // month 1 of year Y reads Y1, and date/100 gives yyyyMM.
        return task + " " + date + " " + date / 10000 + date % 10000 / 100 + " " + date / 100 + " " + day(8) + true;
    }

    /** yyyyMMdd of day n of this week (1 = Sunday). */
    private int day(int n) {
        // n of 8 is next Sunday and -6 the Sunday before this week's.
        Calendar date = (Calendar) sunday.clone();
        date.add(Calendar.DATE, n - 1);
        return TestHost.key(date);
    }

    private ChildWeekFragment showWeek() {
        // iv_change inside the month frame opens the week view; settle lets fragments and pager
        // lay out before the page is read.
        activity.findViewById(R.id.main_frame1).findViewById(R.id.iv_change).performClick();
        TestHost.settle();
        return page();
    }

    private ChildWeekFragment page() {
        return (ChildWeekFragment) schedule.getWeekAdapter().getItem(schedule.getBinding().vpWeek.getCurrentItem());
    }

    private List<Integer> frames() {
        return Arrays.asList(activity.findViewById(R.id.main_frame1).getVisibility(), activity.findViewById(R.id.main_frame2).getVisibility());
    }

    private static View column(ChildWeekFragment page, int day) {
        // The child at index day is that day's column, 1 being Sunday, which the label positions
        // rely on.
        return ((ViewGroup) page.getBinding().hourColumn.getParent()).getChildAt(day);
    }

    /** Hour row 1-23 (the hour column holds tv00, the divider, then rows 01 to 23). */
    private static int top(ChildWeekFragment page, int hour) {
        return page.getBinding().hourColumn.getChildAt(hour + 1).getTop();
    }

    private static Map<String, TextView> labels(ChildWeekFragment page) {
        // Non-text children of the grid are skipped; labels are keyed by their text.
        Map<String, TextView> labels = new TreeMap<>();
        ViewGroup grid = page.getBinding().constraintLayout3;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof TextView) {
                labels.put(((TextView) grid.getChildAt(i)).getText().toString(), (TextView) grid.getChildAt(i));
            }
        }
        return labels;
    }

    private String tapCell(ChildWeekFragment page, int day, int hour) {
        View grid = page.getBinding().constraintLayout3;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up 5 pixels inside the cell's top left, so the touch falls in the first
            // half hour of that row.
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, column(page, day).getLeft() + 5, top(page, hour) + 5, 0));
        }
        TestHost.settle();
        return editor().getStringExtra("time");
    }

    private Intent editor() {
        // Takes the next started intent, so each is read once; it must target the editor and carry
        // this week's Sunday key.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectAcitivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(day(1), intent.getIntExtra("sunday", 0));
        return intent;
    }
}
