/*
 * Shows one week of tasks as a grid of seven day columns and 24 hour rows, draws a colored label
 * for each task, and can share the week as an image. onCreateView reads this page's Sunday key,
 * fills the seven day headers and dayKeys, and registers one-shot layout listeners that measure
 * cell, divider and row sizes into fields. The touch hit test, the initial scroll and addEvent all
 * rely on those measured sizes. A touch records a day and hour that the following click sends to
 * the editor activity. Each change of the task list LiveData redraws all labels, and an
 * activity-wide flag starts the capture and send.
 */
package com.prilavia.alarm.todoalarm.view.main;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.binding.FragmentChildWeekBinding;
import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase;
import com.prilavia.alarm.todoalarm.util.ViewModelFactories;
import com.prilavia.alarm.todoalarm.view.select.SelectAcitivity;
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel;
import com.prilavia.alarm.todoalarm.viewmodel.ScheduleChildViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the measured grid geometry and the touch selection in mutable fields; the Float sizes stay
 * null until the layout listeners in onCreateView have run, and the touch listener and addEvent
 * read them.
 */
public final class ChildWeekFragment extends Fragment {
    /**
     * Emptied by clearCache when the view is destroyed.
     */
    private HashMap cache;
    /**
     * This page's Sunday as a yyyyMMdd integer from the "sunday" argument; it is sent to the
     * editor and compared with the shown week before sharing.
     */
    private int sundayDate;
    /**
     * Set to false on every new press and to true when the press lands inside a day cell; the
     * click listener opens the editor only while it is true.
     */
    private boolean selecting;
    /**
     * Hour row, 0 to 23, of the last touch that hit a cell.
     */
    private int selectedHour;
    /**
     * Day column, 1 to 7; the touch test starts at column 1, so the first column is never
     * selected.
     */
    private int selectedDay;
    /**
     * Width of one hour cell, measured from tv00.
     */
    private Float cellWidth;
    /**
     * Counts finished layout listeners; each of the three fires once and the count stops at 3.
     */
    private int layoutPass;
    private Float containerHeight;
    /**
     * Row pitch, cell height plus divider; row h starts at hourHeight * h.
     */
    private Float hourHeight;
    private FragmentChildWeekBinding binding;
    /**
     * Set to sundayDate, then moved forward one day per header in onCreateView, so afterwards it
     * points at Saturday; getTodayKey reads whatever day it holds.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * yyyyMMdd keys for Sunday through Saturday at indexes 0 to 6, used to match task dates to
     * this week.
     */
    private final int[] dayKeys = new int[7];
    /**
     * Turns the shown week start into yyyyMMdd text so it can be parsed and compared with
     * sundayDate.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
    /**
     * Height of one hour cell from tv00, without the divider.
     */
    private Float cellHeight;
    private Float gridWidth;
    private Float dividerSize;
    private Float columnPitch;
    /**
     * Height of a 5-minute slot, cellHeight / 12; a 120 px cell gives 10 px slots.
     */
    private Float slotHeight;

