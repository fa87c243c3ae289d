/*
 * Binds and releases MyOrganizationsActivity's list view: the constructors look up
 * rv_myOrganization in the given root and assign it to the activity field, and unbind clears it.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class MyOrganizationsActivity_ViewBinding implements Unbinder {
  private MyOrganizationsActivity target;

  @UiThread
  public MyOrganizationsActivity_ViewBinding(MyOrganizationsActivity target) {
    // The one-argument form uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrganizationsActivity_ViewBinding(MyOrganizationsActivity target, View source) {
    this.target = target;

    target.rvMyOrganization = Utils.findRequiredViewAsType(source, R.id.rv_myOrganization, "field 'rvMyOrganization'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrganizationsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyOrganization = null;
  }
}
