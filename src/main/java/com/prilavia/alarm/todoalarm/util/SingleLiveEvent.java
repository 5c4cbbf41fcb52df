package com.prilavia.alarm.todoalarm.util;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 이벤트 중복 방지를 위한 LiveData
 * @param <T> Generic type
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public static final Companion COMPANION = new Companion();
    private static final String TAG = COMPANION.getClass().getSimpleName();

    /**
     * Set by setValue() and consumed by the first wrapper call that follows it.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner,
                  final Observer<T> observer) {
        // Observe the internal MutableLiveData

        if (hasActiveObservers()) {
            // Every observer is wrapped, but the pending flag can be consumed by only one of them.
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                // compareAndSet lets only one wrapper call forward each value. Later calls, or a
                // repeat of the same value, are dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // Set before super.setValue(value) so the flag is already true when the wrappers receive the
        // value.
        pending.set(true);
        super.setValue(value);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
