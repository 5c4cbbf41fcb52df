/*
 * Binds the calendar screen layout to a CalendarViewModel: the expanded LiveData picks the add or
 * remove icon on ivAddRemove, the busy LiveData shows or hides the four month and year fabs, and a
 * click on ivAddRemove calls toggleExpanded. Changes arrive as bits in mDirtyFlags, set under the
 * object's lock by setViewModel, invalidateAll and the LiveData callbacks in onFieldChange.
 * executeBindings takes and clears those bits in one step, re-reads only the values the bits
 * cover, and moves its observers to the LiveData it read. With no view model, both values count as
 * false, so the icon is add and the fabs are GONE.
 */
package com.prilavia.alarm.todoalarm.binding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.viewmodel.CalendarViewModel;

/**
 * Also acts as the click callback target: addClickListener calls back into _internalCallbackOnClick.
 */
public class CalendarFragmentBinding extends LifecycleBinding implements OnClickListener.Listener {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_able, 6);
        sViewsWithIds.put(R.id.monthViewPager, 7);
        sViewsWithIds.put(R.id.constraintLayout5, 8);
        sViewsWithIds.put(R.id.tvDate, 9);
        sViewsWithIds.put(R.id.btn_today, 10);
        sViewsWithIds.put(R.id.btn_send, 11);
        sViewsWithIds.put(R.id.iv_change, 12);
        sViewsWithIds.put(R.id.et_search, 13);
        sViewsWithIds.put(R.id.iv_search, 14);
        sViewsWithIds.put(R.id.sp_year, 15);
    }
    // views
    public final ImageView btnSend;
    public final ImageView btnToday;
    public final FloatingActionButton fabNextMonth;
    public final FloatingActionButton fabPrevYear;
    public final FloatingActionButton fabNextYear;
    public final FloatingActionButton fabPrevMonth;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout constCalendar;
    public final EditText etSearch;
    public final ImageView ivAble;
    public final ImageView ivChange;
    public final ImageView ivSearch;
    public final ImageView ivAddRemove;
    public final ViewPager monthViewPager;
    public final Spinner spYear;
    public final TextView tvDate;
    // variables
    private CalendarViewModel mViewModel;
    // listeners
    private final android.view.View.OnClickListener addClickListener;

    public CalendarFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 2 observed local fields: expanded is id 0 and busy is id 1, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // 16 slots, indexes 0 to 15, matching the highest slot in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnSend = (ImageView) bindings[11];
        this.btnToday = (ImageView) bindings[10];
        this.fabNextMonth = (FloatingActionButton) bindings[2];
        this.fabNextMonth.setTag(null);
        this.fabPrevYear = (FloatingActionButton) bindings[4];
        this.fabPrevYear.setTag(null);
        this.fabNextYear = (FloatingActionButton) bindings[3];
        this.fabNextYear.setTag(null);
        this.fabPrevMonth = (FloatingActionButton) bindings[1];
        this.fabPrevMonth.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.constCalendar = (ConstraintLayout) bindings[8];
        this.etSearch = (EditText) bindings[13];
        this.ivAble = (ImageView) bindings[6];
        this.ivChange = (ImageView) bindings[12];
        this.ivSearch = (ImageView) bindings[14];
        this.ivAddRemove = (ImageView) bindings[5];
        this.ivAddRemove.setTag(null);
        this.monthViewPager = (ViewPager) bindings[7];
        this.spYear = (Spinner) bindings[15];
        this.tvDate = (TextView) bindings[9];
        setRootTag(root);
        // listeners
        this.addClickListener = new OnClickListener(this, 1);
        // Field initializers run before this body, so mDirtyFlags goes from all ones to 0x8 here;
        // both masks 0xd and 0xe include that bit, so the first pass reads every value and
        // attaches the click listener.
        invalidateAll();
    }
    /**
     * Bits: 0x1 expanded changed, 0x2 busy changed, 0x4 view model replaced, 0x8 full rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 for
        // expanded, 1 for busy.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExpanded((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBusy((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelExpanded(MutableLiveData<Boolean> ViewModelExpanded, int fieldId) {
        // fieldId 0 marks a change of the LiveData's value; any other fieldId returns false, and
        // no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBusy(MutableLiveData<Boolean> ViewModelBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets the view model.
     */
    public void setViewModel(CalendarViewModel ViewModel) {
        // Bit 0x4 falls in both 0xd and 0xe, so both LiveData are read again and their observers
        // move to the new instances.
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Gets the view model.
     */
    public CalendarViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives while
            // bindings run sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Boolean> viewModelExpanded = null;
        MutableLiveData<Boolean> viewModelBusy = null;
        Drawable addRemoveIcon = null;
        boolean viewModelBusyGetValue = false;
        int fabVisibility = 0;
        boolean viewModelExpandedGetValue = false;
        CalendarViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd = 0x1 | 0x4 | 0x8: expanded is re-read when its value changed, when the view
            // model changed, or on a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.expanded
                    viewModelExpanded = viewModel.getExpanded();
                }
                // Moves the slot 0 observer to this LiveData; with no view model, null is passed.
                updateLiveDataRegistration(0, viewModelExpanded);

                // read viewModel.expanded.getValue(), null counts as false
                viewModelExpandedGetValue = safeUnbox(viewModelExpanded != null ? viewModelExpanded.getValue() : null);

                if(viewModelExpandedGetValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // read viewModel.expanded.getValue() ? @drawable/remove : @drawable/add
                addRemoveIcon = viewModelExpandedGetValue ? getDrawableFromResource(ivAddRemove, R.drawable.remove) : getDrawableFromResource(ivAddRemove, R.drawable.add);
            }
            // 0xe = 0x2 | 0x4 | 0x8, the same rule for busy.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.busy
                    viewModelBusy = viewModel.getBusy();
                }
                updateLiveDataRegistration(1, viewModelBusy);

                // read viewModel.busy.getValue(), null counts as false
                viewModelBusyGetValue = safeUnbox(viewModelBusy != null ? viewModelBusy.getValue() : null);

                if(viewModelBusyGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                // read viewModel.busy.getValue() ? View.VISIBLE : View.GONE
                fabVisibility = ((viewModelBusyGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Example: busy set to true sets 0x2 in onChangeViewModelBusy; 0x2 & 0xe is nonzero, so
        // all four fabs become VISIBLE, while 0x2 & 0xd is 0, so the icon is left as it is and the
        // listener is not attached again.
        if ((dirtyFlags & 0xeL) != 0) {
            this.fabNextMonth.setVisibility(fabVisibility);
            this.fabPrevYear.setVisibility(fabVisibility);
            this.fabNextYear.setVisibility(fabVisibility);
            this.fabPrevMonth.setVisibility(fabVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivAddRemove, addRemoveIcon);
        }
        // Only a full rebind attaches the listener; it does not depend on the view model, because
        // the callback reads mViewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivAddRemove.setOnClickListener(addClickListener);
        }
    }

    // click callback of addClickListener
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        CalendarViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // A click before setViewModel, or after it is set to null, does nothing. sourceId is not
        // checked because addClickListener, id 1, is the only listener here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.toggleExpanded();
        }
    }
}
