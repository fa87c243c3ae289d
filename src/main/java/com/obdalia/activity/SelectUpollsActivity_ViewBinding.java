/*
 * Binds the activity's recycler view field to the view with id rv_select_user_polls and releases
 * the field on unbind.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class SelectUpollsActivity_ViewBinding implements Unbinder {
  private SelectUpollsActivity target;

  @UiThread
  public SelectUpollsActivity_ViewBinding(SelectUpollsActivity target) {
    // Uses the window's decor view as the search root, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectUpollsActivity_ViewBinding(SelectUpollsActivity target, View source) {
    this.target = target;

    target.rvSelectUserPolls = Utils.findRequiredViewAsType(source, R.id.rv_select_user_polls, "field 'rvSelectUserPolls'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUpollsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectUserPolls = null;
  }
}
