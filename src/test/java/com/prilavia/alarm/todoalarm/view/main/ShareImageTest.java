/*
 * Checks the share buttons of the month page, the day dialog and the week schedule, with native
 * graphics. Each button writes a PNG to images/image.png in the cache dir and starts a chooser
 * around a send intent whose content URI comes from the FileProvider. assertShared reads that URI
 * back and compares the decoded bounds with a view's width and an expected height. Two tests also
 * redraw views themselves and compare pixels with the decoded file. setUp clears the
 * FileProvider's static root map by reflection, stores two tasks today and launches MainActivity.
 */
package com.prilavia.alarm.todoalarm.view.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.TestHost;
import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageTest {
    /**
     * Today's yyyyMMdd key, fixed when the test instance is built.
     */
    private final int today = TestHost.key(Calendar.getInstance());
    private MainActivity activity;
    private CalendarFragment month;
    private Task lunch;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        // FileProvider keeps its roots in a static map: drop the previous test's cache dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        TestHost.store(today, 900, 1000, "Gym", "blue");
        lunch = TestHost.store(today, 1300, 1430, "Lunch", "pink");
        activity = TestHost.launch();
        month = (CalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame1);
    }

    @Test
    public void monthSendSharesTheCalendarArea() throws Exception {
        month.getBinding().btnSend.performClick();
        // The image is as wide and as tall as the calendar area.
        assertShared("image/png", month.getBinding().constCalendar, month.getBinding().constCalendar.getHeight());
    }

    @Test
    public void daySendSharesTheHeaderAndEveryTaskRow() throws Exception {
        MonthDayDialogFragment day = shareDay();
        // The expected height counts both rows at the first row's height plus the gap, which only
        // holds while the two rows are the same height.
        View header = day.getBinding().constDayInfo;
        // each row is followed by a 50px gap
        assertShared("image/png", header, header.getHeight() + 2 * (day.getBinding().rvMonthDay.getChildAt(0).getHeight() + 50));
    }

    /** The second row, taller than the first with a memo of two lines, is drawn whole as on screen. */
    @Test
    public void daySendDrawsEachRowAtItsOwnSize() throws Exception {
        // A long memo makes the second row taller. The task is written back by delete and insert.
        lunch.setMemo("Table for four at the noodle place by the station, then coffee across the road");
        TestHost.repository().deleteTask(lunch.getIdx());
        TestHost.repository().insertTask(lunch);
        TestHost.settle();
        MonthDayDialogFragment day = shareDay();
        View first = day.getBinding().rvMonthDay.getChildAt(0);
        View second = day.getBinding().rvMonthDay.getChildAt(1);
        // Expected pixels: the second row drawn on white at its own size.
        Bitmap expected = Bitmap.createBitmap(second.getWidth(), second.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(expected);
        canvas.drawColor(Color.WHITE);
        second.draw(canvas);
        Bitmap shared = BitmapFactory.decodeStream(new FileInputStream(new File(activity.getCacheDir(), "images/image.png")));
        // The second row starts below the header, the first row and one 50px gap.
        int top = day.getBinding().constDayInfo.getHeight() + first.getHeight() + 50;
        // the texts, left of the delete icon, whose scaled drawing differs by a few pixels between the two
        int width = second.findViewById(R.id.iv_delete).getLeft();
        // Only the columns left of the delete icon are compared, over the row's full height.
        assertTrue(Bitmap.createBitmap(shared, 0, top, width, second.getHeight()).sameAs(Bitmap.createBitmap(expected, 0, 0, width, second.getHeight())));
    }

    private MonthDayDialogFragment shareDay() {
        MonthCalendarFragment page = (MonthCalendarFragment) month.getPagerAdapter().getItem(month.getBinding().monthViewPager.getCurrentItem());
        // The day cell is found by its tag, which is today's key as a string.
        page.getBinding().getRoot().findViewWithTag(String.valueOf(today)).performClick();
        TestHost.settle();
        // The day dialog is found in the fragment manager of the month page under the page's year
        // and month joined.
        MonthDayFragment dialog = (MonthDayFragment) page.getFragmentManager().findFragmentByTag(page.getYear() + page.getMonth());
        MonthDayDialogFragment day = (MonthDayDialogFragment) dialog.getPagerAdapter().getItem(dialog.getBinding().viewPager.getCurrentItem());
        day.getBinding().btnShare.performClick();
        return day;
    }

    @Test
    public void weekSendSharesTheHeaderAndWholeGridOfTheWeekOnScreen() throws Exception {
        Calendar nextWeek = Calendar.getInstance();
        // A task one week ahead, so next week's page has something to draw.
        nextWeek.add(Calendar.DATE, 7);
        TestHost.store(TestHost.key(nextWeek), 800, 930, "Swim", "brown");
        // ivChange shows the ScheduleFragment in main_frame2.
        month.getBinding().ivChange.performClick();
        TestHost.settle();
        ScheduleFragment schedule = (ScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame2);
        schedule.getBinding().vpWeek.setCurrentItem(schedule.getBinding().vpWeek.getCurrentItem() + 1);
        TestHost.settle();
        ChildWeekFragment page = (ChildWeekFragment) schedule.getWeekAdapter().getItem(schedule.getBinding().vpWeek.getCurrentItem());
        // the fading scroll bar would differ between the two drawings
        page.getBinding().scWeek.setVerticalScrollBarEnabled(false);
        schedule.getBinding().ivSend.performClick();
        TestHost.settle();
        // After sending, the view model's showWeek flag is false.
        assertEquals(false, ViewModelProviders.of(activity).get(MainViewModel.class).getShowWeek().getValue());
        View header = page.getBinding().constraintLayout4;
        // The height is the header plus the grid container constraintLayout3.
        assertShared("image/png", header, header.getHeight() + page.getBinding().constraintLayout3.getHeight());
        // the image is the page on screen: its header (dates) above its grid (next week's task)
        Bitmap expected = Bitmap.createBitmap(header.getWidth(), header.getHeight() + page.getBinding().constraintLayout3.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(expected);
        canvas.drawColor(Color.WHITE);
        header.draw(canvas);
        // The canvas is shifted down by the header height so the grid is drawn below the header.
        canvas.translate(0, header.getHeight());
        page.getBinding().scWeek.draw(canvas);
        assertTrue(BitmapFactory.decodeStream(new FileInputStream(new File(activity.getCacheDir(), "images/image.png"))).sameAs(expected));
    }

    /** A chooser for KakaoTalk with a readable content URI that serves images/image.png, of the view's width. */
    private void assertShared(String type, View widthOf, int height) throws Exception {
        // Takes the next started activity, which is the chooser from the share click just made.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Action, target package and masked read-grant flag are compared as one string. The masked
        // value equals the flag constant only when the flag is set.
        assertEquals(Intent.ACTION_SEND + " com.kakao.talk " + Intent.FLAG_GRANT_READ_URI_PERMISSION,
                send.getAction() + " " + send.getPackage() + " " + (send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the app package plus .fileprovider, and the path is images/image.png.
        assertEquals("content://com.prilavia.alarm.todoalarm.fileprovider/images/image.png", uri.toString());
        InputStream image = activity.getContentResolver().openInputStream(uri); // not closed: that fails on this host's Java
        // The stream from the resolver must offer as many bytes as the cached file holds.
        assertEquals(new File(activity.getCacheDir(), "images/image.png").length(), image.available());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the mime type and size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(image, null, options);
        assertEquals(type + " " + widthOf.getWidth() + "x" + height, options.outMimeType + " " + options.outWidth + "x" + options.outHeight);
    }
}
