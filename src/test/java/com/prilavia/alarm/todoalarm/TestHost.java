package com.prilavia.alarm.todoalarm;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.core.executor.TaskExecutor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase;
import com.prilavia.alarm.todoalarm.view.main.MainActivity;
import com.prilavia.alarm.todoalarm.viewmodel.SelectViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Host set-up shared by the start command and the tests: each run gets a fresh database, whose
 * queries run at once and whose LiveData results reach the main thread as posted messages, as
 * they do from Room's background thread, but in a fixed order. Also stores tasks as the editor
 * does and launches the app.
 */
public final class TestHost {
    private TestHost() {
    }

    public static void setUp() {
        if (AppDatabase.getINSTANCE() != null) {
            AppDatabase.getINSTANCE().close();
        }
        AppDatabase.setINSTANCE(null);
        TaskRepository.setInstance(null);
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                new Handler(Looper.getMainLooper()).post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
    }

    public static TaskRepository repository() {
        return TaskRepository.getInstance(AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getTaskDao());
    }

    /**
     * Stores a task on a yyyyMMdd date with HHMM start and end through the editor's view model,
     * and returns it as read back, with its idx.
     */
    public static Task store(int date, int start, int end, String title, String color) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date / 10000, date % 10000 / 100 - 1, date % 100);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DATE, 1 - day);
        SelectViewModel editor = new SelectViewModel(repository(), String.format("%d%04d%04d", day, start, end), key(calendar), -1);
        editor.setColor(color);
        editor.save(title);
        for (Task stored : repository().getTasksIn(key(calendar))) {
            if (title.equals(stored.getTitle()) && stored.getDate() == date) {
                return stored;
            }
        }
        throw new AssertionError("not stored: " + title);
    }

    /**
     * The calendar's day as yyyyMMdd.
     */
    public static int key(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper, frames included, until the screen is still.
     */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The texts of all shown TextViews below the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
