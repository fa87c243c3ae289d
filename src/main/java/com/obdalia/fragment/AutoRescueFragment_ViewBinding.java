/*
 * Connects AutoRescueFragment's rvFagment field to the view with id rv_fagment and clears it again
 * on unbind. The constructor fails if that view is missing or has another type. unbind works once;
 * a second call throws IllegalStateException because target is already null.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class AutoRescueFragment_ViewBinding implements Unbinder {
    private AutoRescueFragment target;

    @UiThread
    public AutoRescueFragment_ViewBinding(AutoRescueFragment target, View source) {
        this.target = target;
        target.rvFagment = Utils.findRequiredViewAsType(source,R.id.rv_fagment,"field 'rvFagment'", RefreshRecyclerView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        AutoRescueFragment target = this.target;
        // The stored target is cleared before the field is nulled, so any repeated unbind call
        // fails here.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvFagment = null;
    }
}
