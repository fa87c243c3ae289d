/*
 * Connects MyRescueRecordFragment's rvFragMyRescueRecord field to the view with id
 * rv_frag_my_rescue_record. unbind sets that field back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class MyRescueRecordFragment_ViewBinding implements Unbinder {
  private MyRescueRecordFragment target;

  @UiThread
  public MyRescueRecordFragment_ViewBinding(MyRescueRecordFragment target, View source) {
    this.target = target;

    // The quoted field name only describes the field if the required view lookup fails.
    target.rvFragMyRescueRecord = Utils.findRequiredViewAsType(source, R.id.rv_frag_my_rescue_record, "field 'rvFragMyRescueRecord'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRescueRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.rvFragMyRescueRecord = null;
  }
}
