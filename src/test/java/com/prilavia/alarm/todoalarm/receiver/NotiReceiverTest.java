/*
 * Drives the alarm path under Robolectric, from a scheduled alarm to the notification it posts.
 * setUp saves three tasks through the editor helper, two of them with the alarm flag set. fire()
 * triggers the alarm at index 0 of the shadow AlarmManager's scheduled list, drains the main
 * looper and returns the notification with id 1. Each test then follows one branch from that
 * notification: its title, text and channel, its content intent, and its first action.
 */
package com.prilavia.alarm.todoalarm.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.prilavia.alarm.todoalarm.TestHost;
import com.prilavia.alarm.todoalarm.view.Ringing.RingingActivity;
import com.prilavia.alarm.todoalarm.view.select.SelectAcitivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotiReceiverTest {
    /**
     * Taken from the Robolectric application, so it is the manager the receiver posts into. Its
     * shadow is what the tests count and read notifications from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Two tasks saved in the editor with alarms at different times, one without. */
    @Before
    public void setUp() {
        TestHost.setUp();
        // The time string is a weekday digit followed by start and end as HHmm, the same shape as
        // the editor's time extra in DayDialogTest. Here 0900 and 1000 become the 09:00 - 10:00
        // text asserted below.
        SelectAcitivityTest.save("209001000", 20301229, "Gym", true);
        SelectAcitivityTest.save("314001430", 20301229, "Lunch", false);
        SelectAcitivityTest.save("415001600", 20301229, "Call", true);
    }

    /** The first alarm's broadcast posts notification 1, on a channel, with that task's title and time. */
    @Test
    public void alarmPostsNotificationOfItsTask() {
        Notification notification = fire();
        // Title, text and the number of posted notifications are compared as one list, so a
        // failure prints all three. The count of 1 shows that one fired alarm posts exactly one
        // notification.
        assertEquals(Arrays.asList("Gym", "09:00 - 10:00", 1), Arrays.asList(notification.extras.getString(Notification.EXTRA_TITLE),
                notification.extras.getString(Notification.EXTRA_TEXT), shadowOf(notifications).size()));
        // The channel is looked up by the notification's own channel id and must return that same
        // id. This shows the channel exists in the manager and is not only named on the
        // notification.
        assertEquals(notification.getChannelId(), notifications.getNotificationChannel(notification.getChannelId()).getId());
    }

    /** The content intent starts RingingActivity, which shows its layout. */
    @Test
    public void contentIntentStartsRinging() throws Exception {
        // The PendingIntent is sent directly, and the started activity is read back from the
        // application's shadow.
        fire().contentIntent.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving through the package manager checks that the intent targets the registered
        // RingingActivity, not just any class name.
        assertEquals(RingingActivity.class.getName(), context.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // Building the activity from that same intent runs its lifecycle, so its layout texts can
        // be read.
        RingingActivity ringing = Robolectric.buildActivity(RingingActivity.class, started).setup().get();
        assertEquals(Arrays.asList("알람"), TestHost.texts(ringing.findViewById(android.R.id.content)));
    }

    /** The action goes to CancelReceiver, which removes notification 1 and cancels the content intent. */
    @Test
    public void cancelActionRemovesNotification() throws Exception {
        Notification notification = fire();
        // Sending the first action delivers a broadcast, which is only handled once the main
        // looper idles on the next line.
        notification.actions[0].actionIntent.send();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(1));
        // Both effects of the action are checked: notification 1 is gone, and the content
        // PendingIntent is cancelled.
        assertTrue(shadowOf(notification.contentIntent).isCanceled());
    }

    /**
     * Fires the first scheduled alarm, then idles the main looper so the resulting broadcast is
     * handled before notification 1 is read. If nothing is scheduled, get(0) throws. If nothing
     * was posted, the result is null.
     */
    private Notification fire() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(getMainLooper()).idle();
        return shadowOf(notifications).getNotification(1);
    }
}
