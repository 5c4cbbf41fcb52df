/*
 * Holds the views of the main activity layout, mapped from the root into fields for the ad banner
 * and two frame containers. It observes no fields, and executeBindings only clears the dirty
 * flags, so no view value comes from MainViewModel. setViewModel just stores the reference for
 * getViewModel, without setting a flag or requesting a rebind.
 */
package com.prilavia.alarm.todoalarm.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.viewmodel.MainViewModel;

public class MainActivityBinding extends LifecycleBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_frame1, 1);
        sViewsWithIds.put(R.id.main_frame2, 2);
        // These ids fill slots 1 to 3 and the root takes slot 0, giving the 4 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.adView, 3);
    }
    // views
    public final AdView adView;
    public final FrameLayout mainFrame1;
    public final FrameLayout mainFrame2;
    private final ConstraintLayout rootLayout;
    // variables
    private MainViewModel mViewModel;

    public MainActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.adView = (AdView) bindings[3];
        this.mainFrame1 = (FrameLayout) bindings[1];
        this.mainFrame2 = (FrameLayout) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts as all ones; invalidateAll in the constructor sets it to 0x2, and the first
     * executeBindings pass resets it to 0, after which hasPendingBindings returns false until
     * invalidateAll runs again.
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever requests a rebind.
        return false;
    }

    /**
     * Sets the view model.
     */
    public void setViewModel(MainViewModel ViewModel) {
        mViewModel = ViewModel;
    }

    /**
     * Gets the view model.
     */
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
