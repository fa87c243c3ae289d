/*
 * Binds the activity's map view and POI list by view id. When no root view is given, it searches
 * the window's decor view, and findRequiredViewAsType reports a missing view or a view of the
 * wrong type. unbind clears both fields and the target; a second call throws
 * IllegalStateException.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

/**
 * merchants 商户
 */
public class MerchantsSelectAddressActivity_ViewBinding implements Unbinder {
  private MerchantsSelectAddressActivity target;

  @UiThread
  public MerchantsSelectAddressActivity_ViewBinding(MerchantsSelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantsSelectAddressActivity_ViewBinding(MerchantsSelectAddressActivity target,
      View source) {
    this.target = target;

    target.mapKey = Utils.findRequiredViewAsType(source, R.id.map_key_main, "field 'mapKey'", MapView.class);
    target.rvMapSelection = Utils.findRequiredViewAsType(source, R.id.rv_map_selection, "field 'rvMapSelection'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantsSelectAddressActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapKey = null;
    target.rvMapSelection = null;
  }
}
