/*
 * Binds a layout of a root ConstraintLayout and one RecyclerView, exposed as searchList. The id
 * table puts the list at slot 1 and the root takes slot 0, so mapBindings fills two entries. With
 * no expressions bound, mDirtyFlags only records whether a rebind is pending: it is set at
 * construction and by invalidateAll, and cleared by executeBindings. setViewModel stores the view
 * model and getViewModel returns it.
 */
package com.prilavia.alarm.todoalarm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.viewmodel.SearchDialgogViewModel;

public class SearchDialogBinding extends LifecycleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_search, 1);
    }

    private long mDirtyFlags;
    public final RecyclerView searchList;
    public final ConstraintLayout rootLayout;
    private SearchDialgogViewModel viewModel;

    public SearchDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits are set so the binding starts as pending; invalidateAll at the end of the
        // constructor replaces the value with 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchList = (RecyclerView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Keeps the reference without touching the dirty flags, so setting it requests no rebind.
     */
    public void setViewModel(SearchDialgogViewModel searchDialgogViewModel) {
        this.viewModel = searchDialgogViewModel;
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
     * True only while the flags are non-zero, that is, from construction or invalidateAll until
     * the next executeBindings.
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
     * Replaces any earlier flags with 2 under the lock, then calls requestRebind() outside it.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }

    public SearchDialgogViewModel getViewModel() {
        return this.viewModel;
    }
}
