/*
 * Assigns VechileModeActivity's expan field from the required expandable list view and clears the
 * field in unbind. Binding throws if the layout lacks that view. The one-argument constructor
 * searches the activity's decor view.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;

public class VechileModeActivity_ViewBinding implements Unbinder {
    private VechileModeActivity target;

    @UiThread
    public VechileModeActivity_ViewBinding(VechileModeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VechileModeActivity_ViewBinding(VechileModeActivity target, View source) {
        this.target = target;

        target.expan = Utils.findRequiredViewAsType(source, R.id.expan_vechile_mode, "field 'expan'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VechileModeActivity target = this.target;
        // Unbinding a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.expan = null;
    }
}
