/*
 * Fills one list row from a Task and wires its two buttons. The color string picks a color
 * resource, and the time line shows either an all-day label or a start-end range. Times are
 * integers in HHMM form. A row tap opens SelectAcitivity with the task's day and time string, its
 * startSunday and its idx. The delete button first cancels the alarm tied to task.idx, then
 * deletes the task through TaskRepository.
 */
package com.prilavia.alarm.todoalarm.adapter

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.prilavia.alarm.todoalarm.R
import com.prilavia.alarm.todoalarm.binding.ItemMonthDayBinding
import com.prilavia.alarm.todoalarm.data.Task
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase
import com.prilavia.alarm.todoalarm.receiver.NotiReceiver
import com.prilavia.alarm.todoalarm.view.select.SelectAcitivity

class TaskViewHolder(private val binding: ItemMonthDayBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(task: Task) {
        // A null color throws here, and a string with no branch leaves the background as it was.
        when(task.color!!) {
            "yellow" -> {binding.imageColor.setBackgroundResource(R.color.yellow)}
            "red" -> {binding.imageColor.setBackgroundResource(R.color.red)}
            "sky" -> {binding.imageColor.setBackgroundResource(R.color.sky)}
            "blue" -> {binding.imageColor.setBackgroundResource(R.color.blue)}
            "grey" -> {binding.imageColor.setBackgroundResource(R.color.grey)}
            "pink" -> {binding.imageColor.setBackgroundResource(R.color.pink)}
            "black" -> {binding.imageColor.setBackgroundResource(R.color.black)}
            "brown" -> {binding.imageColor.setBackgroundResource(R.color.brown)}
            "green" -> {binding.imageColor.setBackgroundResource(R.color.green)}
            "puple" -> {binding.imageColor.setBackgroundResource(R.color.puple)}
            "white" -> {binding.imageColor.setBackgroundResource(R.color.white)} }
        binding.tvTitle.text = task.title
        // When holiday is true the fixed all-day text replaces the range, and start and end times
        // are not read.
        if(task.holiday!!){binding.tvTime.text = "하루 종일"} else {binding.tvTime.text = formatTime(task.startTime!!) + " - " + formatTime(task.endTime!!)}
        binding.tvMemo.text = task.memo
        binding.rootLayout.setOnClickListener {
            var intent = Intent(binding.root.context, SelectAcitivity::class.java)
            // The day is written with no separator before the two padded times, e.g. day 5, start
            // 930, end 1800 -> "509301800".
            intent.putExtra("time", formatDateTime(task))
            intent.putExtra("sunday", task.startSunday)
            intent.putExtra("idx", task.idx)
            binding.root.context.startActivity(intent)
        }
        binding.ivDelete.setOnClickListener {
            val intent = Intent(binding.root.context, NotiReceiver::class.java)
            // PendingIntent lookup matches on request code and intent, so this only finds a
            // broadcast created for NotiReceiver with the same idx.
            val pendingIntent = PendingIntent.getBroadcast(binding.root.context,task.idx!!, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val alarmManager = binding.root.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
            pendingIntent.cancel()
            TaskRepository.getInstance(AppDatabase.getDatabase(binding.root.context).taskDao).deleteTask(task.idx!!)
        }

    }

    fun formatDateTime(item: Task): String {
        return item.day.toString()+padTime(item.startTime!!)+ padTime(item.endTime!!)
    }

    /**
     * Values below 1000 are zero-padded to four digits, e.g. 930 -> "0930", 30 -> "0030";
     * larger values are unchanged.
     */
    fun padTime(time: Int):String {
        // Only values of 1000 or more skip padding.
        return if (time / 1000 > 0) {
            time.toString()
        } else
            String.format("%04d", time)
    }

    /**
     * Splits HHMM into hour and minute, padding each to two digits, e.g. 1805 -> "18:05" and 5 ->
     * "00:05".
     */
    fun formatTime(time: Int): String {
        var hour = ""
        var minute = ""
        if ((time / 100) < 10) {
            hour = "0" + (time / 100).toString()
        } else {
            hour = (time / 100).toString()
        }
        if ((time % 100) < 10) {
            minute = "0" + (time % 100).toString()
        } else {
            minute = (time % 100).toString()
        }
        return hour + ":" + minute
    }
}
