/*
 * Connects PublicWelfareFragment's rvFagment field to the R.id.rv_fagment view found in the
 * inflated layout, and clears that field again on unbind.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class PublicWelfareFragment_ViewBinding implements Unbinder {
    private PublicWelfareFragment target;

    @UiThread
    public PublicWelfareFragment_ViewBinding(PublicWelfareFragment target, View source) {
        this.target = target;

        // The required lookup throws when the layout has no view with this id or the view has
        // another type, so a layout change shows up at bind time.
        target.rvFagment = Utils.findRequiredViewAsType(source, R.id.rv_fagment, "field 'rvFagment'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublicWelfareFragment target = this.target;
        // A second unbind throws. target is cleared first so that this check works.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, rvFagment is null, which the fragment's reply handler checks before touching
        // the list.
        target.rvFagment = null;
    }
}
