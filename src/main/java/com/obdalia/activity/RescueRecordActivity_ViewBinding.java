/*
 * Binds RescueRecordActivity's single list view from the window's decor view and clears it in
 * unbind, which may run only once. The lookup throws an IllegalStateException if the id is missing
 * or the view is not a RefreshRecyclerView.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class RescueRecordActivity_ViewBinding implements Unbinder {
  private RescueRecordActivity target;

  @UiThread
  public RescueRecordActivity_ViewBinding(RescueRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueRecordActivity_ViewBinding(RescueRecordActivity target, View source) {
    this.target = target;

    target.rvRescueRecord = Utils.findRequiredViewAsType(source, R.id.rv_rescue_record, "field 'rvRescueRecord'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RescueRecordActivity target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRescueRecord = null;
  }
}
