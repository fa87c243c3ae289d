/*
 * Wires the rescue-request screen of LaunchRescueActivity to its layout. The constructor fills the
 * activity's input fields, map, scroll view and keyboard view by id, and routes clicks on three
 * views to the one onViewClicked(View) handler. Those three views are kept here so unbind can
 * detach their listeners and null every bound field. The constructor needs the layout already set,
 * and unbind may be called only once.
 */
package com.obdalia.activity;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obdalia.R;
import com.obdalia.constat.MapContainer;
import com.example.baseproject.view.MyGridView;

public class LaunchRescueActivity_ViewBinding implements Unbinder {
  private LaunchRescueActivity target;

  /**
   * Views with click listeners, kept so unbind can remove the listeners that capture the activity.
   */
  private View causeOfReliefView;
  private View btIdView;
  private View licensePlateView;

  @UiThread
  public LaunchRescueActivity_ViewBinding(LaunchRescueActivity target) {
    // Searches the decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchRescueActivity_ViewBinding(final LaunchRescueActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException naming the quoted field.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name_launch_rescue, "field 'edName'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone_launch_rescue, "field 'edPhone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ed_Cause_of_relief_launch_rescue, "field 'edCauseOfRelief' and method 'onViewClicked'");
    // The cause field is cast as a TextView and is both a field and a click target, so tapping it
    // goes through onViewClicked.
    target.edCauseOfRelief = Utils.castView(view, R.id.ed_Cause_of_relief_launch_rescue, "field 'edCauseOfRelief'", TextView.class);
    causeOfReliefView = view;
    // The debouncing listener filters repeated fast taps before the handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mygridview = Utils.findRequiredViewAsType(source, R.id.mygridview_launch, "field 'mygridview'", MyGridView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btId_laynchrescue, "field 'btIdLaynchrescue' and method 'onViewClicked'");
    target.btIdLaynchrescue = Utils.castView(view, R.id.btId_laynchrescue, "field 'btIdLaynchrescue'", Button.class);
    btIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapContainer.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.edPlateNumber = Utils.findRequiredViewAsType(source, R.id.ed_License_plate_number, "field 'edPlateNumber'", EditText.class);
    target.edVehicleModel = Utils.findRequiredViewAsType(source, R.id.ed_Vehicle_model, "field 'edVehicleModel'", EditText.class);
    target.edVehicleColor = Utils.findRequiredViewAsType(source, R.id.ed_Vehicle_color, "field 'edVehicleColor'", EditText.class);
    target.edDetailedPosition = Utils.findRequiredViewAsType(source, R.id.ed_Detailed_position_launch_rescue, "field 'edDetailedPosition'", EditText.class);
    target.edRescueRequirements = Utils.findRequiredViewAsType(source, R.id.ed_Rescue_requirements_launch_rescue, "field 'edRescueRequirements'", EditText.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    target.edPosition = Utils.findRequiredViewAsType(source, R.id.ed_position_launch_rescue, "field 'edPosition'", EditText.class);
    // This view has no field in the activity; it is looked up only to attach the click handler, so
    // licensePlateView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_License_plate_number, "method 'onViewClicked'");
    licensePlateView = view;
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
    LaunchRescueActivity target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null and must not be touched.
    target.edName = null;
    target.edPhone = null;
    target.edCauseOfRelief = null;
    target.mygridview = null;
    target.map = null;
    target.btIdLaynchrescue = null;
    target.mapContainer = null;
    target.scrollview = null;
    target.edPlateNumber = null;
    target.edVehicleModel = null;
    target.edVehicleColor = null;
    target.edDetailedPosition = null;
    target.edRescueRequirements = null;
    target.keyboardView = null;
    target.edPosition = null;

    // Removes each listener so the views no longer hold the activity through the captured target.
    causeOfReliefView.setOnClickListener(null);
    causeOfReliefView = null;
    btIdView.setOnClickListener(null);
    btIdView = null;
    licensePlateView.setOnClickListener(null);
    licensePlateView = null;
  }
}
