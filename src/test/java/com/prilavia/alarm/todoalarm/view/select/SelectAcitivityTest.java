/*
 * Robolectric tests of the task editor and what its saves do elsewhere: a task made from a
 * week-grid tap appears and reopens from the week grid, month view, day dialog and search; editing
 * replaces a task in place; SelectViewModel derives date fields and alarm time; the alarm button
 * schedules alarms, and turning it off or deleting cancels them. Editors are built from intents
 * with time and sunday extras, driven through their views by save, and intents started by them or
 * the main screen are read back from the application shadow. tap and find walk view trees so tests
 * can press labels by their text.
 */
package com.prilavia.alarm.todoalarm.view.select;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.TestHost;
import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.view.main.ChildWeekFragment;
import com.prilavia.alarm.todoalarm.view.main.MainActivity;
import com.prilavia.alarm.todoalarm.view.main.ScheduleFragment;
import com.prilavia.alarm.todoalarm.viewmodel.SelectViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectAcitivityTest {
    @Before
    public void setUp() {
        TestHost.setUp();
    }

    /** A task made from a tap on today's 09:00 cell shows in week grid, month, day dialog and search; each opens it. */
    @Test
    public void weekGridTaskShowsAndOpensEverywhere() {
        MainActivity main = week();
        ChildWeekFragment week = week(main);
        View grid = week.getBinding().constraintLayout3;
        Calendar today = Calendar.getInstance();
        long now = SystemClock.uptimeMillis();
        // x picks today's column as column pitch times DAY_OF_WEEK, y the 09 row, each 5 pixels in
        // so the touch stays inside the cell.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                week.getColumnPitch() * today.get(Calendar.DAY_OF_WEEK) + 5, week.getHourHeight() * 9 + 5, 0));
        // The click after the down opens the editor at that cell's half hour, as the start-time
        // text shows.
        grid.performClick();
        SelectAcitivity editor = open(started());
        // Year.month.day without padding, two spaces, then the tapped half hour.
        assertEquals(today.get(Calendar.YEAR) + "." + (today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.DATE)
                + "  09:00 - 09:30", text(editor, R.id.tv_start_time));
        // Colour position 4 is the one later shown as green.
        save(editor, "Swimming", 4, false);

        tap(find(week(main).getView(), "Swimming"));
        assertEquals("Swimming green", shown());
        // In the month view the title is cut to seven letters, Swimmin; tapping it opens the day
        // dialog.
        tap(main.findViewById(R.id.main_frame2).findViewById(R.id.iv_change));
        View month = main.findViewById(R.id.main_frame1);
        tap(find(month, "Swimmin"));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Swimming"));
        assertEquals("Swimming green", shown());
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) month.findViewById(R.id.et_search)).setText("wim");
        tap(month.findViewById(R.id.iv_search));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Swimming"));
        assertEquals("Swimming green", shown());
    }

    /** button2 leaves an opened task as it was; btn_add replaces it under its idx, and month and week show that. */
    @Test
    public void editReplacesTaskUnderItsIdx() {
        MainActivity main = week();
        // Today 09:00-10:00, stored directly rather than through the editor.
        Task task = TestHost.store(TestHost.key(Calendar.getInstance()), 900, 1000, "Dentist", "pink");
        TestHost.settle();
        tap(find(week(main).getView(), "Dentist"));
        SelectAcitivity editor = open(started());
        assertEquals("Dentist", text(editor, R.id.editText4));
        ((TextView) editor.findViewById(R.id.editText4)).setText("Doctor");
        // button2 closes without saving, so the stored title stays Dentist.
        editor.findViewById(R.id.button2).performClick();
        assertEquals("Dentist", TestHost.repository().getTaskByIndex(task.getIdx()).getTitle());
        // Reopening the same intent keeps its idx extra, so saving with colour position 1 replaces
        // the task.
        save(open(editor.getIntent()), "Doctor", 1, false);

        Task edited = TestHost.repository().getTaskByIndex(task.getIdx());
        // Still one task in its week, so the save replaced rather than added; position 1 is blue.
        assertEquals("Doctor blue 900 1", edited.getTitle() + " " + edited.getColor() + " " + edited.getStartTime() + " "
                + TestHost.repository().getTasksIn(task.getStartSunday()).size());
        assertNotNull(find(main.findViewById(R.id.main_frame1), "Doctor"));
        tap(find(week(main).getView(), "Doctor"));
        assertEquals("Doctor blue", shown());
    }

    /** Sunday + day - 1 across a month (and year) end, a time from 10:00 on, and the start moment as alarm time. */
    @Test
    public void savingStoresDerivedDateAndTimes() {
        // Arguments are the time string (day 3, 14:00-14:30), the Sunday key and -1 as idx; no
        // colour is chosen, and the stored colour is sky.
        SelectViewModel model = new SelectViewModel(TestHost.repository(), "314001430", 20281231, -1);
        model.setNotify(true);
        Task task = TestHost.repository().getTaskByIndex(model.save("Late").getIdx());
        // Day 3 is Sunday plus two days, which here crosses into the next month and year, so date,
        // year, month and yearMonth all come from the new day.
        assertEquals("20281231 3 20290102 2029 1 202901 1400 1430 Late sky false false true", task.getStartSunday() + " "
                + task.getDay() + " " + task.getDate() + " " + task.getYear() + " " + task.getMonth() + " " + task.getYearMonth()
                + " " + task.getStartTime() + " " + task.getEndTime() + " " + task.getTitle() + " " + task.getColor() + " "
                + task.getHoliday() + " " + task.getJudge() + " " + task.getNotify());
        // notiTime is the start moment, 14:00 on that day in local time.
        assertEquals(millis(2029, 0, 2, 14), (long) task.getNotiTime());
    }

    /** Two tasks saved with the alarm on, one without: two alarms as TaskViewHolder cancels them; alarm off cancels. */
    @Test
    public void savingSchedulesAlarmsOfTasksWithAlarmOn() {
        // Days 2, 3 and 4 of one week; only Gym and Call have the alarm on.
        save("209001000", 20301229, "Gym", true);
        save("314001430", 20301229, "Lunch", false);
        save("415001600", 20301229, "Call", true);
        assertEquals(2, alarms().size());
        // Gym fires at 09:00 on Sunday plus one day; month 11 is December, as Calendar counts
        // months from 0.
        assertEquals(millis(2030, 11, 30, 9), alarms().get(0).triggerAtTime);
        for (ScheduledAlarm alarm : alarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Each alarm is type 0 (RTC_WAKEUP), targets NotiReceiver with its trigger time as
            // notiTime, and uses the task's idx as request code.
            assertEquals("0 .receiver.NotiReceiver " + alarm.triggerAtTime + " " + TestHost.repository().getTaskByNotiTime(alarm.triggerAtTime).getIdx(),
                    alarm.type + " " + intent.getComponent().getShortClassName() + " " + intent.getLongExtra("notiTime", 0) + " "
                            + shadowOf(alarm.operation).getRequestCode());
        }

        // Opened by idx, Gym's alarm button shows its on state; clicking it while saving turns the
        // alarm off.
        SelectAcitivity editor = open(extras("209001000", 20301229).putExtra("idx", TestHost.repository().getTaskByNotiTime(millis(2030, 11, 30, 9)).getIdx()));
        assertEquals("알람 켜짐", text(editor, R.id.button));
        save(editor, "Gym", 0, true);
        assertEquals("Call", TestHost.repository().getTaskByNotiTime(alarms().get(0).triggerAtTime).getTitle());
        assertEquals(1, alarms().size());
    }

    /** Deleting from the day list a task whose alarm the editor set cancels that alarm. */
    @Test
    public void dayListDeleteCancelsEditorsAlarm() {
        MainActivity main = TestHost.launch();
        Calendar sunday = Calendar.getInstance();
        int day = sunday.get(Calendar.DAY_OF_WEEK);
        sunday.add(Calendar.DATE, 1 - day);
        // Today's day digit with 23:00-23:30, saved with the alarm on.
        save(day + "23002330", TestHost.key(sunday), "Late call", true);
        assertEquals(1, alarms().size());
        // The month view shows the title cut to Late ca; tapping it opens the day list dialog.
        tap(find(main.findViewById(R.id.main_frame1), "Late ca"));
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Late call").getParent()).findViewById(R.id.iv_delete).performClick();
        assertEquals(0, alarms().size());
    }

    static Intent extras(String time, int sunday) {
        // A new-task editor intent; tests add idx to open a stored task.
        return new Intent(RuntimeEnvironment.getApplication(), SelectAcitivity.class).putExtra("time", time).putExtra("sunday", sunday);
    }

    static SelectAcitivity open(Intent intent) {
        // setup runs create, start and resume, so the views are ready.
        SelectAcitivity editor = Robolectric.buildActivity(SelectAcitivity.class, intent).setup().get();
        TestHost.settle();
        return editor;
    }

    /** Types the title, picks the colour at that position, clicks the alarm button if asked, and saves. */
    public static void save(SelectAcitivity editor, String title, int color, boolean alarmButton) {
        ((TextView) editor.findViewById(R.id.editText4)).setText(title);
        ((ViewGroup) editor.findViewById(R.id.recyclerView)).getChildAt(color).performClick();
        if (alarmButton) {
            editor.findViewById(R.id.button).performClick();
        }
        editor.findViewById(R.id.btn_add).performClick();
        // btn_add must close the editor; settle lets the main screen refresh.
        assertTrue(editor.isFinishing());
        TestHost.settle();
    }

    public static void save(String time, int sunday, String title, boolean alarmButton) {
        // Colour position 0.
        save(open(extras(time, sunday)), title, 0, alarmButton);
    }

    /** The title and the marked colour in the editor that the last started intent opens. */
    private static String shown() {
        SelectAcitivity editor = open(started());
        // The colour list marks the chosen row with V; its index picks the name from COLORS.
        return text(editor, R.id.editText4) + " " + SelectAcitivity.COLORS[TestHost.texts(editor.findViewById(R.id.recyclerView)).indexOf("V")];
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(SelectAcitivity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    private static List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private static long millis(int year, int month, int date, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field, so seconds and milliseconds are 0 and the value matches a
        // stored start moment exactly.
        calendar.clear();
        calendar.set(year, month, date, hour, 0);
        return calendar.getTimeInMillis();
    }

    private static MainActivity week() {
        MainActivity main = TestHost.launch();
        tap(main.findViewById(R.id.iv_change));
        return main;
    }

    private static ChildWeekFragment week(MainActivity main) {
        ScheduleFragment schedule = (ScheduleFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame2);
        return (ChildWeekFragment) schedule.getWeekAdapter().getItem(schedule.getBinding().vpWeek.getCurrentItem());
    }

    /** Clicks the view, or its nearest parent that listens for clicks, and settles. */
    static void tap(View view) {
        // Labels may have no listener themselves, so the click goes to the nearest ancestor that
        // has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestHost.settle();
    }

    /** The TextView under the view whose text is this, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first in child order; the first exact match wins, so a cut-off title must be
        // searched as shown.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
