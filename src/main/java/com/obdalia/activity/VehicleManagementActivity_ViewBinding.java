/*
 * Connects a VehicleManagementActivity to its layout. The RefreshRecyclerView list is stored in
 * the activity's field, and a further view's clicks call the activity's onViewClicked() with no
 * arguments. unbind() nulls the field, removes that listener and throws if called again.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class VehicleManagementActivity_ViewBinding implements Unbinder {
  private VehicleManagementActivity target;

  private View view2131230788;

  @UiThread
  public VehicleManagementActivity_ViewBinding(VehicleManagementActivity target) {
    // The lookups search the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleManagementActivity_ViewBinding(final VehicleManagementActivity target, View source) {
    this.target = target;

    View view;
    target.rvVehicle = Utils.findRequiredViewAsType(source, R.id.rv_vehicleManagement, "field 'rvVehicle'", RefreshRecyclerView.class);
    // This view is bound only for its click, so it is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.bt_rv_vehicle_management, "method 'onViewClicked'");
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed to the handler.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleManagementActivity target = this.target;
    // Calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVehicle = null;

    view2131230788.setOnClickListener(null);
    view2131230788 = null;
  }
}
