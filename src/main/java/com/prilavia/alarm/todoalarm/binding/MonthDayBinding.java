/*
 * Binds a layout made of a root ConstraintLayout and one ViewPager to typed fields. The id table
 * puts the pager at slot 1 and the root takes slot 0, so mapBindings is asked for two entries. No
 * expressions are bound: the constructor and invalidateAll set mDirtyFlags, hasPendingBindings
 * reads it and executeBindings zeroes it. setViewModel only keeps the reference.
 */
package com.prilavia.alarm.todoalarm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.viewmodel.MonthDayViewModel;

public class MonthDayBinding extends LifecycleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
    }

    private long mDirtyFlags;
    public final ViewPager viewPager;
    public final ConstraintLayout rootLayout;
    private MonthDayViewModel viewModel;

    public MonthDayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits set so the binding starts as pending. invalidateAll at the end sets the value to 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Stores the reference without changing the dirty flags or requesting a rebind.
     */
    public void setViewModel(MonthDayViewModel monthDayViewModel) {
        this.viewModel = monthDayViewModel;
    }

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
     * Stays true from construction, where invalidateAll leaves 2, until executeBindings writes 0.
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
     * Writes 2 over any earlier flags under the lock and calls requestRebind after releasing it.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }
}
