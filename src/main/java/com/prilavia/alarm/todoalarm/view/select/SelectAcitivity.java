/*
 * onCreate builds a SelectViewModel from the launch extras, and that model holds every choice
 * until saving. The screen shows the date and time range, fills in the title and alarm state of an
 * existing task, and lists the colour swatches in a RecyclerView; tapping a swatch writes its name
 * into the model. The alarm button only flips the model's notify flag. The add button saves the
 * task first and then passes the stored task, with its idx, to setAlarm.
 */
package com.prilavia.alarm.todoalarm.view.select;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.binding.TodoBinding;
import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase;
import com.prilavia.alarm.todoalarm.receiver.NotiReceiver;
import com.prilavia.alarm.todoalarm.util.ViewModelFactories;
import com.prilavia.alarm.todoalarm.viewmodel.SelectViewModel;

/**
 * Task editor. Extras: "time" (weekday digit + start HHMM + end HHMM), "sunday" (yyyyMMdd of that
 * week's Sunday) and, for an existing task, "idx". Saving stores the task and sets or cancels its
 * alarm.
 */
public final class SelectAcitivity extends AppCompatActivity {
    /**
     * COLORS and COLOR_IDS are parallel arrays of 11 entries: name i goes with colour resource i,
     * and the adapter's position indexes both, so they must change together.
     */
    static final String[] COLORS = {"sky", "blue", "pink", "yellow", "green", "red", "black", "puple", "grey", "brown", "white"};
    static final int[] COLOR_IDS = {R.color.sky, R.color.blue, R.color.pink, R.color.yellow, R.color.green, R.color.red,
            R.color.black, R.color.puple, R.color.grey, R.color.brown, R.color.white};

    private TodoBinding binding;
    private SelectViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TaskRepository repository = TaskRepository.Companion.getInstance(AppDatabase.Companion.getDatabase(getApplicationContext()).getTaskDao());
        // ViewModelProviders hands back the same model when the activity is recreated, so unsaved
        // choices are kept; a missing "sunday" reads as 0 and a missing "idx" as -1, which means a
        // new task.
        viewModel = ViewModelProviders.of(this, ViewModelFactories.INSTANCE.createSelectViewModel(repository,
                intent.getStringExtra("time"), intent.getIntExtra("sunday", 0), intent.getIntExtra("idx", -1))).get(SelectViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select);

        int date = viewModel.getDate();
        // The yyyyMMdd date is split without zero padding, e.g. 20240305 with times 900 and 930
        // gives "2024.3.5  09:00 - 09:30".
        binding.tvStartTime.setText(date / 10000 + "." + date % 10000 / 100 + "." + date % 100 + "  "
                + formatTime(viewModel.getStartTime()) + " - " + formatTime(viewModel.getEndTime()));
        Task task = viewModel.getTask();
        // A new task has no stored title, so the edit text starts empty.
        if (task != null) {
            binding.editText.setText(task.getTitle());
        }
        // Shows the notify flag loaded from an existing task, or false for a new one.
        showAlarm();

        binding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // A 40 dp square converted to pixels, e.g. density 2.0 gives 80 px.
                int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
                params.setMargins(4, 4, 4, 4);
                view.setLayoutParams(params);
                view.setGravity(Gravity.CENTER);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                TextView view = (TextView) holder.itemView;
                final String color = COLORS[position];
                view.setBackgroundResource(COLOR_IDS[position]);
                // Only the white swatch gets black text, so the check mark stands out on every
                // background.
                view.setTextColor(getResources().getColor(color.equals("white") ? R.color.black : R.color.white));
                // The chosen colour is marked with a check.
                view.setText(color.equals(viewModel.getColor()) ? "V" : "");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.setColor(color);
                        // Rebinds all swatches so that the mark moves from the old colour to the
                        // new one.
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return COLORS.length;
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only changes the model; the alarm is scheduled or cancelled when the task
                // is saved.
                viewModel.setNotify(!viewModel.getNotify());
                showAlarm();
            }
        });
        binding.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving, so the model's changes are dropped.
                finish();
            }
        });
        binding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving comes first because setAlarm needs the idx that save sets on the returned
                // task.
                Task saved = viewModel.save(binding.editText.getText().toString());
                setAlarm(saved);
                finish();
            }
        });
    }

    private void showAlarm() {
        binding.button.setText(viewModel.getNotify() ? "알람 켜짐" : "알람 꺼짐");
    }

    /**
     * The alarm's broadcast is the one TaskViewHolder cancels: request code idx, an intent to
     * NotiReceiver. It carries the notification time, by which NotiReceiver finds the task.
     */
    private void setAlarm(Task task) {
        Intent intent = new Intent(this, NotiReceiver.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // With notify on, the alarm is set for notiTime; with it off, an existing task's alarm is
        // cancelled.
        if (task.getNotify()) {
            intent.putExtra("notiTime", task.getNotiTime());
            // Using the idx as request code gives each task its own alarm, and FLAG_UPDATE_CURRENT
            // replaces the extras when the task is saved again.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, task.getIdx(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // RTC_WAKEUP fires at that wall-clock time even while the device sleeps.
            alarmManager.set(AlarmManager.RTC_WAKEUP, task.getNotiTime(), pendingIntent);
        } else if (task.getIdx() != null) {
            // PendingIntents match on request code and intent but not on extras, so this finds the
            // alarm set earlier even without "notiTime"; cancelling both the alarm and the
            // PendingIntent removes it completely.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, task.getIdx(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    /**
     * HHMM as "HH:MM", e.g. 905 gives "09:05".
     */
    public static String formatTime(int time) {
        // For example, 30 gives "00:30" and 2359 gives "23:59".
        return String.format("%02d:%02d", time / 100, time % 100);
    }
}
