package com.prilavia.alarm.todoalarm;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.core.executor.TaskExecutor;

import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase;

/**
 * Host set-up shared by the start command and the tests: each run gets a fresh database, and the
 * database answers at once on the calling thread (the app queries on the main thread anyway), so
 * every LiveData holds its rows before the first layout pass.
 */
public final class TestHost {
    private TestHost() {
    }

    public static void setUp() {
        AppDatabase.setINSTANCE(null);
        TaskRepository.setInstance(null);
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
    }
}
