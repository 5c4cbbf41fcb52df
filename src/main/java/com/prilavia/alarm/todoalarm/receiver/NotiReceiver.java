/*
 * Runs when a task's alarm broadcast arrives. It reads the task from the repository singleton,
 * makes sure the notification channel exists on Android O and later, and builds a notification
 * showing the task's title and time range. The notification has two PendingIntents: one opens the
 * ringing activity and the other is the dismiss action.
 */
package com.prilavia.alarm.todoalarm.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase;
import com.prilavia.alarm.todoalarm.view.select.SelectAcitivity;

/**
 * Receives a task's alarm, finds the task by the "notiTime" extra and posts notification 1. The
 * notification opens the ringing screen, and its action goes to CancelReceiver, which removes it.
 */
public final class NotiReceiver extends BroadcastReceiver {
    /**
     * The same id is used to create the channel and to build the notification, so the two must
     * stay equal.
     */
    static final String CHANNEL_ID = "alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, and a time that matches no task ends the broadcast without a
        // notification.
        Task task = TaskRepository.Companion.getInstance(AppDatabase.Companion.getDatabase(context).getTaskDao())
                .getTaskByNotiTime(intent.getLongExtra("notiTime", 0));
        if (task == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps that channel, so running this on
            // every alarm adds nothing new.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "알람", NotificationManager.IMPORTANCE_HIGH));
        }
        // The same activity PendingIntent that CancelReceiver cancels.
        PendingIntent ringing = PendingIntent.getActivity(context, 100, new Intent("com.prilavia.alaram.todoalarm.ACTION_ALARM"), PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT gives every alarm the same dismiss
        // PendingIntent.
        PendingIntent cancel = PendingIntent.getBroadcast(context, 0, new Intent(context, CancelReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Start 905 and end 1030 give the text "09:05 - 10:30".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(task.getTitle())
                .setContentText(SelectAcitivity.formatTime(task.getStartTime()) + " - " + SelectAcitivity.formatTime(task.getEndTime()))
                .setContentIntent(ringing)
                .setAutoCancel(true)
                .addAction(0, "해제", cancel);
        // Because the id is fixed, a new alarm replaces a notification that is still showing.
        manager.notify(1, builder.build());
    }
}
