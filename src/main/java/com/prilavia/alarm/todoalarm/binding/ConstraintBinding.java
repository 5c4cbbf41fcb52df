/*
 * Binds a layout whose only mapped view is its root ConstraintLayout, exposed as constraintLayout.
 * No view ids are mapped and no expressions are bound. The constructor marks the binding dirty,
 * hasPendingBindings reports that, and executeBindings clears it.
 */
package com.prilavia.alarm.todoalarm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

public class ConstraintBinding extends LifecycleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final ConstraintLayout constraintLayout;

    static {
        // With a null table, no child view gets a slot, so mapBindings is asked for one entry: the
        // root at slot 0.
        sViewsWithIds = null;
    }

    public ConstraintBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        this.constraintLayout = (ConstraintLayout) mapBindings(bindingComponent, root, 1, ConstraintBinding.sIncludes, ConstraintBinding.sViewsWithIds)[0];
        this.constraintLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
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
     * Overwrites the flags with 2 under the lock, then requests a rebind after releasing it.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }
}
