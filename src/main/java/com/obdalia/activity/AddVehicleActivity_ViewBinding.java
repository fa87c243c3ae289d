package com.obdalia.activity;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class AddVehicleActivity_ViewBinding implements Unbinder {
  private AddVehicleActivity target;

  private View view2131231038;

  private View view2131230787;

  private View view2131230871;

  @UiThread
  public AddVehicleActivity_ViewBinding(AddVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVehicleActivity_ViewBinding(final AddVehicleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_Vehicle_photo_activity, "field 'imgVehiclePhoto' and method 'onViewClicked'");
    target.imgVehiclePhoto = Utils.castView(view, R.id.img_Vehicle_photo_activity, "field 'imgVehiclePhoto'", ImageView.class);
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edAddPlateNumber = Utils.findRequiredViewAsType(source, R.id.ed_add_plate_number_activity, "field 'edAddPlateNumber'", EditText.class);
    target.edVehicleModel = Utils.findRequiredViewAsType(source, R.id.ed_Vehicle_model_activity, "field 'edVehicleModel'", EditText.class);
    target.edVehicleColor = Utils.findRequiredViewAsType(source, R.id.ed_Vehicle_color_activity, "field 'edVehicleColor'", EditText.class);
    target.edFrameNumber = Utils.findRequiredViewAsType(source, R.id.ed_Frame_number_activity, "field 'edFrameNumber'", EditText.class);
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    view = Utils.findRequiredView(source, R.id.bt_rv_addvehicle_activity, "method 'onViewClicked'");
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_Vehicle_model_activitys, "method 'onViewClicked'");
    view2131230871 = view;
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
    AddVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVehiclePhoto = null;
    target.edAddPlateNumber = null;
    target.edVehicleModel = null;
    target.edVehicleColor = null;
    target.edFrameNumber = null;
    target.keyboardView = null;

    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
  }
}
