/*
 * Wires the rescue-in-progress screen of InTheRescueActivity to its layout. The constructor looks
 * up each view by id and stores it in the activity's field. It gives five views a click listener,
 * and all five forward to the single onViewClicked(View) handler, which tells them apart by the
 * view passed in. Those five views are also kept in fields here so that unbind can detach their
 * listeners. Construction must happen after the activity's layout is set, and unbind may run only
 * once; after it, the activity's view fields are null.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obdalia.R;
import com.obdalia.constat.MapContainer;
import com.example.baseproject.view.MyGridView;

public class InTheRescueActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; null marks the bindings as already
   * released.
   */
  private InTheRescueActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners, which capture the activity and
   * would otherwise keep it reachable from the view tree.
   */
  private View positionView;
  private View btIdView;
  private View completeRescueView;
  private View unableRescueView;
  private View phoneView;

  @UiThread
  public InTheRescueActivity_ViewBinding(InTheRescueActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InTheRescueActivity_ViewBinding(final InTheRescueActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is absent or the view has
    // another type, and the quoted text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_intherescue, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex_intherescue, "field 'ivSex'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_intherescue, "field 'tvPhone'", TextView.class);
    target.tvLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_License_plate_number_intherescue, "field 'tvLicensePlateNumber'", TextView.class);
    target.tvVehicleColor = Utils.findRequiredViewAsType(source, R.id.tv_Vehicle_color_intherescue, "field 'tvVehicleColor'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_Reason_intherescue, "field 'tvReason'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position_intherescue, "field 'tvPosition'", TextView.class);
    target.mygridview = Utils.findRequiredViewAsType(source, R.id.mygridview_intherescue, "field 'mygridview'", MyGridView.class);
    View view;
    // Each clickable view is looked up once and then cast and given a listener, so the activity
    // field and the click target are the same view.
    view = Utils.findRequiredView(source, R.id.iv_position_intherescue, "field 'ivPosition' and method 'onViewClicked'");
    // Cast as TextView, so the layout view for this id must be a TextView or a subclass of it.
    target.ivPosition = Utils.castView(view, R.id.iv_position_intherescue, "field 'ivPosition'", TextView.class);
    positionView = view;
    // The debouncing listener filters rapid repeat clicks before doClick runs, so one quick double
    // tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btId_intherescue, "field 'btIdIntherescue' and method 'onViewClicked'");
    target.btIdIntherescue = Utils.castView(view, R.id.btId_intherescue, "field 'btIdIntherescue'", Button.class);
    btIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Complete_the_rescue_intherescue, "field 'btCompleteTheRescue' and method 'onViewClicked'");
    target.btCompleteTheRescue = Utils.castView(view, R.id.bt_Complete_the_rescue_intherescue, "field 'btCompleteTheRescue'", Button.class);
    completeRescueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_Unable_to_rescue_intherescue, "field 'btUnableToRescue' and method 'onViewClicked'");
    target.btUnableToRescue = Utils.castView(view, R.id.bt_Unable_to_rescue_intherescue, "field 'btUnableToRescue'", Button.class);
    unableRescueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearButtons = Utils.findRequiredViewAsType(source, R.id.linear_buttons_intherescue, "field 'linearButtons'", LinearLayout.class);
    target.tvLicensePlateModel = Utils.findRequiredViewAsType(source, R.id.tv_License_plate_model_intherescue, "field 'tvLicensePlateModel'", TextView.class);
    target.tvDetailedPosition = Utils.findRequiredViewAsType(source, R.id.tv_Detailed_position_intherescue, "field 'tvDetailedPosition'", TextView.class);
    target.tvRescueNotes = Utils.findRequiredViewAsType(source, R.id.tv_Rescue_notes_intherescue, "field 'tvRescueNotes'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapContainer.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_phone_intherescue, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone_intherescue, "field 'ivPhone'", ImageView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InTheRescueActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later call hits the guard above.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; any use of them after
    // unbind fails with NullPointerException.
    target.tvName = null;
    target.ivSex = null;
    target.tvPhone = null;
    target.tvLicensePlateNumber = null;
    target.tvVehicleColor = null;
    target.tvReason = null;
    target.tvPosition = null;
    target.mygridview = null;
    target.ivPosition = null;
    target.btIdIntherescue = null;
    target.btCompleteTheRescue = null;
    target.btUnableToRescue = null;
    target.linearButtons = null;
    target.tvLicensePlateModel = null;
    target.tvDetailedPosition = null;
    target.tvRescueNotes = null;
    target.map = null;
    target.mapContainer = null;
    target.scrollview = null;
    target.ivPhone = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target.
    positionView.setOnClickListener(null);
    positionView = null;
    btIdView.setOnClickListener(null);
    btIdView = null;
    completeRescueView.setOnClickListener(null);
    completeRescueView = null;
    unableRescueView.setOnClickListener(null);
    unableRescueView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
