/*
 * Checks that the search view model matches titles containing the text and limits results by year,
 * using three stored tasks and the dates of the results.
 */
package com.prilavia.alarm.todoalarm.viewmodel;

import com.prilavia.alarm.todoalarm.TestHost;
import com.prilavia.alarm.todoalarm.data.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchDialgogViewModelTest {
    /**
     * Titles containing the text anywhere, in date order: year 0 searches every year, any other
     * year only that one.
     */
    @Test
    public void yearZeroSearchesAllYearsOtherwiseOnlyThatYear() {
        TestHost.setUp();
        TestHost.store(20250105, 900, 1000, "Dentist visit", "pink");
        TestHost.store(20240301, 900, 1000, "Call Dentist", "blue");
        TestHost.store(20240302, 900, 1000, "Other", "blue");
        // Call Dentist was stored second yet comes first, and Other never matches.
        assertEquals(Arrays.asList(20240301, 20250105), dates(new SearchDialgogViewModel(TestHost.repository(), 0, "Dentist")));
        assertEquals(Arrays.asList(20240301), dates(new SearchDialgogViewModel(TestHost.repository(), 2024, "Dentist")));
        assertEquals(Arrays.asList(20250105), dates(new SearchDialgogViewModel(TestHost.repository(), 2025, "Dentist")));
    }

    private static List<Integer> dates(SearchDialgogViewModel viewModel) {
        List<Integer> dates = new ArrayList<>();
        // Dates kept in the view model's result order, so the lists also check ordering.
        for (Task task : viewModel.getResults()) {
            dates.add(task.getDate());
        }
        return dates;
    }
}
