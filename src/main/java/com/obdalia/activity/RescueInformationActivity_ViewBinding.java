/*
 * Wires a RescueInformationActivity to its layout. The constructor looks up each required view by
 * id, casts it and stores it in the activity's fields. It also attaches debounced click handlers
 * that send the follow icon and the bottom button to the activity's onViewClicked. unbind reverses
 * this by clearing the activity's fields and detaching both listeners, and it may be called only
 * once per binding.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.MyGridView;

public class RescueInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private RescueInformationActivity target;

  /**
   * Views that got click listeners are kept here so unbind can detach them after the activity's
   * fields are cleared.
   */
  private View ivFollowView;

  private View btnEndorsementView;

  @UiThread
  public RescueInformationActivity_ViewBinding(RescueInformationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueInformationActivity_ViewBinding(final RescueInformationActivity target,
      View source) {
    this.target = target;

    // A required lookup throws an IllegalStateException when the id is missing from the layout or
    // the view has another type. The description string names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_information, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex_information, "field 'ivSex'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_information, "field 'tvPhone'", TextView.class);
    target.tvLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_License_plate_number_information, "field 'tvLicensePlateNumber'", TextView.class);
    target.tvLicensePlateModel = Utils.findRequiredViewAsType(source, R.id.tv_License_plate_model_information, "field 'tvLicensePlateModel'", TextView.class);
    target.tvVehicleColor = Utils.findRequiredViewAsType(source, R.id.tv_Vehicle_color_information, "field 'tvVehicleColor'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position_information, "field 'tvPosition'", TextView.class);
    target.tvDetailedPosition = Utils.findRequiredViewAsType(source, R.id.tv_Detailed_position_information, "field 'tvDetailedPosition'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_Reason_information, "field 'tvReason'", TextView.class);
    target.tvRescueNotes = Utils.findRequiredViewAsType(source, R.id.tv_Rescue_notes_information, "field 'tvRescueNotes'", TextView.class);
    target.mygridview1 = Utils.findRequiredViewAsType(source, R.id.mygridview_information1, "field 'mygridview1'", MyGridView.class);
    target.ivSuccessImg = Utils.findRequiredViewAsType(source, R.id.mygridview_information2, "field 'ivSuccessImg'", ImageView.class);
    target.ivRescueListHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_rescue_list_headimg, "field 'ivRescueListHeadimg'", ImageView.class);
    target.tvRescueListNikename = Utils.findRequiredViewAsType(source, R.id.tv_rescue_list_nikename, "field 'tvRescueListNikename'", TextView.class);
    target.ivRescueListSex = Utils.findRequiredViewAsType(source, R.id.iv_rescue_list_sex, "field 'ivRescueListSex'", ImageView.class);
    // The follow icon is first looked up untyped because the same view is both stored as a field
    // and given a click handler; castView then checks that it is an ImageView.
    View view = Utils.findRequiredView(source, R.id.iv_rescue_list_is_follow, "field 'ivFollow' and method 'onViewClicked'");
    target.ivFollow = Utils.castView(view, R.id.iv_rescue_list_is_follow, "field 'ivFollow'", ImageView.class);
    ivFollowView = view;
    // The debouncing listener drops rapid repeat taps instead of passing each one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRescueListDayNum = Utils.findRequiredViewAsType(source, R.id.tv_rescue_list_day_num, "field 'tvRescueListDayNum'", TextView.class);
    target.tvRescueListAddress = Utils.findRequiredViewAsType(source, R.id.tv_rescue_list_address, "field 'tvRescueListAddress'", TextView.class);
    target.tvRescueListSignature = Utils.findRequiredViewAsType(source, R.id.tv_rescue_list_signature, "field 'tvRescueListSignature'", TextView.class);
    target.tvRescueListRescueNum = Utils.findRequiredViewAsType(source, R.id.tv_rescue_list_rescueNum, "field 'tvRescueListRescueNum'", TextView.class);
    target.tvRescueListReceivePraise = Utils.findRequiredViewAsType(source, R.id.tv_rescue_list_receive_praise, "field 'tvRescueListReceivePraise'", TextView.class);
    target.tvRescueListFollow = Utils.findRequiredViewAsType(source, R.id.tv_rescue_list_follow, "field 'tvRescueListFollow'", TextView.class);
    target.tvRescueListFans = Utils.findRequiredViewAsType(source, R.id.tv_rescue_list_fans, "field 'tvRescueListFans'", TextView.class);
    target.tvRescueListBrowse = Utils.findRequiredViewAsType(source, R.id.tv_rescue_list_browse, "field 'tvRescueListBrowse'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear_informationl, "field 'linear'", LinearLayout.class);
    // The local variable is reused for the second clickable view, since the first is already saved
    // in ivFollowView.
    view = Utils.findRequiredView(source, R.id.tv_login_login, "field 'btnEndorsement' and method 'onViewClicked'");
    target.btnEndorsement = Utils.castView(view, R.id.tv_login_login, "field 'btnEndorsement'", Button.class);
    btnEndorsementView = view;
    // Both clickable views call the same onViewClicked, so the activity tells them apart by the
    // View it receives.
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
    RescueInformationActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivSex = null;
    target.tvPhone = null;
    target.tvLicensePlateNumber = null;
    target.tvLicensePlateModel = null;
    target.tvVehicleColor = null;
    target.tvPosition = null;
    target.tvDetailedPosition = null;
    target.tvReason = null;
    target.tvRescueNotes = null;
    target.mygridview1 = null;
    target.ivSuccessImg = null;
    target.ivRescueListHeadimg = null;
    target.tvRescueListNikename = null;
    target.ivRescueListSex = null;
    target.ivFollow = null;
    target.tvRescueListDayNum = null;
    target.tvRescueListAddress = null;
    target.tvRescueListSignature = null;
    target.tvRescueListRescueNum = null;
    target.tvRescueListReceivePraise = null;
    target.tvRescueListFollow = null;
    target.tvRescueListFans = null;
    target.tvRescueListBrowse = null;
    target.linear = null;
    target.btnEndorsement = null;

    // Removing the listeners stops the views from keeping the anonymous classes, which reference
    // the activity.
    ivFollowView.setOnClickListener(null);
    ivFollowView = null;
    btnEndorsementView.setOnClickListener(null);
    btnEndorsementView = null;
  }
}
