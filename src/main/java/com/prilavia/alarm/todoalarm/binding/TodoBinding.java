package com.prilavia.alarm.todoalarm.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilavia.alarm.todoalarm.R;

public class TodoBinding extends LifecycleBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_start_time, 1);
        sViewsWithIds.put(R.id.button, 2);
        sViewsWithIds.put(R.id.button2, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.btn_add, 5);
        // These ids fill slots 1 to 6 and the root takes slot 0, hence the 7 slots in mapBindings.
        sViewsWithIds.put(R.id.editText4, 6);
    }
    // views
    public final FloatingActionButton btnAdd;
    public final Button button;
    public final Button button2;
    /**
     * Filled from R.id.editText4, slot 6.
     */
    public final EditText editText;
    private final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView tvStartTime;

    public TodoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnAdd = (FloatingActionButton) bindings[5];
        this.button = (Button) bindings[2];
        this.button2 = (Button) bindings[3];
        this.editText = (EditText) bindings[6];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root is the only slot here outside sViewsWithIds, and the only view whose tag is
        // cleared.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.tvStartTime = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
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

    /**
     * Sets a single bit, so hasPendingBindings returns true until the next executeBindings pass
     * clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
