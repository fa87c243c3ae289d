/*
 * Connects SimpleFragment's rvMyRedEnvelopes field to the R.id.rv_my_red_envelopes view of a
 * layout, and clears it again on unbind.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class SimpleFragment_ViewBinding implements Unbinder {
    private SimpleFragment target;

    @UiThread
    public SimpleFragment_ViewBinding(SimpleFragment target, View source) {
        this.target = target;

        // The lookup throws when the id is missing or names a view of another type, so a bad
        // layout fails as soon as it is bound.
        target.rvMyRedEnvelopes = Utils.findRequiredViewAsType(source, R.id.rv_my_red_envelopes, "field 'rvMyRedEnvelopes'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleFragment target = this.target;
        // The target is cleared before the field, so a repeated unbind is caught here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMyRedEnvelopes = null;
    }
}
