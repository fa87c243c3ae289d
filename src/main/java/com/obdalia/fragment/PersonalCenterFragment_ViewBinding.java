/*
 * Binds PersonalCenterFragment's views: eleven views go into fragment fields, and twelve views,
 * three of which are also fields, get click listeners that all call the fragment's onViewClicked
 * with the clicked view. Binding happens once in the constructor after the layout is inflated; any
 * missing id or wrong view type stops it with an exception. unbind() reverses both parts, nulling
 * the fields first and then removing each listener, and it throws when called a second time.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.obdalia.view.CircleImageView;

/**
 * Binds the fragment's views and click handlers by id; unbind() clears them once.
 */
public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is null after unbind(), which is how a repeated unbind() is detected.
   */
  private PersonalCenterFragment target;

  /**
   * Each of the twelve View fields holds one click view so unbind() can detach its listener;
   * nothing else in this class reads them.
   */
  private View view2131231630;

  private View view2131231069;

  private View view2131231527;

  private View view2131231172;

  private View view2131231657;

  private View view2131231515;

  private View view2131231516;

  private View view2131231539;

  private View view2131231545;

  private View view2131231658;

  private View view2131231661;

  private View view2131231631;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every click view in turn.
    View view;
    // Field-only lookups find the view and check its class in one call; a missing id fails with
    // the quoted description.
    target.rivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.riv_Head_portrait, "field 'rivHeadPortrait'", CircleImageView.class);
    // A view that is both a field and a click target is found once and then cast to the field's
    // type, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_login_personal, "field 'tvLoginPersonal' and method 'onViewClicked'");
    target.tvLoginPersonal = Utils.castView(view, R.id.tv_login_personal, "field 'tvLoginPersonal'", TextView.class);
    view2131231630 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // posted re-enable has run, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNikeNamePersonal = Utils.findRequiredViewAsType(source, R.id.tv_nike_name_personal, "field 'tvNikeNamePersonal'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex_personal, "field 'imgSex'", ImageView.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph_personal, "field 'tvAutograph'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_setting_personal, "field 'imgSetting' and method 'onViewClicked'");
    target.imgSetting = Utils.castView(view, R.id.img_setting_personal, "field 'imgSetting'", ImageView.class);
    view2131231069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLoginPersonal = Utils.findRequiredViewAsType(source, R.id.linear_login_personal, "field 'linearLoginPersonal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_Participate_activities_personal, "field 'tvParticipate' and method 'onViewClicked'");
    target.tvParticipate = Utils.castView(view, R.id.tv_Participate_activities_personal, "field 'tvParticipate'", TextView.class);
    view2131231527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch is only bound as a field; any listener for its state changes has to be set by the
    // fragment.
    target.switchStatus = Utils.findRequiredViewAsType(source, R.id.switch_status, "field 'switchStatus'", Switch.class);
    target.tvPhonePersonal = Utils.findRequiredViewAsType(source, R.id.tv_phone_personal, "field 'tvPhonePersonal'", TextView.class);
    target.linearnotice = Utils.findRequiredViewAsType(source, R.id.linear_notice_personal, "field 'linearnotice'", LinearLayout.class);
    // From here on the views only take clicks; no fragment field refers to them.
    view = Utils.findRequiredView(source, R.id.layout_user_info_personal, "method 'onViewClicked'");
    view2131231172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice_personal, "method 'onViewClicked'");
    view2131231657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Nearby_Volunteer_personal, "method 'onViewClicked'");
    view2131231515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Nearby_people_personal, "method 'onViewClicked'");
    view2131231516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Rescue_record_personal, "method 'onViewClicked'");
    view2131231539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Sign_in_personal, "method 'onViewClicked'");
    view2131231545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice_voice_personal, "method 'onViewClicked'");
    view2131231658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_organization_personal, "method 'onViewClicked'");
    view2131231661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager_personal, "method 'onViewClicked'");
    view2131231631 = view;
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
    // Read into a local before the field is nulled, so the fragment's fields can still be cleared
    // below.
    PersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a second unbind() stops at the check above.
    this.target = null;

    // Clearing the fragment's fields keeps it from holding views of a destroyed layout.
    target.rivHeadPortrait = null;
    target.tvLoginPersonal = null;
    target.tvNikeNamePersonal = null;
    target.imgSex = null;
    target.tvAutograph = null;
    target.imgSetting = null;
    target.linearLoginPersonal = null;
    target.tvParticipate = null;
    target.switchStatus = null;
    target.tvPhonePersonal = null;
    target.linearnotice = null;

    // Each listener captures the fragment, so removing it stops views that may outlive this
    // binding from keeping the fragment; the view field is cleared afterwards.
    view2131231630.setOnClickListener(null);
    view2131231630 = null;
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131231527.setOnClickListener(null);
    view2131231527 = null;
    view2131231172.setOnClickListener(null);
    view2131231172 = null;
    view2131231657.setOnClickListener(null);
    view2131231657 = null;
    view2131231515.setOnClickListener(null);
    view2131231515 = null;
    view2131231516.setOnClickListener(null);
    view2131231516 = null;
    view2131231539.setOnClickListener(null);
    view2131231539 = null;
    view2131231545.setOnClickListener(null);
    view2131231545 = null;
    view2131231658.setOnClickListener(null);
    view2131231658 = null;
    view2131231661.setOnClickListener(null);
    view2131231661 = null;
    view2131231631.setOnClickListener(null);
    view2131231631 = null;
  }
}
