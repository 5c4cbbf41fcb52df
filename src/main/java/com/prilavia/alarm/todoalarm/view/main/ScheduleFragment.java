/*
 * Shows tasks as a pager of weeks and keeps it in step with the activity-wide MainViewModel.
 * onCreateView gets the task DAO, binds a ScheduleViewModel built over that DAO's repository, and
 * builds the pager through initWeekPager. That order matters because initWeekPager reads the
 * binding. Paging publishes the shown week's time as the selected date, and the selected-date
 * observer rewrites the year label and the cached yearText that page changes compare against.
 * Buttons jump to the current week, copy an earlier week's tasks into the shown one through the
 * DAO directly, or flip MainViewModel's view flags.
 */
package com.prilavia.alarm.todoalarm.view.main;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.adapter.MonthPagerAdapter2;
import com.prilavia.alarm.todoalarm.binding.WeekScheduleBinding;
import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase;
import com.prilavia.alarm.todoalarm.data.resource.local.TaskDao;
import com.prilavia.alarm.todoalarm.util.ViewModelFactories;
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.ScheduleViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class ScheduleFragment extends Fragment {
    private WeekScheduleBinding binding;
    private MonthPagerAdapter2 weekAdapter;
    private TaskDao scheduleDao;
    /**
     * The page index the pager is moved to after the weeks are rebuilt or prepended. It is also
     * handed to the adapter's constructor.
     */
    private final int centerPage = 800;

    /**
     * Rebuilds the weeks around the current time and then shows the center page. The adapter is
     * notified before setCurrentItem so the pager moves over the refilled pages. The binding must
     * already be set, because the last step reads binding.vpWeek without a check.
     */
    private final void resetToCenter() {
        MonthPagerAdapter2 adapter = this.weekAdapter;
        if (adapter != null) {
            adapter.clearWeeks();
        }
        MonthPagerAdapter2 fillAdapter = this.weekAdapter;
        if (fillAdapter != null) {
            fillAdapter.fillWeeks(System.currentTimeMillis());
        }
        MonthPagerAdapter2 notifyAdapter = this.weekAdapter;
        if (notifyAdapter != null) {
            notifyAdapter.notifyDataSetChanged();
        }
        WeekScheduleBinding weekScheduleBinding = this.binding;
        weekScheduleBinding.vpWeek.setCurrentItem(this.centerPage);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppDatabase.Companion databaseCompanion = AppDatabase.Companion;
        FragmentActivity fragmentActivity = getActivity();
        Context applicationContext = fragmentActivity.getApplicationContext();
        // The DAO comes from the database for the application context, not the activity, and it is
        // kept in a field because shiftSchedules queries and inserts through it directly.
        this.scheduleDao = databaseCompanion.getDatabase(applicationContext).getTaskDao();
        ViewModelFactories factories = ViewModelFactories.INSTANCE;
        TaskRepository.Companion repositoryCompanion = TaskRepository.Companion;
        TaskDao taskDao = this.scheduleDao;
        // The ScheduleViewModel's repository wraps the same DAO, so rows inserted by
        // shiftSchedules go to the same database the view model reads from.
        ScheduleViewModel.ScheduleViewModelFactory factory = factories.createScheduleViewModel(repositoryCompanion.getInstance(taskDao));
        ScheduleViewModel viewModel = ViewModelProviders.of(this, factory).get(ScheduleViewModel.class);
        WeekScheduleBinding weekScheduleBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_schedule, viewGroup, false);
        weekScheduleBinding.setViewModel(viewModel);
        LifecycleOwner lifecycleOwner = this;
        // Setting the fragment as lifecycle owner lets LiveData bound in fragment_schedule refresh
        // the views while the fragment is active.
        weekScheduleBinding.setLifecycleOwner(lifecycleOwner);
        // The binding is stored before initWeekPager, which reads binding.vpWeek and would fail on
        // a null field.
        this.binding = weekScheduleBinding;
        initWeekPager();
        FragmentActivity fragmentActivity2 = getActivity();
        // The observer runs for every change of the shared selected date, including the one
        // onPageSelected makes itself. It writes the year both to tvYear and to yearText, so the
        // next page-change comparison starts from the label that is shown.
        ViewModelProviders.of(fragmentActivity2).get(MainViewModel.class).getSelectedDate().observe(lifecycleOwner, new Observer<Long>() {
            @Override
            public final void onChanged(Long time) {
                WeekScheduleBinding currentBinding = ScheduleFragment.this.getBinding();
                currentBinding.tvYear.setText(ScheduleFragment.this.getYearFormat().format(time));
                ScheduleFragment scheduleFragment = ScheduleFragment.this;
                SimpleDateFormat format = ScheduleFragment.this.getYearFormat();
                FragmentActivity activity = ScheduleFragment.this.getActivity();
                Long date = ViewModelProviders.of(activity).get(MainViewModel.class).getSelectedDate().getValue();
                String year = format.format(date);
                scheduleFragment.setYearText(year);
            }
        });
        WeekScheduleBinding weekScheduleBinding2 = this.binding;
        weekScheduleBinding2.vpWeek.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ViewPager viewPager;
                int item;
                // Extend the pager when either end is reached and jump back into the range
                if (position == 0) {
                    // Reaching the first page adds earlier weeks. The pager then jumps without
                    // animation to centerPage, so the user can keep swiping backwards.
                    MonthPagerAdapter2 adapter = ScheduleFragment.this.getWeekAdapter();
                    adapter.prependWeeks();
                    MonthPagerAdapter2 notifyAdapter = ScheduleFragment.this.getWeekAdapter();
                    if (notifyAdapter != null) {
                        notifyAdapter.notifyDataSetChanged();
                    }
                    WeekScheduleBinding currentBinding = ScheduleFragment.this.getBinding();
                    viewPager = currentBinding.vpWeek;
                    item = ScheduleFragment.this.getCenterPage();
                    viewPager.setCurrentItem(item, false);
                } else {
                    MonthPagerAdapter2 adapter = ScheduleFragment.this.getWeekAdapter();
                    // Only the last page extends forward. Any page between the ends falls through
                    // to the year and date updates below.
                    if (position == adapter.getCount() - 1) {
                        MonthPagerAdapter2 extendAdapter = ScheduleFragment.this.getWeekAdapter();
                        extendAdapter.appendWeeks();
                        MonthPagerAdapter2 notifyAdapter = ScheduleFragment.this.getWeekAdapter();
                        if (notifyAdapter != null) {
                            notifyAdapter.notifyDataSetChanged();
                        }
                        WeekScheduleBinding currentBinding = ScheduleFragment.this.getBinding();
                        viewPager = currentBinding.vpWeek;
                        MonthPagerAdapter2 countAdapter = ScheduleFragment.this.getWeekAdapter();
                        // The target index leaves centerPage pages after the current page. For
                        // example, a count of 2000 after appending gives 2000 - (800 + 1) = 1199.
                        item = countAdapter.getCount() - (ScheduleFragment.this.getCenterPage() + 1);
                        viewPager.setCurrentItem(item, false);
                    }
                }
                String yearText = ScheduleFragment.this.getYearText();
                SimpleDateFormat format = ScheduleFragment.this.getYearFormat();
                MonthPagerAdapter2 adapter = ScheduleFragment.this.getWeekAdapter();
                // The year label is rewritten only when the year of the selected week differs from
                // the cached text. Swiping within one year leaves tvYear untouched.
                if (!yearText.equals(format.format(Long.valueOf(adapter.getWeekTime(position))))) {
                    ScheduleFragment scheduleFragment = ScheduleFragment.this;
                    SimpleDateFormat yearFormat = ScheduleFragment.this.getYearFormat();
                    MonthPagerAdapter2 calendarAdapter = ScheduleFragment.this.getWeekAdapter();
                    String year = yearFormat.format(Long.valueOf(calendarAdapter.getWeekTime(position)));
                    scheduleFragment.setYearText(year);
                    WeekScheduleBinding currentBinding = ScheduleFragment.this.getBinding();
                    currentBinding.tvYear.setText(ScheduleFragment.this.getYearText());
                }
                FragmentActivity activity = ScheduleFragment.this.getActivity();
                MainViewModel mainViewModel = ViewModelProviders.of(activity).get(MainViewModel.class);
                MonthPagerAdapter2 dateAdapter = ScheduleFragment.this.getWeekAdapter();
                // Publishing the week time here notifies the selected-date observer above, which
                // rewrites the year label from the same value.
                mainViewModel.getSelectedDate().setValue(Long.valueOf(dateAdapter.getWeekTime(position)));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        FragmentActivity fragmentActivity3 = getActivity();
        ViewModelProviders.of(fragmentActivity3).get(MainViewModel.class).getShowMonth().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                // Only a true value scrolls. A false value leaves the pager where it is.
                if (bool) {
                    ScheduleFragment scheduleFragment = ScheduleFragment.this;
                    FragmentActivity activity = ScheduleFragment.this.getActivity();
                    Long date = ViewModelProviders.of(activity).get(MainViewModel.class).getSelectedDate().getValue();
                    // scrollToDate receives the selected date. If that date is outside the loaded
                    // range, it rebuilds the pages around the same value.
                    scheduleFragment.scrollToDate(date.longValue());
                }
            }
        });
        WeekScheduleBinding weekScheduleBinding3 = this.binding;
        weekScheduleBinding3.ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = ScheduleFragment.this.getActivity();
                Boolean bool = ViewModelProviders.of(activity).get(MainViewModel.class).getShowWeek().getValue();
                // Acts only when showWeek holds FALSE. A null value fails this test, so nothing is
                // set.
                if (Boolean.FALSE.equals(bool)) {
                    FragmentActivity activity2 = ScheduleFragment.this.getActivity();
                    // The shown week answers the share; a rebuild of the pages shows a week without selecting it
                    ViewModelProviders.of(activity2).get(MainViewModel.class).setWeekStart(ScheduleFragment.this.getWeekAdapter().getWeekTime(ScheduleFragment.this.getBinding().vpWeek.getCurrentItem()));
                    // setWeekStart runs first because setValue on the main thread notifies active
                    // showWeek observers at once, and they then find the new week start already
                    // set.
                    ViewModelProviders.of(activity2).get(MainViewModel.class).getShowWeek().setValue(true);
                }
            }
        });
        WeekScheduleBinding weekScheduleBinding4 = this.binding;
        weekScheduleBinding4.btnThisWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // If the current time lies outside the loaded weeks, scrollToDate rebuilds around
                // the selected date rather than around this time.
                ScheduleFragment.this.scrollToDate(System.currentTimeMillis());
            }
        });
        WeekScheduleBinding weekScheduleBinding5 = this.binding;
        weekScheduleBinding5.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ScheduleFragment scheduleFragment = ScheduleFragment.this;
                WeekScheduleBinding currentBinding = ScheduleFragment.this.getBinding();
                Spinner spinner = currentBinding.spinner;
                // The spinner index chooses the source week. Index 0 copies from one week back,
                // and index 2 from three weeks back.
                scheduleFragment.shiftSchedules(spinner.getSelectedItemPosition());
            }
        });
        WeekScheduleBinding weekScheduleBinding6 = this.binding;
        weekScheduleBinding6.ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = ScheduleFragment.this.getActivity();
                // Clears showDay in the shared view model. Whatever observes that flag decides the
                // resulting view switch.
                ViewModelProviders.of(activity).get(MainViewModel.class).getShowDay().setValue(false);
            }
        });
        WeekScheduleBinding weekScheduleBinding7 = this.binding;
        return weekScheduleBinding7.getRoot();
    }

    /**
     * A time strictly between the first and last loaded week times is reached with an animated
     * move to its page. In any other case, including a time equal to either bound, the weeks are
     * cleared and refilled around MainViewModel's selected date, not around the given time, and
     * the pager jumps to centerPage.
     */
    public final void scrollToDate(long time) {
        MonthPagerAdapter2 adapter = this.weekAdapter;
        if (adapter.getFirstWeekTime() < time) {
            MonthPagerAdapter2 rangeAdapter = this.weekAdapter;
            if (rangeAdapter.getLastWeekTime() > time) {
                WeekScheduleBinding weekScheduleBinding = this.binding;
                ViewPager viewPager = weekScheduleBinding.vpWeek;
                MonthPagerAdapter2 positionAdapter = this.weekAdapter;
                viewPager.setCurrentItem(positionAdapter.getPositionForDate(time));
                return;
            }
        }
        adapter = this.weekAdapter;
        if (adapter != null) {
            adapter.clearWeeks();
        }
        MonthPagerAdapter2 fillAdapter = this.weekAdapter;
        FragmentActivity activity = getActivity();
        Long date = ViewModelProviders.of(activity).get(MainViewModel.class).getSelectedDate().getValue();
        fillAdapter.fillWeeks(date.longValue());
        adapter = this.weekAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        WeekScheduleBinding weekScheduleBinding2 = this.binding;
        weekScheduleBinding2.vpWeek.setCurrentItem(this.centerPage);
    }

    /**
     * Formats the year label compared and shown in onPageSelected and the selected-date observer.
     */
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.KOREA);
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.KOREA);
    /**
     * Last year string shown in tvYear. It is written by both the page listener and the
     * selected-date observer.
     */
    private String yearText = "";

    public final SimpleDateFormat getYearFormat() {
        return this.yearFormat;
    }

    public final String getYearText() {
        return this.yearText;
    }

    public final void setYearText(String yearText) {
        this.yearText = yearText;
    }

    public final WeekScheduleBinding getBinding() {
        return this.binding;
    }

    public final int getCenterPage() {
        return this.centerPage;
    }

    public final MonthPagerAdapter2 getWeekAdapter() {
        return this.weekAdapter;
    }

    /**
     * The adapter gets the child fragment manager, the activity as context, the pager itself and
     * centerPage. resetToCenter then fills it around the current time before the first page is
     * shown.
     */
    public final void initWeekPager() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentActivity activity = getActivity();
        Context context = activity;
        WeekScheduleBinding weekScheduleBinding = this.binding;
        ViewPager viewPager = weekScheduleBinding.vpWeek;
        this.weekAdapter = new MonthPagerAdapter2(childFragmentManager, context, viewPager, this.centerPage);
        weekScheduleBinding = this.binding;
        ViewPager viewPager2 = weekScheduleBinding.vpWeek;
        viewPager2.setAdapter(this.weekAdapter);
        resetToCenter();
    }

    /**
     * Turns a time into the integer date key used by the DAO. Key K splits as year K/10000, month
     * (K%10000)/100 and day K%100.
     */
    private final SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyyMMdd");

    // Copies the schedules of the week (position + 1) weeks back into the shown week, if that week is empty
    public final void shiftSchedules(int position) {
        TaskDao taskDao = this.scheduleDao;
        SimpleDateFormat simpleDateFormat = this.dateKeyFormat;
        MonthPagerAdapter2 adapter = this.weekAdapter;
        WeekScheduleBinding weekScheduleBinding = this.binding;
        ViewPager viewPager = weekScheduleBinding.vpWeek;
        // The key of the week shown now. getTasksIn is queried with that week time's yyyyMMdd
        // value.
        String format = simpleDateFormat.format(Long.valueOf(adapter.getWeekTime(viewPager.getCurrentItem())));
        int size = taskDao.getTasksIn(Integer.parseInt(format)).size();
        // Copying goes ahead only into a week with no tasks. Otherwise the toast below is shown
        // and nothing is written.
        if (size == 0) {
            taskDao = this.scheduleDao;
            simpleDateFormat = this.dateKeyFormat;
            adapter = this.weekAdapter;
            weekScheduleBinding = this.binding;
            viewPager = weekScheduleBinding.vpWeek;
            // The source week is position + 1 pages before the current one. Its key is built the
            // same way as the target's.
            format = simpleDateFormat.format(Long.valueOf(adapter.getWeekTime(viewPager.getCurrentItem() - (position + 1))));
            List<Task> tasksIn = taskDao.getTasksIn(Integer.parseInt(format));
            Calendar calendar = Calendar.getInstance();
            int taskCount = tasksIn.size();
            for (int index = 0; index < taskCount; index++) {
                Integer day = tasksIn.get(index).getDate();
                int year = day.intValue() / 10000;
                day = tasksIn.get(index).getDate();
                int month = (day.intValue() % 10000) / 100;
                day = tasksIn.get(index).getDate();
                // Calendar months are 0-based, so the key's month is reduced by one.
                // Calendar.getInstance carries the present time of day, but only the date survives
                // formatting to yyyyMMdd.
                calendar.set(year, month - 1, day.intValue() % 100);
                // Adding whole weeks lets Calendar roll the day across month and year ends. The
                // new key is then read back through dateKeyFormat.
                calendar.add(Calendar.WEEK_OF_YEAR, position + 1);
                simpleDateFormat = this.dateKeyFormat;
                format = simpleDateFormat.format(Long.valueOf(calendar.getTimeInMillis()));
                int parseInt = Integer.parseInt(format);
                tasksIn.get(index).setDate(Integer.valueOf(parseInt));
                // yearMonth, year and month are recomputed from the new key so they match the
                // shifted date. For key K these are K/100, K/10000 and (K%10000)/100.
                tasksIn.get(index).setYearMonth(Integer.valueOf(parseInt / 100));
                tasksIn.get(index).setYear(Integer.valueOf(parseInt / 10000));
                tasksIn.get(index).setMonth(Integer.valueOf((parseInt % 10000) / 100));
                day = tasksIn.get(index).getStartSunday();
                year = day.intValue() / 10000;
                day = tasksIn.get(index).getStartSunday();
                month = (day.intValue() % 10000) / 100;
                day = tasksIn.get(index).getStartSunday();
                // startSunday is decoded and shifted by the same number of weeks as the date, so
                // the task's week start moves with it.
                calendar.set(year, month - 1, day.intValue() % 100);
                calendar.add(Calendar.WEEK_OF_YEAR, position + 1);
                SimpleDateFormat simpleDateFormat2 = this.dateKeyFormat;
                tasksIn.get(index).setStartSunday(Integer.valueOf(Integer.parseInt(simpleDateFormat2.format(Long.valueOf(calendar.getTimeInMillis())))));
                // idx is cleared before the insert, so the copied rows do not reuse the idx of the
                // source tasks. The loaded objects change only in memory, and the source week's
                // rows are left as they were.
                tasksIn.get(index).setIdx(null);
                taskDao = this.scheduleDao;
                taskDao.insertTask(tasksIn.get(index));
            }
            return;
        }
        // The Korean text asks the user to delete all of this week's schedules before schedules
        // can be added.
        Toast.makeText(getActivity(), "일정 추가를 위해 이번주의 일정을 모두 지워 주세요.", Toast.LENGTH_SHORT).show();
    }

    private HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache after the base class has destroyed the view. clearViewCache skips a
        // null map.
        clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