    /**
     * Renders a view into a new ARGB_8888 bitmap of the requested size: the view's background
     * drawable first, or a white fill if it has none, then the view's own drawing on top. The size
     * need not match the view; the share code makes the header bitmap taller so the week fits
     * beneath it.
     */
    private final Bitmap captureView(View v, int height, int width) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return bmp;
    }

    /**
     * Static entry point that only forwards to captureView; the share observer uses it for both
     * the header and the week.
     */
    public static final Bitmap captureViewFrom(ChildWeekFragment fragment, View v, int height, int width) {
        return fragment.captureView(v, height, width);
    }

    /**
     * Returns a new bitmap with bmp1's size and config, bmp1 copied at the origin and bmp2 drawn
     * at x 0, y bmpHigerHeight. Anything of bmp2 beyond bmp1's bounds is cut off, so the share
     * code sizes bmp1 to header height plus week height.
     */
    public final Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2, int bmpHigerHeight) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, (float) bmpHigerHeight, null);
        return bmOverlay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bundle.getInt yields 0 when "sunday" is absent.
        Bundle args = getArguments();
        sundayDate = args.getInt("sunday");
        // Index 0 is Sunday; indexes 1 to 6 are read from the advancing calendar below.
        dayKeys[0] = sundayDate;
        // Splits yyyyMMdd into year, month and day; the month is reduced by one because Calendar
        // months start at zero.
        calendar.set(sundayDate / 10000, sundayDate % 10000 / 100 - 1, sundayDate % 100);
        ViewModelFactories factories = ViewModelFactories.INSTANCE;
        TaskRepository.Companion repositoryCompanion = TaskRepository.Companion;
        AppDatabase.Companion databaseCompanion = AppDatabase.Companion;
        FragmentActivity activity = getActivity();
        Context context = activity.getApplicationContext();
        // The factory gets a task repository built on the app database's task DAO, plus this
        // page's Sunday key.
        ScheduleChildViewModel.ScheduleChildViewModelFactory factory = factories.createScheduleChildViewModel(repositoryCompanion.getInstance(databaseCompanion.getDatabase(context).getTaskDao()), sundayDate);
        // Scoped to this fragment, so each week page gets its own view model.
        ScheduleChildViewModel viewModel = ViewModelProviders.of(this, factory).get(ScheduleChildViewModel.class);

        // Inflated without attaching to container; the returned root is attached by the fragment
        // machinery.
        FragmentChildWeekBinding childBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_child_week, container, false);
        childBinding.setVm(viewModel);
        LifecycleOwner owner = this;
        // Lets bound LiveData follow this fragment's lifecycle.
        childBinding.setLifecycleOwner(owner);
        this.binding = childBinding;

        // Each header shows a label, a line break, then month.day; 1 is added because MONTH is
        // zero-based.
        binding.tvSun.setText("일\n" + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE));
        // After each header the calendar moves forward a day and the new key is stored, so
        // dayKeys[1] to dayKeys[6] hold Monday to Saturday; Calendar carries month and year
        // changes.
        calendar.add(Calendar.DATE, 1);
        dayKeys[1] = getTodayKey();
        binding.tvMon.setText("월\n" + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE));
        calendar.add(Calendar.DATE, 1);
        dayKeys[2] = getTodayKey();
        binding.tvTue.setText("화\n" + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE));
        calendar.add(Calendar.DATE, 1);
        dayKeys[3] = getTodayKey();
        binding.tvWed.setText("수\n" + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE));
        calendar.add(Calendar.DATE, 1);
        dayKeys[4] = getTodayKey();
        binding.tvThu.setText("목\n" + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE));
        calendar.add(Calendar.DATE, 1);
        dayKeys[5] = getTodayKey();
        binding.tvFri.setText("금\n" + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE));
        calendar.add(Calendar.DATE, 1);
        dayKeys[6] = getTodayKey();
        binding.tvSat.setText("토\n" + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE));

        // Each of the three listeners removes itself on its first call, so every size is measured
        // exactly once.
        binding.constraintLayout3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ChildWeekFragment.this.getBinding().constraintLayout3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ConstraintLayout conLay = ChildWeekFragment.this.getBinding().constraintLayout3;
                ChildWeekFragment.this.setContainerHeight(Float.valueOf((float) conLay.getHeight()));

                ConstraintLayout conLay2 = ChildWeekFragment.this.getBinding().constraintLayout3;
                ChildWeekFragment.this.setGridWidth(Float.valueOf((float) conLay2.getWidth()));

                // Keeps the pass count from going above 3, the number of listeners.
                if (ChildWeekFragment.this.getLayoutPass() != 3) {
                    ChildWeekFragment.this.setLayoutPass(ChildWeekFragment.this.getLayoutPass() + 1);
                }
            }
        });

        binding.hourColumn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ChildWeekFragment.this.getBinding().hourColumn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // tv00 is the sample cell whose size stands for every hour cell.
                TextView cell = ChildWeekFragment.this.getBinding().tv00;
                ChildWeekFragment.this.setCellHeight(Float.valueOf((float) cell.getHeight()));

                Float height = ChildWeekFragment.this.getCellHeight();
                // Each hour row is split into twelve 5-minute slots
                ChildWeekFragment.this.setSlotHeight(Float.valueOf(height.floatValue() / 12));

                TextView cell2 = ChildWeekFragment.this.getBinding().tv00;
                ChildWeekFragment.this.setCellWidth(Float.valueOf((float) cell2.getWidth()));

                if (ChildWeekFragment.this.getLayoutPass() != 3) {
                    ChildWeekFragment.this.setLayoutPass(ChildWeekFragment.this.getLayoutPass() + 1);
                }
            }
        });

        binding.view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Reads cellWidth and cellHeight, which the hour-column listener stores, to derive
                // both pitches.
                ChildWeekFragment.this.getBinding().view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View line = ChildWeekFragment.this.getBinding().view;
                // The height of this divider view is stored as dividerSize and is added to the
                // cell size to give the grid pitch.
                ChildWeekFragment.this.setDividerSize(Float.valueOf((float) line.getHeight()));

                Float lineSize = ChildWeekFragment.this.getDividerSize();
                float lineValue = lineSize;
                Float width = ChildWeekFragment.this.getCellWidth();
                // columnPitch is the horizontal pitch of a column, divider plus cell. Column d starts
                // at columnPitch * d. For example, a divider of 2 and a cell of 100 give a pitch of
                // 102, so column 3 starts at 306.
                ChildWeekFragment.this.setColumnPitch(Float.valueOf(lineValue + width.floatValue()));

                Float lineSize2 = ChildWeekFragment.this.getDividerSize();
                float lineValue2 = lineSize2;
                Float height = ChildWeekFragment.this.getCellHeight();
                // Row pitch works like column pitch: divider plus cell height.
                ChildWeekFragment.this.setHourHeight(Float.valueOf(lineValue2 + height.floatValue()));

                if (ChildWeekFragment.this.getLayoutPass() != 3) {
                    ChildWeekFragment.this.setLayoutPass(ChildWeekFragment.this.getLayoutPass() + 1);
                }

                // Scrolls so row 6 sits at the top; with a row pitch of 122 the offset is 732.
                ScrollView scrollView = ChildWeekFragment.this.getBinding().scWeek;
                Float rowHeight = ChildWeekFragment.this.getHourHeight();
                scrollView.scrollTo(0, (int) (rowHeight * 6));
            }
        });

        // Remembers which day column and hour row a touch falls in
        binding.constraintLayout3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Only a press is handled, and each press first clears the old selection.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ChildWeekFragment.this.setSelecting(false);
                    float x = event.getX();
                    Float pitch = ChildWeekFragment.this.getColumnPitch();
                    // Touches left of one column pitch, in the first column, select nothing.
                    if (x > pitch) {
                        // Day d is hit when x lies strictly between its left edge pitch * d and
                        // that edge plus cellWidth, so a touch on a divider selects nothing. With
                        // pitch 102 and cell 100, x 310 selects day 3 because 306 < 310 < 406.
                        for (int day = 1; day <= 7; day++) {
                            Float dayPitch = ChildWeekFragment.this.getColumnPitch();
                            float dayPitchValue = dayPitch;
                            float dayFactor = day;
                            if (dayPitchValue * dayFactor < event.getX()) {
                                Float dayPitch2 = ChildWeekFragment.this.getColumnPitch();
                                float left = dayPitch2 * dayFactor;
                                Float width = ChildWeekFragment.this.getCellWidth();
                                if (left + width > event.getX()) {
                                    // The same test runs on y: hour h is hit when hourHeight * h <
                                    // y < hourHeight * h + cellHeight. Since the test is strict, y
                                    // 0 itself selects no row.
                                    for (int hour = 0; hour <= 23; hour++) {
                                        Float rowHeight = ChildWeekFragment.this.getHourHeight();
                                        float rowHeightValue = rowHeight;
                                        float hourFactor = hour;
                                        if (rowHeightValue * hourFactor < event.getY()) {
                                            Float rowHeight2 = ChildWeekFragment.this.getHourHeight();
                                            float top = rowHeight2 * hourFactor;
                                            Float height = ChildWeekFragment.this.getCellHeight();
                                            if (top + height > event.getY()) {
                                                ChildWeekFragment.this.setSelectedDay(day);
                                                ChildWeekFragment.this.setSelectedHour(hour);
                                                ChildWeekFragment.this.setSelecting(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the view's normal click handling
                // still runs and the click listener sees the selection made here.
                return false;
            }
        });

        // Opens the editor for the touched half-hour: day + start HHMM + end HHMM
        binding.constraintLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (ChildWeekFragment.this.isSelecting()) {
                    Intent intent = new Intent(ChildWeekFragment.this.getActivity(), SelectAcitivity.class);
                    StringBuilder builder;
                    String prefix;

                    // Hours below 10 get a leading zero. Day 3, hour 7 builds "30700", then "0",
                    // "7" and "30", giving "307000730"; day 3, hour 14 gives "3" "1400" "1430".
                    if (ChildWeekFragment.this.getSelectedHour() < 10) {
                        intent.putExtra("sunday", ChildWeekFragment.this.getSundayDate());
                        builder = new StringBuilder();
                        builder.append(String.valueOf(ChildWeekFragment.this.getSelectedDay()));
                        builder.append("0");
                        builder.append(ChildWeekFragment.this.getSelectedHour());
                        builder.append("00");
                        prefix = "0";
                    } else {
                        intent.putExtra("sunday", ChildWeekFragment.this.getSundayDate());
                        builder = new StringBuilder();
                        builder.append(String.valueOf(ChildWeekFragment.this.getSelectedDay()));
                        builder.append(ChildWeekFragment.this.getSelectedHour());
                        prefix = "00";
                    }
                    // The end is always the same hour plus 30, in the same day + HHMM + HHMM shape
                    // as the tags addEvent builds.
                    intent.putExtra("time", builder.append(prefix).append(ChildWeekFragment.this.getSelectedHour()).append("30").toString());
                    ChildWeekFragment.this.startActivity(intent);
                }
            }
        });

        ScheduleChildViewModel viewModel2 = binding.getVm();
        if (viewModel2 != null) {
            LiveData<List<Task>> events = viewModel2.getEvents();
            if (events != null) {
                // Runs on every change of the task list and replaces all labels.
                events.observe(owner, new Observer<List<Task>>() {
                    @Override
                    public final void onChanged(List<Task> tasks) {
                        ScheduleChildViewModel vm = ChildWeekFragment.this.getBinding().getVm();
                        List<TextView> labels;
                        if (vm != null) {
                            labels = vm.getLabels();
                        } else {
                            labels = null;
                        }
                        // Every label addEvent creates is in this list, so removing them all here
                        // clears the grid.
                        int size = labels.size();
                        if (size > 0) {
                            // Remove the labels drawn for the previous list
                            for (int i = 0; i < size; i++) {
                                ConstraintLayout layout = ChildWeekFragment.this.getBinding().constraintLayout3;
                                List<TextView> current = ChildWeekFragment.this.getBinding().getVm().getLabels();
                                layout.removeView(current.get(i));
                            }
                            // Clearing after removal keeps the list in step with the container's
                            // children.
                            ChildWeekFragment.this.getBinding().getVm().getLabels().clear();
                        }

                        Integer count = tasks != null ? tasks.size() : null;
                        if (count.intValue() > 0) {
                            // For each task, scans the seven dayKeys and draws it only when its
                            // date equals one of them, stopping at the first match. The label's
                            // column comes from the task's day value, not from the matching index.
                            int last = tasks.size() - 1;
                            for (int idx = 0; idx <= last; idx++) {
                                ScheduleChildViewModel vm2 = ChildWeekFragment.this.getBinding().getVm();
                                LiveData<List<Task>> data = vm2 != null ? vm2.getEvents() : null;
                                // The idx given to the label is read from the LiveData's current
                                // value at the same position as the task.
                                Integer taskIdx = data.getValue().get(idx).getIdx();
                                int i2 = 0;
                                while (i2 <= 6) {
                                    Integer date = tasks.get(idx).getDate();
                                    int dayKey = ChildWeekFragment.this.getDayKeys()[i2];
                                    if (date == null || date.intValue() != dayKey) {
                                        i2++;
                                        continue;
                                    }
                                    ChildWeekFragment.this.addEvent(tasks.get(idx).getStartTime(), tasks.get(idx).getEndTime(), tasks.get(idx).getTitle(), tasks.get(idx).getColor(), tasks.get(idx).getDay(), taskIdx.intValue());
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }

        FragmentActivity activity2 = getActivity();
        // Observed through the activity's MainViewModel, so every week page receives the same
        // flag.
        ViewModelProviders.of(activity2).get(MainViewModel.class).getShowWeek().observe(owner, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                // Every week page observes the same activity-wide share event. Only the page whose
                // Sunday equals the shown week's Sunday (weekStart) answers, and it sets the event back to false
                // before capturing so that the event does not fire again.
                if (it) {
                    StringBuilder builder = new StringBuilder();
                    SimpleDateFormat format = ChildWeekFragment.this.getDateFormat();
                    FragmentActivity current = ChildWeekFragment.this.getActivity();
                    // Logs the shown week start beside this page's Sunday.
                    Log.e("sunday!!", builder.append(format.format(ViewModelProviders.of(current).get(MainViewModel.class).getWeekStart())).append(" ").append(ChildWeekFragment.this.getSundayDate()).toString());
                    SimpleDateFormat format2 = ChildWeekFragment.this.getDateFormat();
                    FragmentActivity current2 = ChildWeekFragment.this.getActivity();
                    String sunday = format2.format(ViewModelProviders.of(current2).get(MainViewModel.class).getWeekStart());
                    if (Integer.parseInt(sunday) == ChildWeekFragment.this.getSundayDate()) {
                        Log.e("send", "click???");
                        FragmentActivity current3 = ChildWeekFragment.this.getActivity();
                        ViewModelProviders.of(current3).get(MainViewModel.class).getShowWeek().setValue(Boolean.valueOf(false));

                        // Draws the header and the whole scrolled week into one image in the cache
                        try {
                            FragmentActivity current4 = ChildWeekFragment.this.getActivity();
                            File cacheDir = current4.getCacheDir();
                            File imageDir = new File(cacheDir, "images");
                            // Creates the images folder in the app cache on first use.
                            if (!imageDir.exists()) {
                                imageDir.mkdir();
                            }
                            View header = ChildWeekFragment.this.getBinding().constraintLayout4;
                            // The header bitmap is as tall as the header plus the scroll view's
                            // whole content, not just its visible part; a 100 px header and 3000
                            // px content give 3100 px.
                            int headerHeight = ChildWeekFragment.this.getBinding().constraintLayout4.getHeight();
                            int fullHeight = headerHeight + ChildWeekFragment.this.getBinding().scWeek.getChildAt(0).getHeight();
                            Bitmap headerBitmap = ChildWeekFragment.captureViewFrom(ChildWeekFragment.this, header, fullHeight, ChildWeekFragment.this.getBinding().constraintLayout4.getWidth());

                            View week = ChildWeekFragment.this.getBinding().scWeek;
                            int weekHeight = ChildWeekFragment.this.getBinding().scWeek.getChildAt(0).getHeight();
                            // Sized from the scroll view's child, the content, rather than its
                            // visible frame.
                            Bitmap weekBitmap = ChildWeekFragment.captureViewFrom(ChildWeekFragment.this, week, weekHeight, ChildWeekFragment.this.getBinding().scWeek.getChildAt(0).getWidth());

                            // Puts the week directly under the header at y equal to the header
                            // height.
                            Bitmap merged = ChildWeekFragment.this.overlayBitmap(headerBitmap, weekBitmap, ChildWeekFragment.this.getBinding().constraintLayout4.getHeight());
                            String path = imageDir.toString() + "/image.png";
                            // Each share overwrites the same file name.
                            FileOutputStream stream = new FileOutputStream(path);
                            merged.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // No image was written: nothing is shared.
                            return;
                        }

                        // Rebuilds the images/image.png path written above to pass it to
                        // FileProvider.
                        FragmentActivity current5 = ChildWeekFragment.this.getActivity();
                        File imageDir = new File(current5.getCacheDir(), "images");
                        File imageFile = new File(imageDir, "image.png");
                        FragmentActivity current6 = ChildWeekFragment.this.getActivity();
                        // getUriForFile needs an authority matching a FileProvider configured for
                        // the app and a file under a path it exposes; otherwise it throws
                        // IllegalArgumentException.
                        Uri contentUri = FileProvider.getUriForFile(current6, "com.prilavia.alarm.todoalarm.fileprovider", imageFile);
                        if (contentUri != null) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            // This flag lets the receiving app read the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            FragmentActivity current7 = ChildWeekFragment.this.getActivity();
                            // The MIME type is taken from the content resolver for this URI.
                            intent.setDataAndType(contentUri, current7.getContentResolver().getType(contentUri));
                            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            // Restricts the send to one named package; the chooser is titled
                            // "Calendar".
                            intent.setPackage("com.kakao.talk");
                            ChildWeekFragment.this.startActivity(Intent.createChooser(intent, "Calendar"));
                        }
                    }
                }
            }
        });

        return binding.getRoot();
    }

    /**
     * Builds one task label, positions and sizes it from the measured grid, and adds it to the
     * grid container and to the view model's labels list. Times are HHMM integers, so 930 is 9:30,
     * split with / 100 and % 100. The day argument picks the column. The measured size fields must
     * already be set.
     */
    public final void addEvent(int startTime, int endTime, String title, String color, int day, final int idx) {
        int startHour = startTime / 100;
        int startMinute = startTime % 100;
        int endHour = endTime / 100;
        int endMinute = endTime % 100;
        int timeDiff = endHour - startHour;
        final TextView cnt2 = new TextView(getActivity());
        int color2;
        FragmentActivity activity;
        // Each known color name sets the background and white text, except "white", which gets
        // black text; any other name keeps the TextView defaults.
        switch (color) {
            case "black":
                cnt2.setBackgroundResource(R.color.black);
                activity = getActivity();
                color2 = ContextCompat.getColor(activity, R.color.white);
                cnt2.setTextColor(color2);
                break;
            case "brown":
                cnt2.setBackgroundResource(R.color.brown);
                activity = getActivity();
                color2 = ContextCompat.getColor(activity, R.color.white);
                cnt2.setTextColor(color2);
                break;
            case "blue":
                cnt2.setBackgroundResource(R.color.blue);
                activity = getActivity();
                color2 = ContextCompat.getColor(activity, R.color.white);
                cnt2.setTextColor(color2);
                break;
            case "green":
                cnt2.setBackgroundResource(R.color.green);
                activity = getActivity();
                color2 = ContextCompat.getColor(activity, R.color.white);
                cnt2.setTextColor(color2);
                break;
            case "pink":
                cnt2.setBackgroundResource(R.color.pink);
                activity = getActivity();
                color2 = ContextCompat.getColor(activity, R.color.white);
                cnt2.setTextColor(color2);
                break;
            case "red":
                cnt2.setBackgroundResource(R.color.red);
                activity = getActivity();
                color2 = ContextCompat.getColor(activity, R.color.white);
                cnt2.setTextColor(color2);
                break;
            case "puple":
                cnt2.setBackgroundResource(R.color.puple);
                activity = getActivity();
                color2 = ContextCompat.getColor(activity, R.color.white);
                cnt2.setTextColor(color2);
                break;
            case "sky":
                cnt2.setBackgroundResource(R.color.sky);
                activity = getActivity();
                color2 = ContextCompat.getColor(activity, R.color.white);
                cnt2.setTextColor(color2);
                break;
            case "white":
                cnt2.setBackgroundResource(R.color.white);
                activity = getActivity();
                color2 = ContextCompat.getColor(activity, R.color.black);
                cnt2.setTextColor(color2);
                break;
            case "yellow":
                cnt2.setBackgroundResource(R.color.yellow);
                activity = getActivity();
                color2 = ContextCompat.getColor(activity, R.color.white);
                cnt2.setTextColor(color2);
                break;
            case "grey":
                cnt2.setBackgroundResource(R.color.grey);
                activity = getActivity();
                color2 = ContextCompat.getColor(activity, R.color.white);
                cnt2.setTextColor(color2);
                break;
            default:
                break;
        }

        cnt2.setText(title);
        // The tag is day + start HHMM + end HHMM: day 2 from 905 to 1130 gives "2" "0905" "1130",
        // that is "209051130"; a click on the label sends it as the time.
        cnt2.setTag(String.valueOf(day) + this.formatTime(startHour, startMinute) + this.formatTime(endHour, endMinute));

        Float width = this.cellWidth;
        float widthValue = width;
        Float line = this.dividerSize;
        // (cellWidth + dividerSize) * day equals columnPitch * day, so labels line up with the columns
        // used by the touch hit test.
        cnt2.setX((widthValue + line) * day);
        // The top edge is the start row plus whole 5-minute slots, with minutes rounded down: 9:30
        // and 9:32 both start at 9 * hourHeight + 6 * slotHeight.
        Float rowHeight = this.hourHeight;
        float top = rowHeight * startHour;
        int startSlot = startMinute / 5;
        float startSlotValue = startSlot;
        Float slot = this.slotHeight;
        cnt2.setY(top + startSlotValue * slot);

        ConstraintLayout.LayoutParams params;
        // For a task within one hour the height is whole slots between the minutes; integer
        // division happens before the float conversion, so 9:10 to 9:45 gives (45 - 10) / 5 = 7
        // slots.
        if (timeDiff == 0) {
            Float cellWidthValue = this.cellWidth;
            int paramWidth = (int) cellWidthValue.floatValue();
            float slots = (endMinute - startMinute) / 5;
            Float slotValue = this.slotHeight;
            int paramHeight = (int) (slots * slotValue);
            params = new ConstraintLayout.LayoutParams(paramWidth, paramHeight);
        } else {
            // Rest of the first hour, then the minutes of the last hour, then the full hours between
            float firstSlots = 12 - startSlot;
            // For 9:30 to 11:15, timeDiff is 2: the first part is 12 - 6 = 6 slots, the last part
            // 15 / 5 = 3 slots, and one full hour lies between, so the height is 9 * slotHeight +
            // hourHeight.
            Float slotValue = this.slotHeight;
            float firstPart = firstSlots * slotValue;
            float lastSlots = endMinute / 5;
            Float slotValue2 = this.slotHeight;
            float lastPart = lastSlots * slotValue2;
            Float cellWidthValue = this.cellWidth;
            int paramWidth = (int) cellWidthValue.floatValue();
            float edges = firstPart + lastPart;
            // Full hours in between use hourHeight, which includes a divider, while the end parts
            // use slots of cellHeight / 12.
            float hoursBetween = timeDiff - 1;
            Float hourHeightValue = this.hourHeight;
            int paramHeight = (int) (edges + hoursBetween * hourHeightValue);
            params = new ConstraintLayout.LayoutParams(paramWidth, paramHeight);
        }

        cnt2.setLayoutParams(params);
        // Centers the title both horizontally and vertically.
        cnt2.setGravity(Gravity.CENTER);
        // A click on the label opens the editor with the label's tag, this page's Sunday and the
        // task idx.
        cnt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Log.e("cnt2", cnt2.getTag().toString());
                Intent intent = new Intent(ChildWeekFragment.this.getActivity(), SelectAcitivity.class);
                intent.putExtra("time", cnt2.getTag().toString());
                intent.putExtra("sunday", ChildWeekFragment.this.getSundayDate());
                intent.putExtra("idx", idx);
                ChildWeekFragment.this.startActivity(intent);
            }
        });

        // Also recording the label in the view model's list lets the next task-list change remove
        // it.
        this.binding.constraintLayout3.addView(cnt2);
        ScheduleChildViewModel vm = this.binding.getVm();
        List<TextView> labels = null;
        if (vm != null) {
            labels = vm.getLabels();
        }
        labels.add(cnt2);
    }

    /**
     * Builds a four-digit HHMM string by padding hour and minute to two digits each and logs the
     * inputs: (9, 5) gives "0905" and (14, 30) gives "1430".
     */
    public final String formatTime(int h, int m) {
        Log.e("hhh", String.valueOf(h) + " " + m);
        StringBuilder builder;
        // h / 10 == 0 holds for hours 0 to 9, which take the zero-padded branch; the minute test
        // works the same way.
        if (h / 10 == 0) {
            if (m / 10 == 0) {
                builder = new StringBuilder();
                builder.append("0");
                builder.append(h);
                builder.append("0");
            } else {
                builder = new StringBuilder();
                builder.append("0");
                builder.append(h);
            }
        } else {
            if (m / 10 == 0) {
                builder = new StringBuilder();
                builder.append(h);
                builder.append("0");
            } else {
                builder = new StringBuilder();
                builder.append(h);
            }
        }
        return builder.append(m).toString();
    }

    /**
     * Set in onCreateView; the listeners reach every view through it.
     */
    public final FragmentChildWeekBinding getBinding() {
        return this.binding;
    }

    public final Float getColumnPitch() {
        return this.columnPitch;
    }

    public final void setColumnPitch(Float columnPitch) {
        this.columnPitch = columnPitch;
    }

    public final Float getHourHeight() {
        return this.hourHeight;
    }

    public final void setHourHeight(Float hourHeight) {
        this.hourHeight = hourHeight;
    }

    public final int getLayoutPass() {
        return this.layoutPass;
    }

    public final void setLayoutPass(int layoutPass) {
        this.layoutPass = layoutPass;
    }

    public final void setContainerHeight(Float containerHeight) {
        this.containerHeight = containerHeight;
    }

    public final Float getCellHeight() {
        return this.cellHeight;
    }

    public final void setCellHeight(Float cellHeight) {
        this.cellHeight = cellHeight;
    }

    public final void setGridWidth(Float gridWidth) {
        this.gridWidth = gridWidth;
    }

    public final Float getDividerSize() {
        return this.dividerSize;
    }

    public final void setDividerSize(Float dividerSize) {
        this.dividerSize = dividerSize;
    }

    public final boolean isSelecting() {
        return this.selecting;
    }

    public final void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public final int getSelectedDay() {
        return this.selectedDay;
    }

    public final void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }

    public final int getSelectedHour() {
        return this.selectedHour;
    }

    public final void setSelectedHour(int selectedHour) {
        this.selectedHour = selectedHour;
    }

    public final Float getCellWidth() {
        return this.cellWidth;
    }

    public final void setCellWidth(Float cellWidth) {
        this.cellWidth = cellWidth;
    }

    public final void setSlotHeight(Float slotHeight) {
        this.slotHeight = slotHeight;
    }

    public final int getSundayDate() {
        return this.sundayDate;
    }

    /**
     * Returns the array itself, so callers see the keys set in onCreateView.
     */
    public final int[] getDayKeys() {
        return this.dayKeys;
    }

    public final SimpleDateFormat getDateFormat() {
        return this.dateFormat;
    }

    /**
     * Encodes the calendar's current day as year * 10000 + month * 100 + day, with the month made
     * 1-based; this matches the yyyyMMdd form of sundayDate and of the task dates compared against
     * dayKeys.
     */
    public final int getTodayKey() {
        return this.calendar.get(Calendar.YEAR) * 10000 + (this.calendar.get(Calendar.MONTH) + 1) * 100 + this.calendar.get(Calendar.DATE);
    }

    /**
     * Does nothing when the cache was never created.
     */
    public void clearCache() {
        if (this.cache != null) {
            this.cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache once the view is torn down.
        this.clearCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs; no state is refreshed on resume.
        Log.e("resume", "resume");
    }
}
