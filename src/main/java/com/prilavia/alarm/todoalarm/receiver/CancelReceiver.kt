/*
 * On any broadcast, cancels the activity PendingIntent built from the alarm action string with
 * request code 100. It is dropped from AlarmManager and then cancelled itself. Finally, the
 * notification with id 1 is removed.
 */
package com.prilavia.alarm.todoalarm.receiver

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CancelReceiver : BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = PendingIntent.getActivity(context, 100, Intent("com.prilavia.alaram.todoalarm.ACTION_ALARM"), PendingIntent.FLAG_UPDATE_CURRENT)
        am.cancel(alarmIntent)
        alarmIntent.cancel()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(1)
    }
}
