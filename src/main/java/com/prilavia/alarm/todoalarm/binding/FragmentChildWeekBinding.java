/*
 * Gives typed access to every view in a week page that carries an id. The constructor has
 * mapBindings fill a 14-slot array, where slot 0 is the root and sViewsWithIds puts each id'd view
 * in slots 1 to 13, and then casts each slot into a public field. mDirtyFlags tracks pending work:
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.prilavia.alarm.todoalarm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.R;
import com.prilavia.alarm.todoalarm.viewmodel.ScheduleChildViewModel;

/**
 * Binding for R.layout.fragment_child_week: the header of seven day labels and the scrolling
 * 24-hour grid of one week. The view model is stored for callers and not bound to any view.
 */
public class FragmentChildWeekBinding extends LifecycleBinding {
    /**
     * The layout includes no other binding layouts, so there is no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to its slot in the array that mapBindings fills; the slot must
        // match the cast in the constructor, e.g. R.id.sc_week goes to slot 9, which becomes the
        // ScrollView scWeek.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout4, 1);
        sViewsWithIds.put(R.id.tv_sun, 2);
        sViewsWithIds.put(R.id.tv_mon, 3);
        sViewsWithIds.put(R.id.tv_tue, 4);
        sViewsWithIds.put(R.id.tv_wed, 5);
        sViewsWithIds.put(R.id.tv_thu, 6);
        sViewsWithIds.put(R.id.tv_fri, 7);
        sViewsWithIds.put(R.id.tv_sat, 8);
        sViewsWithIds.put(R.id.sc_week, 9);
        sViewsWithIds.put(R.id.constraintLayout3, 10);
        sViewsWithIds.put(R.id.hour_column, 11);
        sViewsWithIds.put(R.id.tv00, 12);
        sViewsWithIds.put(R.id.view, 13);
    }

    /**
     * Zero means nothing is pending; any other value means executeBindings still has to run.
     */
    private long mDirtyFlags;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout constraintLayout4;
    public final TextView tvSun;
    public final TextView tvMon;
    public final TextView tvTue;
    public final TextView tvWed;
    public final TextView tvThu;
    public final TextView tvFri;
    public final TextView tvSat;
    public final ScrollView scWeek;
    public final ConstraintLayout constraintLayout3;
    public final LinearLayout hourColumn;
    public final TextView tv00;
    public final View view;
    private ScheduleChildViewModel vm;

    public FragmentChildWeekBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, so the binding observes nothing and onFieldChange is never reached
        // through a registration.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 14 is the root plus the 13 id'd views, one more than the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the root carried from the processed layout, so the root keeps no layout
        // tag once it is bound.
        this.rootLayout.setTag(null);
        this.constraintLayout4 = (ConstraintLayout) bindings[1];
        this.tvSun = (TextView) bindings[2];
        this.tvMon = (TextView) bindings[3];
        this.tvTue = (TextView) bindings[4];
        this.tvWed = (TextView) bindings[5];
        this.tvThu = (TextView) bindings[6];
        this.tvFri = (TextView) bindings[7];
        this.tvSat = (TextView) bindings[8];
        this.scWeek = (ScrollView) bindings[9];
        this.constraintLayout3 = (ConstraintLayout) bindings[10];
        this.hourColumn = (LinearLayout) bindings[11];
        this.tv00 = (TextView) bindings[12];
        this.view = (View) bindings[13];
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can return it
        // later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void setVm(ScheduleChildViewModel vm) {
        this.vm = vm;
    }

    public ScheduleChildViewModel getVm() {
        return this.vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so no change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound; only the dirty flags are cleared.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Setting the flag before requestRebind makes the scheduled executeBindings see pending work;
     * at that point it only clears the flag.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }
}
