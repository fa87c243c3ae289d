/*
 * Finds the RefreshRecyclerView rv_Nearby and stores it in the activity's rvNearby. unbind() nulls
 * that field and clears the target, and throws IllegalStateException if called again.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

/**
 * Binds the activity's views by id; unbind() clears them once.
 */
public class NearbyActivity_ViewBinding implements Unbinder {
  private NearbyActivity target;

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyActivity_ViewBinding(NearbyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RefreshRecyclerView,
    // and rvNearby is named in the error message.
    target.rvNearby = Utils.findRequiredViewAsType(source, R.id.rv_Nearby, "field 'rvNearby'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNearby = null;
  }
}
