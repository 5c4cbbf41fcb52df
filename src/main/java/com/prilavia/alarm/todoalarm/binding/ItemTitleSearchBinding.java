/*
 * Binds the item_title_search layout: a colour view plus title, date, memo and time text views
 * under a ConstraintLayout root. DataBindingUtil inflates it by layout id, and the constructor
 * maps the views into array slots. The class binds no variables, so its only state is a dirty
 * flag. invalidateAll sets the flag and requests a rebind, hasPendingBindings reports whether the
 * flag is nonzero, and executeBindings clears it. All three touch the flag while holding the
 * object's own lock.
 */
package com.prilavia.alarm.todoalarm.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilavia.alarm.todoalarm.R;

public class ItemTitleSearchBinding extends LifecycleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are not in field order: tv_date sits at 3 and tv_time at 5, and the constructor
     * casts each slot by these same numbers. Changing one side without the other would hand a view
     * to the wrong field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_color, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.tv_memo, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
    }
    /**
     * Starts with all bits set, so a freshly built binding reports pending bindings.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.view.View imageColor;
    public final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvMemo;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvTitle;

    public ItemTitleSearchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 6 covers the root at slot 0 and the five ids above, so a new id needs both a
        // new slot and a larger size.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageColor = (android.view.View) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root is tagged afterwards, by setRootTag with this binding, which is why its
        // layout tag is cleared first.
        this.rootLayout.setTag(null);
        this.tvDate = (android.widget.TextView) bindings[3];
        this.tvMemo = (android.widget.TextView) bindings[4];
        this.tvTime = (android.widget.TextView) bindings[5];
        this.tvTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Schedules the first bind right after construction.
        invalidateAll();
    }
    public static ItemTitleSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTitleSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTitleSearchBinding>inflate(inflater, R.layout.item_title_search, root, attachToRoot, bindingComponent);
    }
    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Writing the flag happens under the lock, but the rebind request is made after the lock
        // is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; the individual bits are not inspected.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reset under the lock shared with invalidateAll and hasPendingBindings.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // batch finished
    }
}
