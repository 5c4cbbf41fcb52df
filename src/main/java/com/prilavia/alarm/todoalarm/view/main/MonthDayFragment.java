/*
 * Shows a dialog with a paging week view centered on a date passed in the arguments, and keeps the
 * activity's selected date in step with the page shown. onCreateView builds a MonthDayViewModel
 * over the task repository and decodes the yyyyMMdd argument into calendar. It wires a
 * WeekPagerAdapter to the ViewPager and calls refreshPager to build pages around that date and
 * move to index centerPage. On reaching either end, the adapter is extended with more days and the
 * pager jumps inward so paging can go on. Each page selection calls syncSelectedDate, and onResume
 * sizes the dialog from the height MainActivity stored.
 */
package com.prilavia.alarm.todoalarm.view.main;

import android.app.Dialog;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.adapter.WeekPagerAdapter;
import com.prilavia.alarm.todoalarm.binding.MonthDayBinding;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase;
import com.prilavia.alarm.todoalarm.util.ViewModelFactories;
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.MonthDayViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public final class MonthDayFragment extends DialogFragment {
  /**
   * Fixed at 60 by the constructor. It is passed to the WeekPagerAdapter constructor and is the
   * landing index after a rebuild or a jump at the first page.
   */
  private final int centerPage;
  private WeekPagerAdapter pagerAdapter;
  private MonthDayBinding binding;

  private Bundle args;
  /**
   * Date argument as a yyyyMMdd integer, split into year, month and day in onCreateView.
   */
  private Integer date;

  public final int getCenterPage() {
    return this.centerPage;
  }

  public final WeekPagerAdapter getPagerAdapter() {
    return this.pagerAdapter;
  }

  public final MonthDayBinding getBinding() {
    return this.binding;
  }

  /**
   * calendar starts at the current time and is overwritten in onCreateView from the date argument.
   */
  public MonthDayFragment() {
    this.centerPage = 60;
    calendar = Calendar.getInstance();
    yearFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
    monthFormat = new SimpleDateFormat("MM", Locale.KOREA);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewModelFactories factories = ViewModelFactories.INSTANCE;
    TaskRepository.Companion taskRepositoryCompanion = TaskRepository.Companion;
    AppDatabase.Companion databaseCompanion = AppDatabase.Companion;
    FragmentActivity activity = this.getActivity();

    Context applicationContext = activity.getApplicationContext();
    // This view model is scoped to the fragment. MainViewModel is read later through
    // ViewModelProviders.of(activity), which returns the same instance MainActivity created.
    MonthDayViewModel viewModel = ViewModelProviders.of(this, factories.createMonthDayViewModel(taskRepositoryCompanion.getInstance(databaseCompanion.getDatabase(applicationContext).getTaskDao()))).get(MonthDayViewModel.class);
    // Inflated with attachToParent false; the returned root is handed to the dialog.
    MonthDayBinding newBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_month_day_dialog, container, false);
    newBinding.setViewModel(viewModel);
    newBinding.setLifecycleOwner(this);
    MonthDayBinding currentBinding = this.binding = newBinding;
    //여기서 받음
    this.args = this.getArguments();
    Bundle arguments = this.args;

    this.date = arguments.getInt("date");
    Log.e("calendar click day date", String.valueOf(this.date));
    Calendar selectedCalendar = this.calendar;

    // the date argument is encoded as yyyyMMdd
    Integer dateValue = this.date;

    int year = dateValue.intValue() / 10000;
    dateValue = this.date;

    // Calendar months are zero-based, so the MM digits are reduced by one: digits 07 give index 6.
    int month = dateValue.intValue() % 10000 / 100 - 1;
    dateValue = this.date;

    // The last two digits are the day of month.
    selectedCalendar.set(year, month, dateValue.intValue() % 100);

    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
    selectedCalendar = this.calendar;
    Log.e("calendar click day", dayFormat.format(selectedCalendar.getTime()));

    FragmentManager childFragmentManager = this.getChildFragmentManager();
    FragmentActivity hostActivity = this.getActivity();

    int pages = this.centerPage;
    ViewPager viewPager = currentBinding.viewPager;
    this.pagerAdapter = new WeekPagerAdapter(childFragmentManager, hostActivity, viewPager, pages);

    currentBinding = this.binding;

    ViewPager adapterPager = currentBinding.viewPager;
    // The adapter must be attached before refreshPager fills it and sets the current item.
    adapterPager.setAdapter(this.pagerAdapter);

    currentBinding = this.binding;

    currentBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        int targetItem;
        ViewPager pager;
        // Position 0 is the first page. addPreviousDays runs there, and the target index becomes
        // centerPage, which is 60.
        if (position == 0) {
          WeekPagerAdapter adapter = MonthDayFragment.this.getPagerAdapter();

          adapter.addPreviousDays();
          adapter = MonthDayFragment.this.getPagerAdapter();
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }

          MonthDayBinding pagerBinding = MonthDayFragment.this.getBinding();

          pager = pagerBinding.viewPager;
          targetItem = MonthDayFragment.this.getCenterPage();
          // false moves the pager without animating across the inserted pages.
          pager.setCurrentItem(targetItem, false);
          // The days shifted by the prepending: the shown page is now at targetItem.
          position = targetItem;
        } else {
          WeekPagerAdapter adapter = MonthDayFragment.this.getPagerAdapter();

          // At the last index, getCount() - 1, addNextDays runs instead.
          if (position == adapter.getCount() - 1) {
            adapter = MonthDayFragment.this.getPagerAdapter();

            adapter.addNextDays();
            adapter = MonthDayFragment.this.getPagerAdapter();
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }

            MonthDayBinding pagerBinding = MonthDayFragment.this.getBinding();

            pager = pagerBinding.viewPager;
            WeekPagerAdapter countAdapter = MonthDayFragment.this.getPagerAdapter();

            targetItem = countAdapter.getCount();
            // The target is getCount() - (centerPage + 1). For example, if it returns 180, the target is
            // 119.
            targetItem -= MonthDayFragment.this.getCenterPage() + 1;
            pager.setCurrentItem(targetItem, false);
          }
        }

        // Runs for every position, with the index of the page shown after any jump at the edges.
        MonthDayFragment.this.syncSelectedDate(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // Runs after the listener is added, so its setCurrentItem may already dispatch onPageSelected
    // and syncSelectedDate.
    this.refreshPager();
    MonthDayBinding rootBinding = this.binding;

    return rootBinding.getRoot();
  }

  /**
   * Holds the decoded date argument; refreshPager builds the weeks around it.
   */
  private final Calendar calendar;
  /**
   * The "yyyy" and "MM" formats compare the page day with the selected date by year and month.
   */
  private SimpleDateFormat yearFormat;
  private SimpleDateFormat monthFormat;

  /**
   * Rebuilds the pages around calendar and returns the pager to index centerPage. The adapter steps
   * are skipped while pagerAdapter is null, but binding must already be set.
   */
  public final void refreshPager() {
    WeekPagerAdapter adapter = this.pagerAdapter;
    Calendar selectedCalendar;
    if (adapter != null) {
      // Days are cleared before initWeek, so the rebuild starts from an empty list.
      adapter.clearDays();
    }

    adapter = this.pagerAdapter;
    if (adapter != null) {
      selectedCalendar = this.calendar;
      adapter.initWeek(selectedCalendar);
    }

    adapter = this.pagerAdapter;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }

    MonthDayBinding currentBinding = this.binding;
    currentBinding.viewPager.setCurrentItem(this.centerPage);
  }

  /**
   * Null-checked because viewCache is only ever created lazily.
   */
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }


  private HashMap viewCache;

  /**
   * Compares month text first; because "MM" alone matches the same month in different years, the
   * year is compared too. It returns only when both match. Otherwise the page day is posted to the
   * activity-scoped selectedDate. Example: page month 03 and selected month 03 in the same year
   * posts nothing; month 03 of another year posts. DateFormat.format(Object) reads the Long as
   * epoch millis.
   */
  public final void syncSelectedDate(int position) {
    SimpleDateFormat pageFormat = this.monthFormat;
    WeekPagerAdapter adapter = this.pagerAdapter;
    Long pageDate;
    if (adapter != null) {
      pageDate = adapter.getDayMillis(position);
    } else {
      pageDate = null;
    }

    String pageText = pageFormat.format(pageDate);
    SimpleDateFormat selectedFormat = this.monthFormat;
    FragmentActivity activity = this.getActivity();

    // the selected date only moves when the page shows another month or year
    if (pageText.equals(selectedFormat.format(ViewModelProviders.of(activity).get(MainViewModel.class).getSelectedDate().getValue()))) {
      selectedFormat = this.yearFormat;
      adapter = this.pagerAdapter;
      Long yearDate;
      if (adapter != null) {
        yearDate = adapter.getDayMillis(position);
      } else {
        yearDate = null;
      }

      pageText = selectedFormat.format(yearDate);
      selectedFormat = this.yearFormat;
      activity = this.getActivity();

      if (pageText.equals(selectedFormat.format(ViewModelProviders.of(activity).get(MainViewModel.class).getSelectedDate().getValue()))) {
        return;
      }
    }

    activity = this.getActivity();

    MutableLiveData<Long> selectedDate = ViewModelProviders.of(activity).get(MainViewModel.class).getSelectedDate();
    adapter = this.pagerAdapter;
    if (adapter != null) {
      pageDate = adapter.getDayMillis(position);
    } else {
      pageDate = null;
    }

    // postValue delivers on the main thread later, so observers see the new date after this method
    // returns.
    selectedDate.postValue(pageDate);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops cached views once the fragment's view is gone.
    this.clearViewCache();
  }

  @Override
  public void onResume() {
    // getDialog must be non-null, so this fragment has to be shown as a dialog; the size is set
    // before super.onResume.
    Dialog dialog = this.getDialog();
    Window window = dialog.getWindow();

    // full width, height taken from the main view model
    int width = ViewGroup.LayoutParams.MATCH_PARENT;
    FragmentActivity activity = this.getActivity();

    // dialogHeight is three quarters of MainActivity's first frame height. The int cast drops the
    // fraction, so 900.75 becomes 900.
    int height = (int)ViewModelProviders.of(activity).get(MainViewModel.class).getDialogHeight();
    // Setting the window layout overrides the size the dialog would otherwise take.
    window.setLayout(width, height);
    super.onResume();
  }
}
