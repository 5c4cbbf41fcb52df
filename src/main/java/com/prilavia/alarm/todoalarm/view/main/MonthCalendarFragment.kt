/*
 * Shows one month of a calendar grid. The page's month arrives as epoch milliseconds under the
 * "date" argument, and the view fills 42 prebuilt cells, found at run time by the resource names
 * text1..text42 and linear1..linear42, with day numbers, task labels, count badges and holiday
 * tags. Drawing waits for the first layout pass, which measures the cells and then sets the view
 * model's progress to true. Progress observers then use MainViewModel.refreshing to pick the
 * normal view (drawMonthDays plus renderEvents) or the zoomed view with lunar dates
 * (drawDayCells). The view model's cachedItems, selected and labels lists hold the views each draw
 * adds, and redraws remove views through them. initDates must run before any draw, since it sets
 * calendar, year, month, firstWeekday and baseMillis.
 */
package com.prilavia.alarm.todoalarm.view.main

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.prilavia.alarm.todoalarm.R
import com.prilavia.alarm.todoalarm.binding.CalendarChildBinding
import com.prilavia.alarm.todoalarm.data.HolidayTable
import com.prilavia.alarm.todoalarm.data.Task
import com.prilavia.alarm.todoalarm.data.ViewPair
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase
import com.prilavia.alarm.todoalarm.util.AutoResizeTextView
import com.prilavia.alarm.todoalarm.util.DebouncedClickListener
import com.prilavia.alarm.todoalarm.util.ViewModelFactories
import com.prilavia.alarm.todoalarm.viewmodel.CalendarChildViewModel
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class MonthCalendarFragment : Fragment() {

    /**
     * Set by initDates only when the page's year and month both match the system clock's; today
     * then holds the current day of month.
     */
    private var isCurrentMonth = false
    private var today: Int = 0
    private var cells: ArrayList<Any>? = null
    /**
     * Calendar.DAY_OF_WEEK of the month's first day, from 1 to 7. Day d sits in cell d +
     * firstWeekday - 1, so with firstWeekday 4 the 1st is cell 4 and the 10th is cell 13.
     */
    private var firstWeekday: Int = 0
    private var calendar: Calendar? = null
    private var month = ""
    private var year = ""
    private var hasFiveWeeks = false
    /**
     * Index of the first cell after the month: the month's length plus firstWeekday. A 31-day
     * month with firstWeekday 4 gives 35, so cells 4 to 34 hold its days and cells from 35 on hold
     * next-month numbers.
     */
    private var offsetDays: Int = 0
    private val standardCalendar: Calendar = Calendar.getInstance()
    /**
     * Epoch millis of the base day, set by initDates. daysSince and getLunarHoliday subtract it
     * with !!, so calling them before initDates throws.
     */
    private var baseMillis: Long? = null
    private var layoutWidth: Float? = null
    /**
     * Pixel height given to each task label and holiday tag, and the base of the badge size; 30 is
     * used only until the layout listener measures the cells.
     */
    private var cellHeight = 30.0f
    private var defaultTextSize: Float? = 10.0f
    private var binding: CalendarChildBinding? = null
    /**
     * Day-number size in sp. The layout listener divides the header's pixel size by scaledDensity
     * because assigning TextView.textSize takes sp.
     */
    private var textSize = 10.0f
    private var rowHeight = 50
    private var headerHeight = 20
    /**
     * Last cell that drawDayCells fills with next-month days: 42 for six rows, or 35 once
     * initDates chooses five rows.
     */
    private var cellLimit = 42
    private val date: Date = Date()
    private val baseDate: Int = 20170101
    /**
     * Its lunarDates array is indexed by the day count from the base day, and the last four digits
     * of each entry are read as lunar month and day.
     */
    private val holidayData = HolidayTable()
    private val subscriptions = CompositeDisposable()
    private val loadingState: Subject<Boolean> = BehaviorSubject.createDefault(false).toSerialized()
    private lateinit var repository: TaskRepository
    /**
     * One LiveData per yyyymmdd day key, created by the repository on first request and reused
     * afterwards, so redraws reattach to the same day query instead of starting another.
     */
    private val dayTasks = HashMap<Int, LiveData<List<Task>>>()

    // The day's tasks, observed by one badge observer at a time: each draw replaces the previous
    // draw's observer, so switching modes does not stack "+n" badges.
    fun observeDay(date: Int): LiveData<List<Task>> {
        val tasks = dayTasks.getOrPut(date) { repository.observeTasksIn(date) }
        // removeObservers(this) drops every observer this fragment holds on that day's data, so
        // callers must add their new observer after this returns.
        tasks.removeObservers(this)
        return tasks
    }

    // Number of days between the given time and 2017-01-01
    fun daysSince(millis: Long): Int {
        // Integer division truncates toward zero, so 86399 seconds past the base still count as
        // day 0. A time less than a day before the base also gives 0, and earlier times give
        // negative counts, which drawDayCells skips.
        return ((millis - baseMillis!!) / 1000 / 86400).toInt()
    }

    /**
     * Needs a Long "date" argument and an attached activity, both forced with !!. The view model
     * is scoped to this fragment and built by the factory from the repository and the page's
     * millis, and the binding is given this fragment as lifecycle owner so its LiveData bindings
     * follow the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bundle = arguments!!
        date.time = bundle.getLong("date")
        repository = TaskRepository.getInstance(AppDatabase.getDatabase(activity!!.applicationContext).taskDao)
        val factory = ViewModelFactories.INSTANCE.createCalendarChildViewModel(repository, date.time)
        val viewModel = ViewModelProviders.of(this, factory).get(CalendarChildViewModel::class.java)
        binding = DataBindingUtil.inflate<CalendarChildBinding>(inflater, R.layout.fragment_child_month, container, false)
        binding!!.viewModel = viewModel
        binding!!.setLifecycleOwner(this)
        // Runs after the binding and view model are set, because it may hide the sixth row and
        // write fiveWeeks on the view model.
        initDates()

        // Cell sizes exist only after the first layout, so measuring and the first draw trigger
        // wait here. The listener removes itself first, so later layout passes neither re-measure
        // nor trigger drawing again.
        binding!!.dayCell1.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding!!.dayCell1.viewTreeObserver.removeOnGlobalLayoutListener(this)
                layoutWidth = binding!!.dayCell1.width.toFloat()
                rowHeight = binding!!.dayCell1.height
                headerHeight = binding!!.tvSunday.height
                textSize = binding!!.tvSunday.textSize / binding!!.tvSunday.resources.displayMetrics.scaledDensity
                // Worked example: with rowHeight 200 and headerHeight 40, the label height is 160
                // / 4 - 2 = 38 pixels.
                cellHeight = (rowHeight - headerHeight).toFloat() / 4 - 2
                // Setting progress to true fires the progress observers registered below, and they
                // do the first draw with the sizes just measured.
                binding!!.viewModel!!.progress.value = true
            }
        })

        activity!!.run {
            val mainModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
            // On each refreshing change this registers a progress observer. When progress is true,
            // that observer clears this page's drawn views and redraws in the mode that refreshing
            // selects.
            val refreshObserver = { refresh: Boolean? ->
                binding!!.viewModel!!.progress.observe(this@MonthCalendarFragment, Observer<Boolean> {
                    if (it == true) {
                        // refreshing must hold a value before progress turns true, or this throws.
                        if (activity!!.run { ViewModelProviders.of(this).get(MainViewModel::class.java).refreshing.value!! }) {
                            var cachedSize = binding!!.viewModel!!.cachedItems!!.size
                            var labelsSize = binding!!.viewModel!!.labels!!.size

                            if(cachedSize>0) {
                                for (i in 0..cachedSize-1) {
                                    binding!!.viewModel!!.cachedItems!![i].layout!!.removeView(binding!!.viewModel!!.cachedItems!![i].textView)
                                }
                                binding!!.viewModel!!.cachedItems!!.clear()
                            }

                            if(labelsSize>0) {
                                for (i in 0..labelsSize-1) {
                                    binding!!.calendarConstraint.removeView(binding!!.viewModel!!.labels!![i])
                                }
                                binding!!.viewModel!!.labels!!.clear()
                            }

                            drawDayCells()
                        } else {
                            var cachedSize = binding!!.viewModel!!.selected!!.size
                            var labelsSize = binding!!.viewModel!!.labels!!.size

                            if(cachedSize>0) {
                                for (i in 0..cachedSize-1) {
                                    binding!!.viewModel!!.selected!![i].layout!!.removeView(binding!!.viewModel!!.selected!![i].textView)
                                }
                                binding!!.viewModel!!.selected!!.clear()
                            }

                            if(labelsSize>0) {
                                for (i in 0..labelsSize-1) {
                                    binding!!.calendarConstraint.removeView(binding!!.viewModel!!.labels!![i])
                                }
                                binding!!.viewModel!!.labels!!.clear()
                            }

                            drawMonthDays()
                            renderEvents()
                        }
                    }

                })
            }
            // Observed with this fragment as lifecycle owner, so delivery stops once the fragment
            // is destroyed.
            mainModel.refreshing.observe(this@MonthCalendarFragment, Observer<Boolean>(refreshObserver))
        }

        val entries = binding!!.viewModel!!.entries!!

        // When the month's task list changes, only the badges are cleared and the task labels
        // redrawn, and only in the normal view; in the zoomed view the change draws nothing here.
        entries.observe(this, Observer<List<Task>> { list ->
            binding!!.viewModel!!.progress.observe(this@MonthCalendarFragment, Observer<Boolean> {
                if (it == true) {
                    // Compared with == false, so a null refreshing value skips the redraw instead
                    // of throwing.
                    if (activity!!.run { ViewModelProviders.of(this).get(MainViewModel::class.java).refreshing.value } == false) {
                        var labelsSize = binding!!.viewModel!!.labels!!.size

                        if(labelsSize>0) {
                            for (i in 0..labelsSize-1) {
                                binding!!.calendarConstraint.removeView(binding!!.viewModel!!.labels!![i])
                            }
                            binding!!.viewModel!!.labels!!.clear()
                        }

                        renderEvents()
                    }
                }

            })
        })


        return binding!!.root
    }

    /**
     * Null before onCreateView assigns it.
     */
    fun getBinding():CalendarChildBinding?{
        return binding
    }
    /**
     * Four-digit year and two-digit month text from initDates; joined, they form the dialog tag
     * used by the day click handlers.
     */
    fun getYear(): String { return year }

    fun getMonth(): String {
        return month
    }

    fun getCellHeight(): Float {
        return cellHeight
    }

    fun getRowHeight():Int{
        return rowHeight
    }

    fun getHeaderHeight():Int{
        return headerHeight
    }

    /**
     * Formats the page's millis into year and month strings and derives the grid shape from them.
     * It leaves calendar on day 1 of the page's month, which both draw methods rely on when they
     * step months and count days.
     */
    fun initDates() {
        val now = date
        val yearFormat = SimpleDateFormat("yyyy", Locale.KOREA)
        val monthFormat = SimpleDateFormat("MM", Locale.KOREA)
        year = yearFormat.format(now)
        month = monthFormat.format(now)
        // set changes only the date fields, so baseMillis keeps the clock time of the moment
        // standardCalendar was created rather than midnight.
        standardCalendar.set(2017, Calendar.JANUARY, 1)
        baseMillis = standardCalendar.timeInMillis
        calendar = Calendar.getInstance()
        // Both strings are compared with the same formatters applied to the current clock; on a
        // match, calendar is first moved to now to read today's day of month.
        if (year == yearFormat.format(Date(System.currentTimeMillis())) && month == monthFormat.format(Date(System.currentTimeMillis()))) {
            isCurrentMonth = true
            calendar!!.time = Date(System.currentTimeMillis())
            today = calendar!!.get(Calendar.DAY_OF_MONTH)
        }
        cells = ArrayList()
        // Calendar months are zero-based, hence the minus one. Setting day 1 makes DAY_OF_WEEK
        // report the weekday of the month's first day.
        calendar!!.set(Integer.parseInt(yearFormat.format(now)), Integer.parseInt(monthFormat.format(now)) - 1, 1)
        firstWeekday = calendar!!.get(Calendar.DAY_OF_WEEK)
        offsetDays = calendar!!.getActualMaximum(Calendar.DAY_OF_MONTH) + firstWeekday
        // If at least a full row of cells is left over, the five-row layout is used: cellLimit
        // drops to 35 and the sixth row is hidden. With offsetDays 34, 42 - 34 = 8, so five rows
        // are shown. hasFiveWeeks is true in this branch.
        if (42 - offsetDays >= 6) {
            cellLimit = 35
            binding!!.weekLineSixConstraint.visibility = View.GONE
            hasFiveWeeks = true
            binding!!.viewModel!!.fiveWeeks = true
        }
    }

    /**
     * Adds one coloured label per task of the month into its day's cell. It first removes the
     * labels recorded in cachedItems from their layouts and empties the list, so repeated calls do
     * not stack labels.
     */
    fun renderEvents() {
        val cachedSize = binding!!.viewModel!!.cachedItems!!.size
        if(cachedSize>0) {
            for (i in 0..cachedSize-1) {
                binding!!.viewModel!!.cachedItems!![i].layout!!.removeView(binding!!.viewModel!!.cachedItems!![i].textView)
            }
            binding!!.viewModel!!.cachedItems!!.clear()
        }

        // The month's tasks reach the main thread after the first layout pass; until then there is
        // nothing to draw, and the entries observer draws them when they come.
        val tasks = binding!!.viewModel!!.entries!!.value ?: return
        val lastDay = calendar!!.getActualMaximum(Calendar.DAY_OF_MONTH)
        Log.e("monthh", "//")

        for (i in 0..tasks.size - 1) {
            Log.e("error", tasks[i].date.toString() + " " + tasks[i].title)
            // The last two digits of the task's date are its day. With firstWeekday 4, a task on
            // day 10 goes to cell 10 + 4 - 1 = 13.
            val index = tasks[i].date!!%100 + firstWeekday - 1
            // The cell is resolved by resource name at run time. An unknown name gives id 0,
            // findViewById then returns null, and the cast to LinearLayout throws.
            val id = resources.getIdentifier("linear" + index, "id", activity!!.packageName)
            val layout = binding!!.root.findViewById<View>(id) as LinearLayout

            var newView = AutoResizeTextView(activity!!)
            // Each listed colour name sets a matching background with white text, except white,
            // which gets black text. Any other name keeps the view's default colours.
            when (tasks[i].color) {
                ("sky") -> {
                    newView.setBackgroundResource(R.color.sky)
                    newView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                }
                ("blue") -> {
                    newView.setBackgroundResource(R.color.blue)
                    newView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                }
                ("pink") -> {
                    newView.setBackgroundResource(R.color.pink)
                    newView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                }
                ("yellow") -> {
                    newView.setBackgroundResource(R.color.yellow)
                    newView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                }
                ("green") -> {
                    newView.setBackgroundResource(R.color.green)
                    newView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                }
                ("red") -> {
                    newView.setBackgroundResource(R.color.red)
                    newView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                }
                ("black") -> {
                    newView.setBackgroundResource(R.color.black)
                    newView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                }
                ("puple") -> {
                    newView.setBackgroundResource(R.color.puple)
                    newView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                }
                ("grey") -> {
                    newView.setBackgroundResource(R.color.grey)
                    newView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                }
                ("brown") -> {
                    newView.setBackgroundResource(R.color.brown)
                    newView.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                }
                ("white") -> {
                    newView.setBackgroundResource(R.color.white)
                    newView.setTextColor(ContextCompat.getColor(activity!!, R.color.black))
                }

            }
            // Titles are cut to their first seven characters, the same limit applied to holiday
            // tags.
            var title = tasks[i].title!!
            if (title.length > 7) {
                title = title.substring(0, 7)
            }
            newView.text = title
            // Each label fills the cell's width, is cellHeight pixels tall and has a 1-pixel
            // margin on every side.
            var param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight.toInt())
            Log.e("paramDynamic",  layout.height.toString() + " " +cellHeight.toString() + " "+ month)
            param.setMargins(1, 1, 1, 1)
            Log.e("margin",  param.rightMargin.toString())
            newView.layoutParams = param

            newView.gravity = Gravity.CENTER
            // Recorded with its parent so the next renderEvents or mode switch can remove it from
            // that same layout.
            binding!!.viewModel!!.cachedItems!!.add(ViewPair(newView, layout))
            layout.addView(newView)

        }
    }

    // Draws the day numbers of the normal (non-zoomed) month view
    fun drawMonthDays() {
        // Stepping back a month reads the previous month's length. The day of month is 1, so no
        // day is clipped, and stepping forward returns calendar to the page's first day.
        calendar!!.add(Calendar.MONTH, -1)
        val lastDayMonthBefore = calendar!!.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar!!.add(Calendar.MONTH, 1)
        // offsetDays and the row count are recomputed here with the same five-row test as
        // initDates. lastCell is the last cell that gets a next-month number.
        offsetDays = calendar!!.getActualMaximum(Calendar.DAY_OF_MONTH) + firstWeekday
        val lastCell: Int
        if (42 - offsetDays >= 6) {
            lastCell = 35
            binding!!.weekLineSixConstraint.visibility = View.GONE
        } else {
            lastCell = 42
        }
        var dayCounterCurrent = 1
        var dayCounterNext = 1

        for (i in 1..42) {
            // Leading cells show the previous month's last days, faded. With 30 days before and
            // firstWeekday 4, cells 1 to 3 read 30 - 4 + 1 + 1 = 28, then 29 and 30.
            if (i in 1 until firstWeekday) {
                var viewId = resources.getIdentifier("text" + i, "id", activity!!.packageName)
                var textView = binding!!.root.findViewById<View>(viewId) as TextView
                Log.e("textSize", textView.textSize.toString())
                var layoutId = resources.getIdentifier("linear" + i, "id", activity!!.packageName)
                var layout = binding!!.root.findViewById<View>(layoutId) as LinearLayout
                Log.e("index", i.toString() + " " + layoutId)
                textView.text = (lastDayMonthBefore - firstWeekday + i + 1).toString()
                textView.textSize = textSize
                textView.alpha = .5f
                textView.setTypeface(null, Typeface.NORMAL)
            } else if (i in firstWeekday until offsetDays) {
                var viewId = resources.getIdentifier("text" + i, "id", activity!!.packageName)
                var textView = binding!!.root.findViewById<View>(viewId) as TextView
                var layoutId = resources.getIdentifier("linear" + i, "id", activity!!.packageName)
                var layout = binding!!.root.findViewById<View>(layoutId) as LinearLayout
                textView.text = dayCounterCurrent.toString()
                textView.textSize = textSize
                textView.setTypeface(null, Typeface.NORMAL)

                // Day key year * 10000 + month * 100 + day. It tags the cell, is passed to the day
                // dialog under "date", and selects the day's task query.
                val date = Integer.parseInt(year)*10000 + Integer.parseInt(month)*100 + dayCounterCurrent
                layout.tag = date.toString()
                layout.setOnClickListener {
                    // The month pager's manager, not this page's: the dialog's swipes move the
                    // month pager, which destroys this page two months away.
                    val fragmentManager = requireFragmentManager()
                    val myDialogFragment = MonthDayFragment()
                    val dateF = Bundle()
                    dateF.putInt("date", date)
                    Log.e("bundle", date.toString())
                    myDialogFragment.arguments = dateF
                    myDialogFragment.show(fragmentManager, getYear() + getMonth())
                }

                // Normal-view badge: it appears only when a day has more than four tasks and shows
                // the extras, so 6 tasks read +2. refreshing is read with !! at each delivery.
                observeDay(date).observe(this, Observer<List<Task>> { list ->
                    if (!ViewModelProviders.of(activity!!).get(MainViewModel::class.java).refreshing.value!!) {
                        val size = list!!.size
                        if (size > 4) {
                            val dynamic = AutoResizeTextView(activity!!)
                            // Badge side is two thirds of cellHeight, or five sixths when the
                            // sixth row is shown; with cellHeight 30 that is 20 or 25 pixels.
                            var ratio = cellHeight/3*2
                            if(binding!!.weekLineSixConstraint.visibility == View.VISIBLE)
                                ratio = cellHeight/6*5
                            // Placed at the cell's top right inside calendarConstraint. (i - 1) /
                            // 7 is the zero-based row, so cell 13 is in row 1 and sits one
                            // rowHeight plus rowHeight / 20 below the header.
                            dynamic.x = layout.x + layout.width - ratio
                            dynamic.y = (headerHeight + rowHeight/20 + rowHeight*((i-1)/7)).toFloat()
                            dynamic.text = "+" + (size - 4)
                            dynamic.setBackgroundResource(R.color.grey)
                            dynamic.gravity = Gravity.CENTER
                            dynamic.setTypeface(null, Typeface.BOLD)
                            dynamic.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                            dynamic.layoutParams = ViewGroup.LayoutParams(ratio.toInt(), ratio.toInt())
                            binding!!.calendarConstraint.addView(dynamic)
                            // Kept in labels so the next redraw or task-list change removes it
                            // from calendarConstraint.
                            binding!!.viewModel!!.labels!!.add(dynamic)
                        }
                    }
                })

                // Holiday tags are passed the full day key; addHolidayCell adds nothing once
                // loading is true.
                addHolidayCell(layout, textView, date)
                dayCounterCurrent++
            } else if (i in offsetDays..lastCell) {
                var viewId = resources.getIdentifier("text" + i, "id", activity!!.packageName)
                var textView = binding!!.root.findViewById<View>(viewId) as TextView
                var layoutId = resources.getIdentifier("linear" + i, "id", activity!!.packageName)
                var layout = binding!!.root.findViewById<View>(layoutId) as LinearLayout
                textView.text = dayCounterNext.toString()
                textView.textSize = textSize
                textView.setTypeface(null, Typeface.NORMAL)
                dayCounterNext++
                textView.alpha = .5f
            }
        }

        // From here on addHolidayCell adds nothing, so holiday tags come only from a draw made
        // while loading was still false. Those tags go into items, which no redraw in this class
        // clears, so they stay on screen.
        binding!!.viewModel!!.loading = true
    }

    // Draws the day numbers of the zoomed month view together with the lunar dates
    fun drawDayCells() {
        calendar!!.add(Calendar.MONTH, -1)
        val lastDayMonthBefore = calendar!!.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar!!.add(Calendar.MONTH, 1)
        // newCalendar walks the visible cells from the first one, which is day 1 moved back by
        // firstWeekday - 1 days; with firstWeekday 4 it starts three days before the 1st and
        // advances one day per labelled cell.
        val newCalendar = Calendar.getInstance()
        newCalendar.setTimeInMillis(calendar!!.timeInMillis)
        newCalendar.set(Calendar.DAY_OF_MONTH, 1)

        if( firstWeekday>0) {
            newCalendar.add(Calendar.DAY_OF_MONTH, -firstWeekday + 1)
        }
        var dayCounterNext = 1
        var dayCounterFilled = 1

        for (i in 1..42) {
            if (i in 1 until firstWeekday) {
                var viewId = resources.getIdentifier("text" + i, "id", activity!!.packageName)
                var textView = binding!!.root.findViewById<View>(viewId) as TextView
                var layoutId = resources.getIdentifier("linear" + i, "id", activity!!.packageName)
                var layout: LinearLayout = binding!!.root.findViewById<View>(layoutId) as LinearLayout
                Log.e("index", i.toString() + " " + layoutId)

                textView.text = (lastDayMonthBefore - firstWeekday + i + 1).toString()
                textView.alpha = .5f
                // The zoomed view uses 1.5 times the measured size, in bold.
                textView.textSize = textSize * 1.5f
                textView.setTypeface(null, Typeface.BOLD)

                val hV = AutoResizeTextView(activity!!)
                hV.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                hV.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

                // The cell's day count from the base indexes the lunar table. The label is added,
                // and newCalendar advanced, only when the count is non-negative and the page year
                // is at most 2035.
                val position = daysSince(newCalendar.getTimeInMillis())
                if (position >= 0 && Integer.parseInt(year)<=2035) {
                    newCalendar.add(Calendar.DAY_OF_MONTH, 1)
                    val lunarDate = holidayData.lunarDates[position]
                    // lunarDate % 10000 / 100 is the lunar month and lunarDate % 100 the day, so
                    // an entry ending in 0815 gives 8 and 15 and shows as 8.15.
                    val theMonth = lunarDate % 10000 / 100
                    val theDay = lunarDate % 100
                    hV.text = theMonth.toString() + "." + theDay
                    layout.addView(hV)
                }

                // Recorded even when it was not added to the layout, so the normal-view branch can
                // clear every lunar label through one list; removing a view that a layout does not
                // hold leaves the layout unchanged.
                binding!!.viewModel!!.selected!!.add(ViewPair(hV, layout))
            } else if (i in firstWeekday until offsetDays) {
                var viewId = resources.getIdentifier("text" + i, "id", activity!!.packageName)
                var textView = binding!!.root.findViewById<View>(viewId) as TextView
                val layoutId = resources.getIdentifier("linear" + i, "id", activity!!.packageName)
                var layout = binding!!.root.findViewById<View>(layoutId) as LinearLayout
                textView.text = dayCounterFilled.toString()

                val date = Integer.parseInt(year)*10000 + Integer.parseInt(month)*100 + dayCounterFilled
                layout.tag = date.toString()

                textView.textSize = textSize * 1.5f

                textView.setTypeface(null, Typeface.BOLD)
                // 500 milliseconds is passed to DebouncedClickListener. The handler opens the same
                // day dialog as the normal view and also shows the cell's day key in a toast.
                layout.setOnClickListener(object : DebouncedClickListener(500L) {
                    override fun onDebouncedClick(v: View) {
                        val fragmentManager = requireFragmentManager()
                        val myDialogFragment = MonthDayFragment()
                        val dateF = Bundle()
                        dateF.putInt("date",date)
                        Log.e("bundle", date.toString())
                        myDialogFragment.arguments = dateF
                        myDialogFragment.show(fragmentManager, getYear() + getMonth())
                        Toast.makeText(activity!!,layout.tag.toString() ,Toast.LENGTH_SHORT).show()
                    }
                })

                // Zoomed-view badge: it counts every task of the day, so any day with tasks shows
                // a badge, for example +3 for three tasks. Badge size and position follow the
                // normal-view rule.
                observeDay(date).observe(this, Observer<List<Task>> { list ->
                    activity!!.run {
                        var mainModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
                        if (mainModel.refreshing.value!!) {
                            val size = list!!.size
                            if (size > 0) {
                                val dynamic = AutoResizeTextView(activity!!)
                                var ratio = cellHeight/3*2
                                if(binding!!.weekLineSixConstraint.visibility == View.VISIBLE)
                                    ratio = cellHeight/6*5
                                dynamic.x = layout.x + layout.width - ratio
                                dynamic.y = (headerHeight + rowHeight/20 + rowHeight*((i-1)/7)).toFloat()
                                dynamic.text = "+" + size
                                dynamic.setBackgroundResource(R.color.grey)
                                dynamic.gravity = Gravity.CENTER
                                dynamic.setTypeface(null, Typeface.BOLD)
                                dynamic.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                                dynamic.layoutParams = ViewGroup.LayoutParams(ratio.toInt(), ratio.toInt())
                                binding!!.calendarConstraint.addView(dynamic)
                                binding!!.viewModel!!.labels!!.add(dynamic)
                            }
                        }
                    }
                })

                // Called before the lunar label is added, so any holiday tag sits above the lunar
                // label in the cell.
                addHolidayCell(layout, textView, date)

                val hV = AutoResizeTextView(activity!!)
                hV.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                hV.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

                val position = daysSince(newCalendar.getTimeInMillis())
                if (position >= 0 && Integer.parseInt(year)<=2035) {
                    newCalendar.add(Calendar.DAY_OF_MONTH, 1)
                    val lunarDate = holidayData.lunarDates[position]
                    val theMonth = lunarDate % 10000 / 100
                    val theDay = lunarDate % 100
                    hV.text = theMonth.toString() + "." + theDay
                    layout.addView(hV)
                }

                binding!!.viewModel!!.selected!!.add(ViewPair(hV, layout))

                dayCounterFilled++
            } else if (i in offsetDays..cellLimit) {
                var viewId = resources.getIdentifier("text" + i, "id", activity!!.packageName)
                var textView = binding!!.root.findViewById<View>(viewId) as TextView
                var layoutId = resources.getIdentifier("linear" + i, "id", activity!!.packageName)
                var layout = binding!!.root.findViewById<View>(layoutId) as LinearLayout

                textView.text = dayCounterNext.toString()
                dayCounterNext++
                textView.textSize = textSize * 1.5f
                textView.alpha = .5f
                textView.setTypeface(null, Typeface.BOLD)

                val hV = AutoResizeTextView(activity!!)
                hV.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                hV.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

                val position = daysSince(newCalendar.getTimeInMillis())
                if (position >= 0 && Integer.parseInt(year)<=2035) {
                    newCalendar.add(Calendar.DAY_OF_MONTH, 1)
                    val lunarDate = holidayData.lunarDates[position]
                    val theMonth = lunarDate % 10000 / 100
                    val theDay = lunarDate % 100
                    hV.text = theMonth.toString() + "." + theDay
                    layout.addView(hV)
                }

                binding!!.viewModel!!.selected!!.add(ViewPair(hV, layout))
            }
        }

        // Same effect as in drawMonthDays: holiday tags are not added again on later draws.
        binding!!.viewModel!!.loading = true
    }

    /**
     * Adds a lunar holiday tag and then a solar one to a day's cell. Flag "t" gives a red tag and
     * turns the day number red, and any other set flag gives a grey tag. A lunar entry that has a
     * flag but no name only recolours the day number. Each tag is cut to seven characters, is
     * cellHeight tall and is kept in items.
     */
    fun addHolidayCell(linearLayout: LinearLayout, text: TextView, date: Int) {
        if(!binding!!.viewModel!!.loading) {
            // Only the day of month is passed; getLunarHoliday rebuilds the full date from the
            // page's year and month.
            val lunarHoliday = getLunarHoliday(date%100)
            if (lunarHoliday[1] != "") {
                val hV = AutoResizeTextView(activity!!)
                var label = lunarHoliday[0]
                if(label.length>7)
                    label = label.substring(0,7)
                hV.text = label
                if (lunarHoliday[1] == "t") {
                    hV.background = ContextCompat.getDrawable(activity!!, R.drawable.round_tag)
                    hV.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                    hV.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.red))
                    text.setTextColor(ContextCompat.getColor(activity!!, R.color.red))
                } else {
                    hV.background = ContextCompat.getDrawable(activity!!, R.drawable.round_tag)
                    hV.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                    hV.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.grey))
                }
                if(lunarHoliday[0]!=""){
                    hV.gravity = Gravity.CENTER
                    var param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight.toInt())
                    param.setMargins(1, 1, 1, 1)
                    hV.layoutParams = param
                    linearLayout.addView(hV)
                    binding!!.viewModel!!.items!!.add(ViewPair(hV, linearLayout))
                }
            }

                // date % 10000 keeps month and day, the key format that getSolarHoliday matches; a
                // day key ending in 0505 gives 505.
                val solarHoliday = getSolarHoliday(date%10000)
                if(solarHoliday[1]!="") {
                    val hV2 = AutoResizeTextView(activity!!)
                    var text2 = solarHoliday[0]
                    if(text2.length>7)
                        text2 = text2.substring(0,7)
                    hV2.text = text2
                    if (solarHoliday[1] == "t") {
                        hV2.background = ContextCompat.getDrawable(activity!!, R.drawable.round_tag)
                        hV2.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                        hV2.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.red))
                        text.setTextColor(ContextCompat.getColor(activity!!, R.color.red))
                    } else {
                        hV2.background = ContextCompat.getDrawable(activity!!, R.drawable.round_tag)
                        hV2.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                        hV2.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.grey))
                    }

                    hV2.gravity = Gravity.CENTER
                    Log.e("holiday",solarHoliday[0])
                    var param2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight.toInt())
                    param2.setMargins(1, 1, 1, 1)
                    hV2.layoutParams = param2
                    linearLayout.addView(hV2)
                    binding!!.viewModel!!.items!!.add(ViewPair(hV2, linearLayout))

                }
        }
    }

    /**
     * Maps a month * 100 + day key to two slots: the label and a flag, t for a red tag or f for a
     * grey one. Keys not listed return the initial contents, so addHolidayCell adds nothing for
     * them.
     */
    fun getSolarHoliday(date:Int) : Array<String> {
        val solarHolidays = arrayOf("", "")
        when (date) {
            101 -> {                                //신정
                solarHolidays[0] = "신정"
                solarHolidays[1] = "t"
            }
            301 -> {                                //삼일절
                solarHolidays[0] = "삼일절"
                solarHolidays[1] = "t"
            }
            505 -> {                                //어린이날
                solarHolidays[0] = "어린이날"
                solarHolidays[1] = "t"

            }
            606 -> {                                //현충일
                solarHolidays[0] = "현충일"
                solarHolidays[1] = "t"
            }
            815 -> {                                //광복절
                solarHolidays[0] = "광복절"
                solarHolidays[1] = "t"
            }

            1003 -> {                               //개천절
                solarHolidays[0] = "개천절"
                solarHolidays[1] = "t"
            }

            1009 -> {                                //한글날
                solarHolidays[0] = "한글날"
                solarHolidays[1] = "t"
            }

            1225 -> {                               //성탄절
                solarHolidays[0] = "성탄절"
                solarHolidays[1] = "t"
            }

            314->{                                  //화이트데이
                solarHolidays[0] = "화이트데이"
                solarHolidays[1] = "f"
            }

            405->{                                  //식목일
                solarHolidays[0] = "식목일"
                solarHolidays[1] = "f"
            }
            508->{                                  //어버이날
                solarHolidays[0] = "어버이날"
                solarHolidays[1] = "f"
            }
            515->{                                  //스승의 날
                solarHolidays[0] = "스승의날"
                solarHolidays[1] = "f"
            }
            214->{                                  //발렌타인데이
                solarHolidays[0] = "발렌타인데이"
                solarHolidays[1] = "f"
            }

        }
        return solarHolidays
    }

    /**
     * Takes a day of the page's month, finds that day's entry in the lunar table by its day count
     * from the base, and reports lunar holidays by the entry's month * 100 + day. The lookup runs
     * only for page years 2017 to 2035; other years return the initial contents.
     */
    fun getLunarHoliday(date:Int) : Array<String> {
        val lunarHolidays = arrayOf("", "", "")
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, Integer.parseInt(year))
        cal.set(Calendar.MONTH, Integer.parseInt(month) - 1)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        // Starting from day 1 and adding date - 1 days builds the page day; the clock time is
        // whatever Calendar.getInstance gave.
        cal.add(Calendar.DAY_OF_MONTH, date -1)
        val millis = cal.timeInMillis

        // Same whole-day count as daysSince, and the same table index that drawDayCells uses.
        val position = ((millis - baseMillis!!) / 1000 / 86400).toInt()

        if(Integer.parseInt(year)>=2017 && Integer.parseInt(year)<=2035) {
            val lunarDate = holidayData.lunarDates[position] %10000
            // 섣달그믐 is the day before 설날: 12.30, or 12.29 when the twelfth month is short.
            if (holidayData.lunarDates[position + 1] % 10000 == 101) lunarHolidays[1] = "t"

            // 102, 814, 816 and 1230 set only the flag, so those days get a red day number with no
            // tag; 115 has a name but flag f, so it gets a grey tag.
            when (lunarDate) {
                101 -> {                                //설날
                    lunarHolidays[0] = "설날"
                    lunarHolidays[1] = "t"
                }
                102 -> {                                //설날연휴
                    lunarHolidays[0] = ""
                    lunarHolidays[1] = "t"
                }
                814 -> {                                //추석연휴
                    lunarHolidays[0] = ""
                    lunarHolidays[1] = "t"
                }
                815 -> {                                //추석
                    lunarHolidays[0] = "추석"
                    lunarHolidays[1] = "t"
                }
                816->{
                    lunarHolidays[0] = ""
                    lunarHolidays[1] = "t"
                }
                408 -> {                                //석가탄신일
                    lunarHolidays[0] = "부처님 오신날"
                    lunarHolidays[1] = "t"
                }

                1230 -> {                                //선달그믐날
                    lunarHolidays[0] = ""
                    lunarHolidays[1] = "t"
                }

                115 -> {                                //정월 대보름
                    lunarHolidays[0] = "정월 대보름"
                    lunarHolidays[1] = "f"
                }
            }
        }

        return lunarHolidays
    }

    fun clearCache() {
        // With cache still null, the safe call does nothing.
        cache?.clear()
    }

    fun setLayoutWidth(p: Float?) {
        layoutWidth = p
    }


    /**
     * Overrides the measured label height; later task labels, holiday tags and badges are sized
     * from it.
     */
    fun setCellHeight(p: Float) {
        cellHeight = p
    }


    /**
     * Takes sp, like the measured value, and is applied to day numbers on the next draw.
     */
    fun setTextSize(p: Float) {
        textSize = p
    }

    fun setRowHeight(p: Int) {
        rowHeight = p
    }

    fun setHeaderHeight(p: Int) {
        headerHeight = p
    }

    private var cache: HashMap<Any, Any?>? = null
    /**
     * clearCache runs after the superclass has torn down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
