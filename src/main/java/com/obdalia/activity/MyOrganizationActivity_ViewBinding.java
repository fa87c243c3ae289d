/*
 * Binds the member list by view id; with no root view given, the lookup uses the window's decor
 * view. A missing view or a view of the wrong type is reported during the lookup. unbind clears
 * the field and the target, and a second call throws IllegalStateException.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class MyOrganizationActivity_ViewBinding implements Unbinder {
  private MyOrganizationActivity target;

  @UiThread
  public MyOrganizationActivity_ViewBinding(MyOrganizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrganizationActivity_ViewBinding(MyOrganizationActivity target, View source) {
    this.target = target;

    target.rvMyOrganization = Utils.findRequiredViewAsType(source, R.id.rv_myOrganization, "field 'rvMyOrganization'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrganizationActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyOrganization = null;
  }
}
