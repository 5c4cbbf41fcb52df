/*
 * Inflates the day-row and search-row bindings without a parent and wraps them in their view
 * holders, because the formatting methods belong to those holders. The test then checks that both
 * holders pad HHMM values to four digits and format them as "HH:MM".
 */
package com.prilavia.alarm.todoalarm.adapter;

import android.view.LayoutInflater;

import com.prilavia.alarm.todoalarm.binding.ItemMonthDayBinding;
import com.prilavia.alarm.todoalarm.binding.ItemTitleSearchBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatTest {
    /**
     * Both row holders write HHMM as four digits (the editor's "time" extra) and show "HH:MM".
     */
    @Test
    public void timesFormatAsFourDigitsAndHoursMinutes() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // A null parent and false keep the inflated rows unattached, which is enough for calls
        // that only format numbers.
        TaskViewHolder day = new TaskViewHolder(ItemMonthDayBinding.inflate(inflater, null, false));
        TaskViewHolder2 search = new TaskViewHolder2(ItemTitleSearchBinding.inflate(inflater, null, false));
        // The values cover two, three and four digits, e.g. 30 pads to "0030" and 905 to "0905".
        assertEquals("0030 0905 1000 1430 2359", day.padTime(30) + " " + day.padTime(905) + " " + day.padTime(1000) + " " + day.padTime(1430) + " " + day.padTime(2359));
        assertEquals("0030 0905 1000 1430 2359", search.padToFourDigits(30) + " " + search.padToFourDigits(905) + " " + search.padToFourDigits(1000) + " " + search.padToFourDigits(1430) + " " + search.padToFourDigits(2359));
        // formatTime is checked on the same values except 30.
        assertEquals("09:05 10:00 14:30 23:59", day.formatTime(905) + " " + day.formatTime(1000) + " " + day.formatTime(1430) + " " + day.formatTime(2359));
        assertEquals("09:05 10:00 14:30 23:59", search.formatTime(905) + " " + search.formatTime(1000) + " " + search.formatTime(1430) + " " + search.formatTime(2359));
    }
}
