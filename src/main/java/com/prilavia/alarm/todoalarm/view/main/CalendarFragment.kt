/*
 * Shows a month-by-month calendar in a ViewPager, backed by a MonthPagerAdapter that grows at
 * either edge, and keeps it in step with the activity's shared MainViewModel. onCreateView builds
 * a CalendarViewModel from the saved zoom preference, inflates the binding, builds the pager, and
 * then wires the observers and click listeners. Page changes post the shown month to
 * MainViewModel.selectedDate, and changes to selectedDate move the pager and set the title. The
 * fragment can also share a PNG snapshot of the calendar, open a search dialog, and step by month
 * or year.
 */
package com.prilavia.alarm.todoalarm.view.main

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ListPopupWindow
import android.widget.Spinner
import com.prilavia.alarm.todoalarm.R
import com.prilavia.alarm.todoalarm.adapter.MonthPagerAdapter
import com.prilavia.alarm.todoalarm.binding.CalendarFragmentBinding
import com.prilavia.alarm.todoalarm.data.resource.TaskRepository
import com.prilavia.alarm.todoalarm.data.resource.local.AppDatabase
import com.prilavia.alarm.todoalarm.util.ViewModelFactories
import com.prilavia.alarm.todoalarm.viewmodel.CalendarViewModel
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class CalendarFragment : Fragment() {

    /**
     * Set in onCreateView and used with !! everywhere after that, so no listener or helper may run
     * before inflation.
     */
    var binding: CalendarFragmentBinding? = null
    /**
     * Page the pager returns to after a reset or after months are prepended; it is also passed to
     * the adapter.
     */
    val centerPosition = 240
    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.KOREA)
    /**
     * yearFormat and monthFormat are joined as yyyyMM strings; both have fixed width, so comparing
     * the strings orders the months correctly.
     */
    var yearFormat = SimpleDateFormat("yyyy", Locale.KOREA)
    var monthFormat = SimpleDateFormat("MM", Locale.KOREA)
    private var currentPosition: Int = centerPosition
    var pagerAdapter: MonthPagerAdapter? = null

    /**
     * Takes height before width. Both must be positive, since Bitmap.createBitmap throws
     * otherwise, for example on a view that has not been laid out.
     */
    private fun captureView(view: View, height: Int, width: Int): Bitmap {
        val bitmap =Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Painting the background first, or opaque white when there is none, keeps the PNG from
        // having transparent gaps where the view draws nothing.
        if (view.background != null) {
            view.background.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return bitmap
    }

    /**
     * Clears the months, rebuilds them, notifies the adapter and only then selects centerPosition,
     * so the pager already knows the new page count when the item is set.
     */
    private fun resetToCurrentMonth() {
        pagerAdapter?.clearMonths()
        pagerAdapter?.initMonths()
        pagerAdapter?.notifyDataSetChanged()
        binding!!.monthViewPager.currentItem = centerPosition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The "zoom" flag written by the expanded observer below is read here, so the view model
        // starts in the last saved state.
        val sharedPreferences = activity!!.getSharedPreferences("pref", Context.MODE_PRIVATE)
        val zoom = sharedPreferences.getBoolean("zoom", false)
        val factory = ViewModelFactories.INSTANCE.createCalendarViewModel(
                TaskRepository.getInstance(
                        AppDatabase.getDatabase(
                                activity!!.applicationContext
                        ).taskDao
                ), zoom
        )

        val calendarViewModel = ViewModelProviders.of(this, factory).get(CalendarViewModel::class.java)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calendar, container, false)
        binding!!.viewModel = calendarViewModel
        binding!!.lifecycleOwner = this

        setupMonthPager()

        // Saves each change of expanded as the zoom preference with a synchronous commit, and
        // mirrors the value into MainViewModel.refreshing.
        binding!!.viewModel!!.expanded.observe(this, Observer {
            if (it!!) {
                val editor = sharedPreferences.edit()
                editor.putBoolean("zoom", true)
                editor.commit()
                ViewModelProviders.of(activity!!).get(MainViewModel::class.java).refreshing.postValue(true)
            } else {
                val editor = sharedPreferences.edit()
                editor.putBoolean("zoom", false)
                editor.commit()
                ViewModelProviders.of(activity!!).get(MainViewModel::class.java).refreshing.postValue(false)
            }
        })

        binding!!.monthViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Reaching either edge page makes the adapter add months and then jumps without
            // animation so the user stays on the same month.
            override fun onPageSelected(position: Int) {

                // At page 0, months are prepended and the pager jumps to centerPosition. The early
                // return skips posting a date and updating position for this pass.
                if (position == 0) {
                    pagerAdapter!!.addPreviousMonths()
                    pagerAdapter?.notifyDataSetChanged()
                    binding!!.monthViewPager.setCurrentItem(centerPosition, false)
                    return
                } else if (position == pagerAdapter!!.count - 1) {
                    pagerAdapter!!.addNextMonths()
                    pagerAdapter?.notifyDataSetChanged()
                    binding!!.monthViewPager.setCurrentItem(pagerAdapter!!.count - (centerPosition + 1), false)
                }
                // Publishes the month of the selected page to the shared view model, which the
                // selectedDate observer below then compares.
                ViewModelProviders.of(activity!!).get(MainViewModel::class.java).selectedDate.postValue(
                        pagerAdapter?.getMonthMillis(position)!!)
                Log.e("month1", pagerAdapter?.getMonthNumber(position).toString())
                // The adapter's position is the page the selectedDate observer treats as the one
                // on screen.
                pagerAdapter!!.position = position
            }
        })
        // Setting currentItem here triggers onPageSelected, which posts that page's month. That
        // month then matches the shown month, so neither branch runs on the next pass.
        ViewModelProviders.of(activity!!).get(MainViewModel::class.java).selectedDate.observe(
                this,
                Observer {
                    // Year and month are compared as yyyyMM, so a date in December seen from a
                    // January moves back. The pager moves at most one page per date change.
                    val shownMonth = yearFormat.format(pagerAdapter!!.getMonthMillis(pagerAdapter!!.position)) + monthFormat.format(pagerAdapter!!.getMonthMillis(pagerAdapter!!.position))
                    if (shownMonth > yearFormat.format(it) + monthFormat.format(it)) {
                        binding!!.monthViewPager.currentItem = pagerAdapter!!.position - 1
                    } else if (shownMonth < yearFormat.format(it) + monthFormat.format(it)) {
                        binding!!.monthViewPager.currentItem = pagerAdapter!!.position + 1
                    }
                    // The title always follows the posted date, for example "2019. 03", whether or
                    // not the pager moved.
                    binding!!.viewModel!!.title.postValue(yearFormat.format(it) + ". " + monthFormat.format(it))
                })

        binding!!.viewModel!!.title.observe(this, Observer {
            binding!!.tvDate.text = it

        })

        // Goes to the page the adapter reports as its offset.
        binding!!.btnToday.setOnClickListener {
            binding!!.monthViewPager.currentItem = pagerAdapter!!.offset
        }

        binding!!.btnSend.setOnClickListener {
            try {
                // The image is always written to cacheDir/images/image.png, so each send
                // overwrites the previous snapshot.
                val cachePath = File(activity!!.cacheDir, "images")
                if (cachePath.exists() == false) {
                    cachePath.mkdir()
                }
                // Captures the current on-screen size of constCalendar.
                val bitmap = captureView(binding!!.constCalendar, binding!!.constCalendar.height, binding!!.constCalendar.width)
                val stream = FileOutputStream("$cachePath/image.png")
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // No image was written: nothing is shared.
                return@setOnClickListener
            }

            // Rebuilt with the same path the capture step wrote to. The authority passed to
            // getUriForFile must match a FileProvider declared for the app, or the call throws.
            val imagePath = File(File(activity!!.cacheDir, "images"), "image.png")
            val contentUri = FileProvider.getUriForFile(activity!!, "com.prilavia.alarm.todoalarm.fileprovider", imagePath)
            if (contentUri != null) {
                val contentIntent = Intent()
                contentIntent.action = Intent.ACTION_SEND

                // Lets the receiving app read the content URI without the file being public.
                contentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                contentIntent.setDataAndType(contentUri, activity!!.contentResolver.getType(contentUri))
                contentIntent.putExtra(Intent.EXTRA_STREAM, contentUri)

                // Limits the share intent to a single target package instead of any app that
                // accepts ACTION_SEND.
                contentIntent.setPackage("com.kakao.talk")
                startActivity(Intent.createChooser(contentIntent, "Calendar"))
            }

        }

        val value = binding!!.etSearch
        // mutate() gives this EditText its own copy of the drawable, so the grey tint does not
        // spread to other views that share the same background state.
        val drawable = value.background.mutate()
        drawable.setColorFilter(ContextCompat.getColor(activity!!, R.color.grey), PorterDuff.Mode.SRC_ATOP)

        binding!!.ivSearch.setOnClickListener {
            val fm = childFragmentManager
            val dialogFragment = SearchDialogFragment()
            // Spinner position 0 is sent as 0. Any other position p becomes p + 2016, so position
            // 3 gives 2019.
            var year = binding!!.spYear.selectedItemPosition
            if (binding!!.spYear.selectedItemPosition != 0) {
                year += 2016
            }
            val title = binding!!.etSearch.text.toString()
            val bundle = Bundle()
            bundle.putInt("year", year)
            bundle.putString("title", title)
            dialogFragment.arguments = bundle
            // The tag joins title and year, for example "meeting2019".
            dialogFragment.show(fm, title + year)

            // Hides the soft keyboard from whichever view has focus once the dialog is shown.
            val view = activity!!.currentFocus
            if (view != null) {
                val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
            }

        }

        binding!!.ivAble.setOnClickListener {
            // Toggles busy. Its value must already be non-null, or the !! throws.
            binding!!.viewModel!!.busy.value = !binding!!.viewModel!!.busy.value!!
            Log.e("moveState",binding!!.viewModel!!.busy.value.toString())
        }

        binding!!.fabPrevMonth.setOnClickListener {
            binding!!.monthViewPager.setCurrentItem(
                    binding!!.monthViewPager.currentItem - 1

            )
        }

        binding!!.fabNextMonth.setOnClickListener {
            binding!!.monthViewPager.setCurrentItem(
                    binding!!.monthViewPager.currentItem + 1)

        }

        binding!!.fabPrevYear.setOnClickListener {
            // Steps back 12 pages, one year, only when the result would not be negative.
            if (binding!!.monthViewPager.currentItem >= 12) {
                binding!!.monthViewPager.setCurrentItem(
                        binding!!.monthViewPager.currentItem - 12
                )
            }

        }

        binding!!.fabNextYear.setOnClickListener {
            // Steps forward 12 pages, one year, only when that page exists.
            if (binding!!.monthViewPager.currentItem + 12 < pagerAdapter!!.count) {
                binding!!.monthViewPager.setCurrentItem(
                        binding!!.monthViewPager.currentItem + 12)
            }
        }

        binding!!.ivChange.setOnClickListener {
            // Asks the activity, through the shared view model, to switch to the day view.
            ViewModelProviders.of(activity!!).get(MainViewModel::class.java).showDay.postValue(true)
        }

        return binding!!.root
    }


    /**
     * Needs binding and activity to be ready. It is called from onCreateView right after the
     * binding is set.
     */
    fun setupMonthPager() {
        pagerAdapter = MonthPagerAdapter(childFragmentManager, activity!!, binding!!.monthViewPager, centerPosition)
        binding!!.monthViewPager.adapter = pagerAdapter
        resetToCurrentMonth()
        try {
            // Uses reflection to reach the Spinner's private popup and cap the year drop-down at
            // 800 px. Each caught failure leaves the default height.
            val popup = Spinner::class.java.getDeclaredField("mPopup")
            popup.isAccessible = true

            // Get private mPopup member variable and try cast to ListPopupWindow
            val popupWindow = popup.get(binding!!.spYear) as ListPopupWindow

            // Set popupWindow height to 800px
            popupWindow.height = (800)

        } catch (e: NoClassDefFoundError) {

        } catch (e: ClassCastException) {
            // silently fail...
        } catch (e: NoSuchFieldException) {
            // silently fail...
        } catch (e: IllegalAccessException) {
        }

    }
}
