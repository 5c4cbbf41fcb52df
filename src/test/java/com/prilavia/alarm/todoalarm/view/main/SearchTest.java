/*
 * Checks the search bar of the month screen. setUp stores three tasks in 2024 and 2025, two of
 * whose titles contain Dentist. search() focuses the field with the soft keyboard shown, picks a
 * spinner position, types the text, clicks the search icon and settles. A match opens a
 * SearchDialogFragment in the calendar's child fragment manager, and tapping a result starts the
 * editor. No match shows a toast instead.
 */
package com.prilavia.alarm.todoalarm.view.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.TestHost;
import com.prilavia.alarm.todoalarm.binding.CalendarFragmentBinding;
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity activity;
    private CalendarFragment calendar;
    private int idx;

    @Before
    public void setUp() {
        TestHost.setUp();
        // The idx of the 2025 task, which the result tap must send to the editor.
        idx = TestHost.store(20250105, 1430, 1600, "Dentist visit", "pink").getIdx();
        TestHost.store(20240301, 900, 930, "Call Dentist", "blue");
        TestHost.store(20240302, 900, 930, "Other", "blue");
        activity = TestHost.launch();
        calendar = (CalendarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame1);
    }

    private void search(int yearPosition, String text) {
        CalendarFragmentBinding binding = calendar.getBinding();
        binding.etSearch.requestFocus();
        // Focus and soft input are set up first, so the test can check afterwards that the search
        // click hid the keyboard.
        shadowOf(activity).setCurrentFocus(binding.etSearch);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(binding.etSearch, 0);
        binding.spYear.setSelection(yearPosition);
        binding.etSearch.setText(text);
        binding.ivSearch.performClick();
        TestHost.settle();
    }

    @Test
    public void allYearsListsEveryMatchInDateOrder() {
        search(0, "Dentist");
        // The keyboard is hidden once the search runs.
        assertFalse(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        SearchDialogFragment dialog = (SearchDialogFragment) calendar.getChildFragmentManager().findFragmentByTag("Dentist0");
        assertEquals((int) ViewModelProviders.of(activity).get(MainViewModel.class).getDialogHeight(), dialog.getDialog().getWindow().getAttributes().height);
        // Results run by date, 2024 before 2025, whatever the order in which they were stored.
        assertEquals(Arrays.asList("Call Dentist", "20240301", "09:00 - 09:30", "", "Dentist visit", "20250105", "14:30 - 16:00", ""),
                TestHost.texts(dialog.getView()));
        ((RecyclerView) dialog.getView().findViewById(R.id.rv_search)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // January 5, 2025 is a Sunday, so the weekday digit is 1 and the Sunday key is that date
        // itself.
        assertEquals("114301600", intent.getStringExtra("time"));
        assertEquals(20250105, intent.getIntExtra("sunday", 0));
        assertEquals(idx, intent.getIntExtra("idx", -1));
    }

    /**
     * Position 8 is 2024, where "visit" matches nothing.
     */
    @Test
    public void noMatchToastsAndLeavesNoDialog() {
        search(8, "visit");
        assertEquals("검색 결과가 없습니다.", ShadowToast.getTextOfLatestToast());
        // No dialog fragment is added under the tag built from the text and year, and the latest
        // dialog is not showing.
        assertEquals(null, calendar.getChildFragmentManager().findFragmentByTag("visit2024"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
