/*
 * Binds CarFragment's rvFagment to the rv_fagment view and sets it back to null on unbind. The
 * constructor fails when the view is absent or of another type. A second unbind throws
 * IllegalStateException, since target was cleared by the first.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class CarFragment_ViewBinding implements Unbinder {
    private CarFragment target;

    @UiThread
    public CarFragment_ViewBinding(CarFragment target, View source) {
        this.target = target;
        target.rvFagment = Utils.findRequiredViewAsType(source,R.id.rv_fagment,"field 'rvFagment'", RefreshRecyclerView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        CarFragment target = this.target;
        // A null target means unbind already ran, so the repeated call is rejected here.
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvFagment = null;
    }
}
