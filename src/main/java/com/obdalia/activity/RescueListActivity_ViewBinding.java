/*
 * Binds RescueListActivity's single list view from the window's decor view and clears it again in
 * unbind, which may run only once. The lookup throws an IllegalStateException if the layout lacks
 * the id or the view is not a RefreshRecyclerView.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class RescueListActivity_ViewBinding implements Unbinder {
  private RescueListActivity target;

  @UiThread
  public RescueListActivity_ViewBinding(RescueListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueListActivity_ViewBinding(RescueListActivity target, View source) {
    this.target = target;

    target.rvDetailsOfRescueList = Utils.findRequiredViewAsType(source, R.id.rv_details_of_rescue_list, "field 'rvDetailsOfRescueList'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RescueListActivity target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDetailsOfRescueList = null;
  }
}
