package com.prilavia.alarm.todoalarm.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

/**
 * Base of the app's bindings. Data binding 1.3.1 has no lifecycle owner and no LiveData
 * registration, so they live here: a LiveData registered under a local field id is observed
 * with the lifecycle owner, and each change goes to onFieldChange and, when that accepts it, to a
 * rebind. No binding binds a variable by id, so setVariable accepts none.
 */
public abstract class LifecycleBinding extends ViewDataBinding {
    private LifecycleOwner lifecycleOwner;
    private final SparseArray<LiveData<?>> liveData = new SparseArray<>();
    private final SparseArray<Observer<Object>> observers = new SparseArray<>();

    protected LifecycleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        for (int i = 0; i < liveData.size(); i++) {
            observe(liveData.keyAt(i), liveData.valueAt(i));
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Returns true when the LiveData under this id changed, as ViewDataBinding's
     * updateRegistration does for observables.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        LiveData<?> old = liveData.get(localFieldId);
        if (old == data) {
            return false;
        }
        if (old != null) {
            old.removeObserver((Observer) observers.get(localFieldId));
            liveData.remove(localFieldId);
        }
        if (data != null) {
            liveData.put(localFieldId, data);
            observe(localFieldId, data);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void observe(final int localFieldId, final LiveData<?> data) {
        Observer<Object> old = observers.get(localFieldId);
        if (old != null) {
            data.removeObserver((Observer) old);
        }
        if (lifecycleOwner == null) {
            return;
        }
        Observer<Object> observer = new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                if (onFieldChange(localFieldId, data, 0)) {
                    requestRebind();
                }
            }
        };
        observers.put(localFieldId, observer);
        ((LiveData<Object>) data).observe(lifecycleOwner, observer);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
