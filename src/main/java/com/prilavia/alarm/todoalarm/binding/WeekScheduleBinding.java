/*
 * Binds the week schedule screen: eight views in slots 1 to 8 around a private ConstraintLayout
 * root. It also keeps a ScheduleViewModel reference. Construction maps the views, tags the root
 * and calls invalidateAll to schedule a first bind. setViewModel only stores the reference; it
 * sets no dirty bit and requests no rebind, and executeBindings reads no variable. Setting the
 * view model therefore does not change any view through this class.
 */
package com.prilavia.alarm.todoalarm.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.viewmodel.ScheduleViewModel;

public class WeekScheduleBinding extends LifecycleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids take slots 1 to 8, and slot 0 is the root, which is why the constructor passes 9
     * to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.constraintLayout4, 1);
        sViewsWithIds.put(R.id.btn_copy, 2);
        sViewsWithIds.put(R.id.tvMonth, 3);
        sViewsWithIds.put(R.id.btn_this_week, 4);
        sViewsWithIds.put(R.id.iv_send, 5);
        sViewsWithIds.put(R.id.spinner, 6);
        sViewsWithIds.put(R.id.iv_change, 7);
        sViewsWithIds.put(R.id.vp_week, 8);
    }
    // views
    public final android.widget.ImageView btnCopy;
    public final android.widget.ImageView btnThisWeek;
    public final android.support.constraint.ConstraintLayout constraintLayout4;
    public final android.widget.ImageView ivChange;
    public final android.widget.ImageView ivSend;
    /**
     * Unlike the other views, the root is private and so cannot be reached from outside this
     * class.
     */
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.Spinner spinner;
    /**
     * Filled from slot 3, the slot the table assigns to R.id.tvMonth.
     */
    public final com.prilavia.alarm.todoalarm.util.AutoResizeTextView tvYear;
    public final android.support.v4.view.ViewPager vpWeek;
    // variables
    private ScheduleViewModel viewModel;
    /**
     * All bits set at start, so bindings count as pending before invalidateAll has run.
     */
    private long mDirtyFlags = -1L;

    public WeekScheduleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnCopy = (android.widget.ImageView) bindings[2];
        this.btnThisWeek = (android.widget.ImageView) bindings[4];
        this.constraintLayout4 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.ivChange = (android.widget.ImageView) bindings[7];
        this.ivSend = (android.widget.ImageView) bindings[5];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's tag is cleared so that setRootTag can put this binding on it.
        this.rootLayout.setTag(null);
        this.spinner = (android.widget.Spinner) bindings[6];
        this.tvYear = (com.prilavia.alarm.todoalarm.util.AutoResizeTextView) bindings[3];
        this.vpWeek = (android.support.v4.view.ViewPager) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value is enough for hasPendingBindings; this method writes 0x2.
            mDirtyFlags = 0x2L;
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

    /**
     * Plain assignment with no null check. Passing null clears the reference.
     */
    public void setViewModel(ScheduleViewModel ViewModel) {
        this.viewModel = ViewModel;
    }
    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // No field is observed, so this reports no change for any index.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset under the same lock that invalidateAll uses, so
        // hasPendingBindings sees a consistent value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // batch finished
    }
}
