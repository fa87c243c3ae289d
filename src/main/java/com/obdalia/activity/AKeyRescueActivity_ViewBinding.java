/*
 * Wires an AKeyRescueActivity's fields to the views of its window, and clears them again. The
 * constructor looks up each required view by id under the given root, casts it to the field's type
 * and stores it on the target. Three of those views also get a debounced click listener that
 * forwards to target.onViewClicked, and each of the three is kept in a field of its own. unbind
 * must run after binding and only once: it nulls the target's fields, detaches the three
 * listeners, and a second call throws.
 */
package com.obdalia.activity;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.MyGridView;

public class AKeyRescueActivity_ViewBinding implements Unbinder {
  private AKeyRescueActivity target;

  /**
   * Kept only so unbind can remove the click listener from the position text view.
   */
  private View view2131231675;

  /**
   * Kept only so unbind can remove the click listener from the cause-of-relief text view.
   */
  private View view2131231576;

  /**
   * Kept only so unbind can remove the click listener from the rescue button.
   */
  private View view2131230790;

  @UiThread
  public AKeyRescueActivity_ViewBinding(AKeyRescueActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after setContentView;
    // Utils.findRequiredView throws when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AKeyRescueActivity_ViewBinding(final AKeyRescueActivity target, View source) {
    this.target = target;

    View view;
    target.etNameKeyRescue = Utils.findRequiredViewAsType(source, R.id.et_name_key_rescue, "field 'etNameKeyRescue'", EditText.class);
    target.etPhoneKeyRescue = Utils.findRequiredViewAsType(source, R.id.et_phone_key_rescue, "field 'etPhoneKeyRescue'", EditText.class);
    target.etLicensePlateNumberKeyRescue = Utils.findRequiredViewAsType(source, R.id.et_License_plate_number_key_rescue, "field 'etLicensePlateNumberKeyRescue'", EditText.class);
    target.ivLicensePlateNumberKeyRescue = Utils.findRequiredViewAsType(source, R.id.iv_License_plate_number_key_rescue, "field 'ivLicensePlateNumberKeyRescue'", ImageView.class);
    target.etVehicleModelKeyRescue = Utils.findRequiredViewAsType(source, R.id.et_vehicle_model_key_rescue, "field 'etVehicleModelKeyRescue'", EditText.class);
    target.etVehicleColorKeyRescue = Utils.findRequiredViewAsType(source, R.id.et_vehicle_color_key_rescue, "field 'etVehicleColorKeyRescue'", EditText.class);
    // The view is fetched once and then cast, because the same instance is both stored on the
    // field and given a listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_position_key_rescue, "field 'tvPositionKeyRescue' and method 'onViewClicked'");
    target.tvPositionKeyRescue = Utils.castView(view, R.id.tv_position_key_rescue, "field 'tvPositionKeyRescue'", TextView.class);
    view2131231675 = view;
    // The debouncing listener swallows repeat clicks that arrive before the first one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked, which has to tell the views apart by
        // their id.
        target.onViewClicked(p0);
      }
    });
    target.etDetailedPositionKeyRescue = Utils.findRequiredViewAsType(source, R.id.et_Detailed_position_key_rescue, "field 'etDetailedPositionKeyRescue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cause_of_relief_key_rescue, "field 'tvCauseOfReliefKeyRescue' and method 'onViewClicked'");
    target.tvCauseOfReliefKeyRescue = Utils.castView(view, R.id.tv_cause_of_relief_key_rescue, "field 'tvCauseOfReliefKeyRescue'", TextView.class);
    view2131231576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRescueRequirementsKeyRescue = Utils.findRequiredViewAsType(source, R.id.et_Rescue_requirements_key_rescue, "field 'etRescueRequirementsKeyRescue'", EditText.class);
    target.mygridviewKey = Utils.findRequiredViewAsType(source, R.id.mygridview_key, "field 'mygridviewKey'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_a_key_rescue, "field 'btnAKeyRescue' and method 'onViewClicked'");
    target.btnAKeyRescue = Utils.castView(view, R.id.btn_a_key_rescue, "field 'btnAKeyRescue'", Button.class);
    view2131230790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    target.scrollViewMain = Utils.findRequiredViewAsType(source, R.id.scrollView_main, "field 'scrollViewMain'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AKeyRescueActivity target = this.target;
    // Clearing the target first turns any second unbind into this exception instead of a repeat of
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNameKeyRescue = null;
    target.etPhoneKeyRescue = null;
    target.etLicensePlateNumberKeyRescue = null;
    target.ivLicensePlateNumberKeyRescue = null;
    target.etVehicleModelKeyRescue = null;
    target.etVehicleColorKeyRescue = null;
    target.tvPositionKeyRescue = null;
    target.etDetailedPositionKeyRescue = null;
    target.tvCauseOfReliefKeyRescue = null;
    target.etRescueRequirementsKeyRescue = null;
    target.mygridviewKey = null;
    target.btnAKeyRescue = null;
    target.keyboardView = null;
    target.scrollViewMain = null;

    // Listeners are removed through the kept views, because the target's fields were already
    // nulled above.
    view2131231675.setOnClickListener(null);
    view2131231675 = null;
    view2131231576.setOnClickListener(null);
    view2131231576 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
  }
}
