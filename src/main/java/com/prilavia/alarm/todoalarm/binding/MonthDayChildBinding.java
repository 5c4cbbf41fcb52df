/*
 * Binds a layout of a root ConstraintLayout and seven mapped views to typed fields: two
 * FloatingActionButtons, an inner ConstraintLayout, two TextViews, a plain View and a
 * RecyclerView. Each id in the table gets a slot from 1 to 7 and the root takes slot 0, giving
 * mapBindings eight entries, and the constructor casts each field from its slot. Nothing is bound
 * to expressions, so the class only tracks whether mDirtyFlags is non-zero. It also keeps a view
 * model reference for getViewModel.
 */
package com.prilavia.alarm.todoalarm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.viewmodel.MonthDayChildViewModel;

public class MonthDayChildBinding extends LifecycleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes the constructor reads. Field names do not follow
     * the ids: btnShare is the view with id btn_send at slot 3, and dividerView is view2 at slot
     * 5.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_add, 1);
        sViewsWithIds.put(R.id.const_day_info, 2);
        sViewsWithIds.put(R.id.btn_send, 3);
        sViewsWithIds.put(R.id.tv_day_of_week, 4);
        sViewsWithIds.put(R.id.view2, 5);
        sViewsWithIds.put(R.id.tvDay, 6);
        sViewsWithIds.put(R.id.rv_month_day, 7);
    }

    private long mDirtyFlags;
    public final FloatingActionButton btnAdd;
    public final ConstraintLayout constDayInfo;
    public final TextView tvDayOfWeek;
    public final TextView tvDay;
    public final View dividerView;
    public final RecyclerView rvMonthDay;
    public final FloatingActionButton btnShare;
    public final ConstraintLayout rootLayout;
    private MonthDayChildViewModel viewModel;

    public MonthDayChildBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits are set so the binding starts pending. invalidateAll below then sets the value to
        // 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnAdd = (FloatingActionButton) bindings[1];
        this.btnShare = (FloatingActionButton) bindings[3];
        this.constDayInfo = (ConstraintLayout) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvMonthDay = (RecyclerView) bindings[7];
        this.tvDay = (TextView) bindings[6];
        this.tvDayOfWeek = (TextView) bindings[4];
        this.dividerView = (View) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Stores the reference only; the flags stay as they are and no rebind is requested.
     */
    public void setViewModel(MonthDayChildViewModel monthDayChildViewModel) {
        this.viewModel = monthDayChildViewModel;
    }

    /**
     * Returns false for any field, so no change notice ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound; only the dirty flags are cleared.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Non-zero flags mean bindings are pending: the value is 2 after construction and 0 after
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the flags to 2 under the lock, then calls requestRebind() after releasing it.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }

    public MonthDayChildViewModel getViewModel() {
        return this.viewModel;
    }
}
