/*
 * Compares HolidayTable's lunar date array, one yyyyMMdd entry per day, with ICU's Korean lunar
 * calendar, starting at noon in Seoul on 2017-01-01. A second test reads the entry for 2028-01-27
 * and expects the first day of the first lunar month.
 */
package com.prilavia.alarm.todoalarm.data;

import static org.junit.Assert.assertEquals;

import android.icu.util.Calendar;
import android.icu.util.DangiCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// DangiCalendar is marked deprecated in ICU (internal API), but it is the Korean lunar calendar.
@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class HolidayTableTest {

    /**
     * Lunar dates are compared in Korea's time zone, because the calendar day depends on it.
     */
    private static final TimeZone SEOUL = TimeZone.getTimeZone("Asia/Seoul");

    /**
     * Noon keeps each instant well inside its intended day, so time zone conversion cannot move it
     * to a neighbouring date.
     */
    private static Calendar noon(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar(SEOUL);
        calendar.clear();
        calendar.set(year, month, day, 12, 0, 0);
        return calendar;
    }

    @Test
    public void matchesKoreanLunarCalendarForEveryDay() {
        int[] lunarDates = new HolidayTable().getLunarDates();
        // The length is the number of days the table covers.
        assertEquals(6999, lunarDates.length);

        Calendar day = noon(2017, Calendar.JANUARY, 1);
        Calendar dangi = new DangiCalendar(SEOUL, ULocale.KOREA);
        for (int i = 0; i < lunarDates.length; i++, day.add(Calendar.DATE, 1)) {
            dangi.setTimeInMillis(day.getTimeInMillis());
            // Android's ICU (75) counts Dangi years from 2333 BC; ICU 77+ gives the Gregorian year.
            int extendedYear = dangi.get(Calendar.EXTENDED_YEAR);
            // An extended year above 3000 is counted from 2333 BC, so 4350 becomes 2017.
            int year = extendedYear > 3000 ? extendedYear - 2333 : extendedYear;
            // Dangi months count from 0, so adding 1 gives the 1-based month of the yyyyMMdd form.
            int expected = year * 10000 + (dangi.get(Calendar.MONTH) + 1) * 100
                    + dangi.get(Calendar.DAY_OF_MONTH);
            assertEquals("day " + i, expected, lunarDates[i]);
        }
        // The table ends on 2036-02-29, so the loop stopped on 2036-03-01.
        assertEquals(noon(2036, Calendar.MARCH, 1).getTimeInMillis(), day.getTimeInMillis());
    }

    @Test
    public void seollal2028IsTheKoreanDate() {
        long millis = noon(2028, Calendar.JANUARY, 27).getTimeInMillis()
                - noon(2017, Calendar.JANUARY, 1).getTimeInMillis();
        // The millisecond difference divided by 86400000 is the day index counted from 2017-01-01.
        int value = new HolidayTable().getLunarDates()[(int) (millis / 86400000L)];
        // value % 10000 / 100 is the lunar month and value % 100 the lunar day; both must be 1.
        assertEquals(1, value % 10000 / 100);
        assertEquals(1, value % 100);
    }
}
