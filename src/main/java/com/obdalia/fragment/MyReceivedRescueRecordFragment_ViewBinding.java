/*
 * Binds MyReceivedRescueRecordFragment's rvFragMyRescueRecord to the view with id
 * rv_frag_my_rescue_record and clears it on unbind, so the fragment can tell from a null field
 * that its view is gone.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class MyReceivedRescueRecordFragment_ViewBinding implements Unbinder {
  private MyReceivedRescueRecordFragment target;

  @UiThread
  public MyReceivedRescueRecordFragment_ViewBinding(MyReceivedRescueRecordFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no such view or it is not a
    // RefreshRecyclerView.
    target.rvFragMyRescueRecord = Utils.findRequiredViewAsType(source, R.id.rv_frag_my_rescue_record, "field 'rvFragMyRescueRecord'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReceivedRescueRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFragMyRescueRecord = null;
  }
}
