/*
 * Holds one lazily built, process-wide set of executors: a single background thread, a fixed pool
 * of three threads, and one that posts work to the Android main thread. Callers reach it through
 * COMPANION.getInstance(), which builds the set under a shared lock on first use, and getDiskIO
 * then returns the single-thread executor.
 */
package com.prilavia.alarm.todoalarm.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 스레드 관련 전역 클래스
 */
public final class AppExecutors {
    private static AppExecutors instance;

    public static final Companion COMPANION = new Companion();

    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    private static final Object LOCK = new Object();

    /**
     * 스레드 객체 설정
     */
    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppExecutors getInstance() {
            // Checked first without the lock so that later calls skip synchronizing. It is checked
            // again inside the lock so that threads racing on first use build only one set.
            if (AppExecutors.getInstance() == null) {
                synchronized (getLock()) {
                    if (AppExecutors.getInstance() == null) {
                        // Tasks given to this executor run one at a time, in the order they were
                        // submitted.
                        Executor diskIO = Executors.newSingleThreadExecutor();
                        Executor networkIO = Executors.newFixedThreadPool(3);
                        Executor mainThread = new MainThreadExecutor();
                        setInstance(new AppExecutors(diskIO, networkIO, mainThread));
                    }

                }
            }

            return AppExecutors.getInstance();

        }
    }

    /**
     * UI 스레드에 명령 전송
     */
    private static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Queues the command on the main looper and returns at once, so the command runs later
            // on the UI thread even when execute is called from that thread.
            handler.post(command);
        }
    }

    private static void setInstance(AppExecutors instance) {
        AppExecutors.instance = instance;
    }

    private static AppExecutors getInstance() {
        return instance;
    }

    private static Object getLock() {
        return LOCK;
    }

    public Executor getDiskIO() {
        return diskIO;
    }
}
