/*
 * Binds the activity's recycler view field to the view with id rv_detailsoftheOrganization and
 * clears the field again on unbind.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class SelectOrganizationActivity_ViewBinding implements Unbinder {
  private SelectOrganizationActivity target;

  @UiThread
  public SelectOrganizationActivity_ViewBinding(SelectOrganizationActivity target) {
    // Searches for the view in the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOrganizationActivity_ViewBinding(SelectOrganizationActivity target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no view of that id and type.
    target.rvDetailsoftheOrganization = Utils.findRequiredViewAsType(source, R.id.rv_detailsoftheOrganization, "field 'rvDetailsoftheOrganization'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrganizationActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDetailsoftheOrganization = null;
  }
}
