package com.prilavia.alarm.todoalarm.util;

import android.arch.lifecycle.i;
import android.arch.lifecycle.n;
import android.arch.lifecycle.o;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 이벤트 중복 방지를 위한 LiveData
 * @param <T> Generic type
 */
public final class SingleLiveEvent<T> extends n<T> {
    public static final Companion COMPANION = new Companion();
    private static final String TAG = COMPANION.getClass().getSimpleName();

    /**
     * Set by b() and consumed by the first wrapper call that follows it.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void a(i owner,
                  final o<T> observer) {
        // Observe the internal MutableLiveData

        if (d()) {
            // Every observer is wrapped, but the pending flag can be consumed by only one of them.
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        super.a(owner, new o<T>() {
            @Override
            public final void a(T t) {
                // compareAndSet lets only one wrapper call forward each value. Later calls, or a
                // repeat of the same value, are dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.a(t);
                }
            }
        });
    }

    @Override
    public void b(T value) {
        // Set before super.b(value) so the flag is already true when the wrappers receive the
        // value.
        pending.set(true);
        super.b(value);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
