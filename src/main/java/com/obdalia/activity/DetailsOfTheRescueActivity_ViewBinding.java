/*
 * Binds DetailsOfTheRescueActivity.rvDetails to the R.id.rv_detailsoftheresue view as a
 * RefreshRecyclerView, looking it up in the window's decor view when only the activity is given.
 * unbind clears that field.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class DetailsOfTheRescueActivity_ViewBinding implements Unbinder {
    private DetailsOfTheRescueActivity target;

    @UiThread
    public DetailsOfTheRescueActivity_ViewBinding(DetailsOfTheRescueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailsOfTheRescueActivity_ViewBinding(DetailsOfTheRescueActivity target, View source) {
        this.target = target;

        target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rv_detailsoftheresue, "field 'rvDetails'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsOfTheRescueActivity target = this.target;
        // unbind nulls target, so a second call finds it null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDetails = null;
    }
}
