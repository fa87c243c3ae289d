/*
 * Connects the fragment's list view to its inflated layout and later disconnects it. The
 * constructor looks up the required view by id and assigns it to the fragment's field. unbind
 * clears that field and may be called only once.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class VolunteerRescueRecordFragment_ViewBinding implements Unbinder {
    private VolunteerRescueRecordFragment target;

    @UiThread
    public VolunteerRescueRecordFragment_ViewBinding(VolunteerRescueRecordFragment target, View source) {
        this.target = target;

        // If the view is missing or has the wrong type, this throws right away.
        target.rvRescueRecord = Utils.findRequiredViewAsType(source, R.id.rv_frag_my_rescue_record, "field 'rvRescueRecord'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VolunteerRescueRecordFragment target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRescueRecord = null;
    }
}
