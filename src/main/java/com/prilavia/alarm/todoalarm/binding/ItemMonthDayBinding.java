/*
 * Binds the item_month_day layout to a fixed set of view fields and tracks whether a rebind is
 * pending. Inflation goes through DataBindingUtil with this layout id, and that path reaches the
 * constructor. There, mapBindings walks the view tree once and returns the root at slot 0 and five
 * views at the slots set in the static block. No variables are bound, so the dirty-flag cycle only
 * records whether a rebind is pending: invalidateAll sets a bit and requests a rebind,
 * hasPendingBindings reports any nonzero flag, and executeBindings clears the flags without
 * touching a view.
 */
package com.prilavia.alarm.todoalarm.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilavia.alarm.todoalarm.R;

public class ItemMonthDayBinding extends LifecycleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * root, so numbering starts at 1, and the highest slot, 5, fits the array size of 6 passed in
     * the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_color, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_memo, 4);
        sViewsWithIds.put(R.id.iv_delete, 5);
    }
    /**
     * Starts at -1, with all bits set, so hasPendingBindings is true from the moment the field is
     * initialised, before invalidateAll has run.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.view.View imageColor;
    public final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.ImageView ivDelete;
    public final android.widget.TextView tvMemo;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvTitle;

    public ItemMonthDayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageColor = (android.view.View) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then tags the root with
        // this binding so the binding can be found again from the view.
        this.rootLayout.setTag(null);
        this.ivDelete = (android.widget.ImageView) bindings[5];
        this.tvMemo = (android.widget.TextView) bindings[4];
        this.tvTime = (android.widget.TextView) bindings[3];
        this.tvTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Marks the new binding dirty and schedules its first rebind as soon as it is built.
        invalidateAll();
    }
    public static ItemMonthDayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMonthDayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemMonthDayBinding>inflate(inflater, R.layout.item_month_day, root, attachToRoot, bindingComponent);
    }
    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Setting the flags to zero here is what makes hasPendingBindings return false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
            // batch finished
    }
}
