/*
 * Shows one day as a fragment: the day number and weekday name, the tasks stored for that day in a
 * list, and add and share buttons. onCreateView reads the day from the "date" argument, builds a
 * view model keyed by that day as a yyyyMMdd integer, binds the layout and observes the view
 * model's task LiveData to refresh the adapter. The add button opens the selection activity with
 * that week's Sunday and the weekday. The share button renders the day header and the list into a
 * PNG in the cache directory and sends it through a FileProvider URI. The calendar field is shared
 * by setup and the add handler.
 */
package com.prilavia.alarm.todoalarm.view.main;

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
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.adapter.TaskListAdapter;
import com.prilavia.alarm.todoalarm.binding.MonthDayChildBinding;
import com.prilavia.alarm.todoalarm.data.Task;
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository;
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase;
import com.prilavia.alarm.todoalarm.util.ViewModelFactories;
import com.prilavia.alarm.todoalarm.view.select.SelectAcitivity;
import com.prilavia.alarm.todoalarm.viewmodel.MonthDayChildViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class MonthDayDialogFragment extends Fragment {

    private Bundle arguments;
    /**
     * Only cleared by clearViewCache, which checks it for null first; nothing in the shown code
     * fills it.
     */
    private HashMap cache;
    /**
     * Set to the fragment's day in onCreateView; the add handler temporarily shifts it, so it must
     * always be restored to that day after use.
     */
    private final Calendar calendar = Calendar.getInstance();
    private Long date;
    private MonthDayChildBinding binding;
    private TaskListAdapter adapter;
    /**
     * Turns a date into digits year, month, day, which onCreateView and the add handler parse as
     * an int; later days give larger numbers, so the ints order like the dates.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);

    public final SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public void clearViewCache() {
        if (this.cache != null) {
            cache.clear();
        }

    }

    /**
     * Maps a Calendar DAY_OF_WEEK constant (SUNDAY = 1 through SATURDAY = 7) to its label; any
     * other value falls through every case and yields the empty string.
     */
    public final String getDayName(int dayofweek) {
        String name = "";

        switch(dayofweek) {
        case Calendar.SUNDAY:
            name = "일요일";
            break;
        case Calendar.MONDAY:
            name = "월요일";
            break;
        case Calendar.TUESDAY:
            name = "화요일";
            break;
        case Calendar.WEDNESDAY:
            name = "수요일";
            break;
        case Calendar.THURSDAY:
            name = "목요일";
            break;
        case Calendar.FRIDAY:
            name = "금요일";
            break;
        case Calendar.SATURDAY:
            name = "토요일";
            break;
        }

        return name;
    }

    public final Calendar getCalendar() {
        return calendar;
    }

    public final MonthDayChildBinding getBinding() {
        return binding;
    }

    public final TaskListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        arguments = getArguments();

        // The fragment must be created with an arguments bundle holding a long "date" in epoch
        // milliseconds; without a bundle getArguments is null and this throws, and with a missing
        // key getLong returns 0, the epoch.
        date = arguments.getLong("date");
        long time = date;
        this.calendar.setTime(new Date(time));
        SimpleDateFormat sf = this.dateFormat;
        time = date;
        String formattedDate = sf.format(new Date(time));
        // The same day as an eight-digit int, which is the key passed to the view model factory so
        // it loads only that day's tasks.
        int dateNumber = Integer.parseInt(formattedDate);
        ViewModelFactories factories = ViewModelFactories.INSTANCE;
        TaskRepository.Companion repositoryCompanion = TaskRepository.Companion;
        AppDatabase.Companion databaseCompanion = AppDatabase.Companion;
        FragmentActivity activity = this.getActivity();
        Context applicationContext = activity.getApplicationContext();
        MonthDayChildViewModel.MonthDayChildViewModelFactory factory = factories.createMonthDayChildViewModel(
                repositoryCompanion.getInstance(databaseCompanion.getDatabase(applicationContext).getTaskDao()), dateNumber);
        // Obtained through ViewModelProviders with this fragment as scope, so a recreated view in
        // the same fragment reuses the existing view model rather than building a new one.
        MonthDayChildViewModel viewModel = ViewModelProviders.of(this, factory).get(MonthDayChildViewModel.class);
        MonthDayChildBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_child_month_day_dialog, container, false);
        inflated.setViewModel(viewModel);
        // Lets bound LiveData expressions in the layout update while this fragment's lifecycle is
        // active.
        inflated.setLifecycleOwner(this);
        this.binding = inflated;

        this.binding.tvDay.setText(String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH)) + "일");
        this.binding.tvDayOfWeek.setText(this.getDayName(this.calendar.get(Calendar.DAY_OF_WEEK)));
        this.adapter = new TaskListAdapter(0);

        RecyclerView recyclerView = this.binding.rvMonthDay;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView = this.binding.rvMonthDay;
        recyclerView.setAdapter(this.adapter);

        MonthDayChildViewModel boundViewModel = this.binding.getViewModel();
        LiveData<List<Task>> tasks = boundViewModel.getDays();
        // Observing with the fragment as owner stops updates when it is destroyed; a null list is
        // ignored, otherwise the adapter gets the new tasks and redraws them all.
        tasks.observe(this, new Observer<List<Task>>() {
            @Override
            public final void onChanged(List<Task> list) {
                if (list != null) {
                    TaskListAdapter listAdapter = MonthDayDialogFragment.this.getAdapter();
                    if (listAdapter != null) {
                        listAdapter.setTasks(list);
                    }

                    listAdapter = MonthDayDialogFragment.this.getAdapter();
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

        this.binding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(MonthDayDialogFragment.this.getActivity(), SelectAcitivity.class);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding 1 - dayOfWeek
                // days lands on Sunday: for a Wednesday (4) the calendar moves back 3 days.
                int dayOfWeek = MonthDayDialogFragment.this.getCalendar().get(Calendar.DAY_OF_WEEK);
                // Move to the Sunday of this week, then restore the original day
                MonthDayDialogFragment.this.getCalendar().add(Calendar.DAY_OF_MONTH, 1 - dayOfWeek);
                SimpleDateFormat sf = MonthDayDialogFragment.this.getDateFormat();
                Calendar current = MonthDayDialogFragment.this.getCalendar();
                String sunday = sf.format(current.getTime());
                intent.putExtra("sunday", Integer.parseInt(sunday));
                // Undoes the shift by the same amount (Wednesday: forward 3 days), so the shared
                // calendar again holds the fragment's day for the next click.
                MonthDayDialogFragment.this.getCalendar().add(Calendar.DAY_OF_MONTH, dayOfWeek - 1);
                // The time extra is the weekday digit followed by the fixed suffix, e.g. "4" plus
                // the suffix for a Wednesday.
                intent.putExtra("time", String.valueOf(dayOfWeek) + "08000830");
                MonthDayDialogFragment.this.startActivity(intent);
            }
        });

        this.binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String path;
                Bitmap bitmap;

                try {
                    FragmentActivity activity = MonthDayDialogFragment.this.getActivity();
                    File cacheDir = activity.getCacheDir();
                    // The image always goes to the same images/image.png under the cache
                    // directory, overwriting the previous share.
                    File imagePath = new File(cacheDir, "images");
                    if (!imagePath.exists()) {
                        imagePath.mkdir();
                    }

                    path = imagePath.toString() + "/image.png";
                    FileOutputStream out
                            = new FileOutputStream(path);
                    TaskListAdapter listAdapter = MonthDayDialogFragment.this.getAdapter();

                    MonthDayDialogFragment fragment = MonthDayDialogFragment.this;
                    MonthDayChildBinding currentBinding;
                    ConstraintLayout dayInfo;
                    // captureList needs at least one item, since it binds position 0 and sizes its
                    // bitmap by the item count, so an empty list takes the other branch.
                    if (listAdapter.getItemCount() > 0) {
                        currentBinding = MonthDayDialogFragment.this.getBinding();
                        RecyclerView list = currentBinding.rvMonthDay;
                        Bitmap listBitmap = fragment.captureList(list);

                        currentBinding = MonthDayDialogFragment.this.getBinding();
                        dayInfo = currentBinding.constDayInfo;
                        View dayInfoView = dayInfo;
                        currentBinding = MonthDayDialogFragment.this.getBinding();
                        dayInfo = currentBinding.constDayInfo;
                        // The final image is the header height plus the rendered list height; e.g.
                        // a 200px header and a 510px list give a 710px tall image with the list
                        // starting at y = 200.
                        int height = dayInfo.getHeight() + listBitmap.getHeight();
                        currentBinding = MonthDayDialogFragment.this.getBinding();
                        dayInfo = currentBinding.constDayInfo;
                        // The header is drawn at the top of a canvas sized for the whole image;
                        // the area below is what the list bitmap is laid over.
                        Bitmap background = MonthDayDialogFragment.captureViewFrom(fragment, dayInfoView, height, dayInfo.getWidth());
                        currentBinding = MonthDayDialogFragment.this.getBinding();
                        dayInfo = currentBinding.constDayInfo;
                        bitmap = fragment.overlayBitmap(background, listBitmap, dayInfo.getHeight());
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } else {
                        currentBinding = MonthDayDialogFragment.this.getBinding();
                        dayInfo = currentBinding.constDayInfo;
                        View dayInfoView = dayInfo;
                        currentBinding = MonthDayDialogFragment.this.getBinding();
                        dayInfo = currentBinding.constDayInfo;
                        int height = dayInfo.getHeight();
                        currentBinding = MonthDayDialogFragment.this.getBinding();
                        RecyclerView list = currentBinding.rvMonthDay;
                        // With no tasks, the header is captured into a canvas as tall as the
                        // header plus the on-screen list area, so the shared image keeps the same
                        // layout size.
                        height += list.getHeight();
                        currentBinding = MonthDayDialogFragment.this.getBinding();
                        dayInfo = currentBinding.constDayInfo;
                        bitmap = MonthDayDialogFragment.captureViewFrom(fragment, dayInfoView, height, dayInfo.getWidth());
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }

                    // Only reached when compressing succeeded; an IOException from opening or
                    // writing skips this close and returns before any sharing.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // No image was written: nothing is shared.
                    return;
                }

                FragmentActivity activity = MonthDayDialogFragment.this.getActivity();
                File cacheDir = activity.getCacheDir();
                File imagesDir = new File(cacheDir, "images");
                File imageFile = new File(imagesDir, "image.png");
                activity = MonthDayDialogFragment.this.getActivity();

                // The authority must match a FileProvider declared for the app, and the cache
                // images folder must be in its configured paths, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, "com.prilavia.alarm.todoalarm.fileprovider", imageFile);
                if (uri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // This flag grants the receiving app read access to the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity = MonthDayDialogFragment.this.getActivity();
                    // The MIME type is asked of the content resolver for the provider URI rather
                    // than written in by hand.
                    shareIntent.setDataAndType(uri, activity.getContentResolver().getType(uri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Restricts the send to the single package named here; if that package is not
                    // installed, no app can handle the intent.
                    shareIntent.setPackage("com.kakao.talk");
                    MonthDayDialogFragment.this.startActivity(Intent.createChooser(shareIntent, "Calendar"));
                }

            }
        });

        return this.binding.getRoot();
    }

    // Renders every list item with one reused view holder, stacked with a 50px gap
    public final Bitmap captureList(RecyclerView view) {
        int itemCount = view.getAdapter().getItemCount();
        RecyclerView.ViewHolder holder = view.getAdapter().createViewHolder(view, 0);
        view.getAdapter().bindViewHolder(holder, 0);
        // Width is forced to the list's width while height is left unspecified, so each item
        // reports the full height its content needs even if it is off screen.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
        Bitmap bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), (holder.itemView.getMeasuredHeight() + 50) * itemCount,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bigBitmap);
        // Filled white first so the gaps between items and any transparent parts of item views
        // come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        holder.itemView.setDrawingCacheEnabled(true);
        holder.itemView.buildDrawingCache();
        canvas.drawBitmap(holder.itemView.getDrawingCache(), 0.0F, 0, paint);
        holder.itemView.setDrawingCacheEnabled(false);
        // Destroyed after drawing item 0 so the first loop pass builds a fresh cache for position
        // 1.
        holder.itemView.destroyDrawingCache();
        int totalHeight = holder.itemView.getMeasuredHeight() + 50;
        for (int position = 1; position < itemCount; position++) {
            // The same holder is rebound, measured and laid out for each position. Its drawing
            // cache must be destroyed after every draw, or the next build would return the
            // previous item's image.
            view.getAdapter().bindViewHolder(holder, position);
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
            holder.itemView.setDrawingCacheEnabled(true);
            holder.itemView.buildDrawingCache();
            canvas.drawBitmap(holder.itemView.getDrawingCache(), 0.0F, totalHeight, paint);
            // Later items advance by their own measured height plus the 50px gap, while the bitmap
            // height was fixed from the first item.
            totalHeight += holder.itemView.getMeasuredHeight() + 50;
            holder.itemView.setDrawingCacheEnabled(false);
            holder.itemView.destroyDrawingCache();
        }

        return bigBitmap;
    }

    /**
     * Returns a new bitmap the size of bmp1 with bmp1 at the origin and bmp2 drawn at x = 0, y =
     * height; any part of bmp2 past bmp1's bottom or right edge is clipped.
     */
    public final Bitmap overlayBitmap(Bitmap bmp1,
            Bitmap bmp2,
            int height) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0.0F, (float) height, null);
        return bmOverlay;
    }

    /**
     * Draws the view at its own size into a width by height bitmap; regions of the bitmap outside
     * the view keep whatever the background step put there.
     */
    private Bitmap captureView(View view,
            int height,
            int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        // With no background, the canvas is filled white first, so transparent areas do not come
        // out transparent in the PNG.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);
        return bitmap;
    }

    /**
     * Static route from the share click listener to the private captureView of the given fragment.
     */
    public static final Bitmap captureViewFrom(MonthDayDialogFragment fragment,
            View view,
            int height,
            int width) {
        return fragment.captureView(view, height, width);
    }

    /**
     * Clears the cache map when the view goes away, after the superclass has torn down the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
