/*
 * ButterKnife view binding for AlreadyJoinedOrganizationActivity. The constructor looks up the
 * recycler view by id under a root view and stores it in the activity's field, and unbind clears
 * that field again.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class AlreadyJoinedOrganizationActivity_ViewBinding implements Unbinder {
  private AlreadyJoinedOrganizationActivity target;

  @UiThread
  public AlreadyJoinedOrganizationActivity_ViewBinding(AlreadyJoinedOrganizationActivity target) {
    // If no root is given, the window's decor view is used, so the lookup covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadyJoinedOrganizationActivity_ViewBinding(AlreadyJoinedOrganizationActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has the wrong type.
    target.rvAlready = Utils.findRequiredViewAsType(source, R.id.rv_Already_joined_organization, "field 'rvAlready'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlreadyJoinedOrganizationActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlready = null;
  }
}
