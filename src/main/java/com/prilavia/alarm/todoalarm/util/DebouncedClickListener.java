/*
 * Passes a click on to onDebouncedClick only when more than intervalMillis has passed since the
 * same view's previous click, keeping one timestamp per view.
 */
package com.prilavia.alarm.todoalarm.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 연타 방지
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    // debounce 시간
    private final long intervalMillis;
    // 클릭된 시간 저장하는 Map
    private final Map<View, Long> lastClickTimes;


    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        lastClickTimes = new WeakHashMap<>();
    }

    /**
     * Debouncer 걸린 Click Listener 처리
     * @param v View
     */
    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View clickedView) {
        final Long lastClickTime = lastClickTimes.get(clickedView);
        final long now = SystemClock.uptimeMillis();
        // The time is stored even for a dropped click, so tapping faster than the interval stays
        // blocked. With an interval of 500, clicks at 0, 400 and 800 fire only at 0.
        lastClickTimes.put(clickedView, now);
        if (lastClickTime == null || Math.abs(now - lastClickTime) > intervalMillis) {
            onDebouncedClick(clickedView);
        }
    }
}
