/*
 * Binds VolunteerActivity's fields to views found by id under a source view and routes the clicks
 * of four views to onViewClicked. The one-argument constructor uses the activity window's decor
 * view as that source. Each click listener is a DebouncingOnClickListener. unbind clears every
 * field and listener, and a second call throws IllegalStateException.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

public class VolunteerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private VolunteerActivity target;

  /**
   * The four view fields keep the click targets so that unbind can remove their listeners.
   */
  private View view2131231564;

  private View view2131231531;

  private View view2131231555;

  private View view2131231606;

  @UiThread
  public VolunteerActivity_ViewBinding(VolunteerActivity target) {
    // Binding against the decor view means every id must be present in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolunteerActivity_ViewBinding(final VolunteerActivity target, View source) {
    this.target = target;

    View view;
    // The string describes the field in the failure raised when the view is missing or of another
    // type.
    target.cbAutoRescueVolunteer = Utils.findRequiredViewAsType(source, R.id.cb_AutoRescue_volunteer, "field 'cbAutoRescueVolunteer'", CheckBox.class);
    target.cbRescueVolunteer = Utils.findRequiredViewAsType(source, R.id.cb_Public_welfare_rescue_volunteer, "field 'cbRescueVolunteer'", CheckBox.class);
    target.etApplicationReasons = Utils.findRequiredViewAsType(source, R.id.et_Application_reasons, "field 'etApplicationReasons'", EditText.class);
    target.edNike = Utils.findRequiredViewAsType(source, R.id.ed_nike_volunteer, "field 'edNike'", EditText.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male_volunteer, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female_volunteer, "field 'rbFemale'", RadioButton.class);
    target.radioGroupSex = Utils.findRequiredViewAsType(source, R.id.radioGroup_sex_volunteer, "field 'radioGroupSex'", RadioGroup.class);
    // A view that is both a field and a click target is found once, cast, kept for unbind, then
    // given a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_age_volunteer, "field 'tvAge' and method 'onViewClicked'");
    target.tvAge = Utils.castView(view, R.id.tv_age_volunteer, "field 'tvAge'", TextView.class);
    view2131231564 = view;
    // Debouncing ignores further clicks fired in quick succession after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edAutograph = Utils.findRequiredViewAsType(source, R.id.ed_autograph_volunteer, "field 'edAutograph'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_Present_address_volunteer, "field 'tvPresentAddress' and method 'onViewClicked'");
    target.tvPresentAddress = Utils.castView(view, R.id.tv_Present_address_volunteer, "field 'tvPresentAddress'", TextView.class);
    view2131231531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edDetailedAddress = Utils.findRequiredViewAsType(source, R.id.ed_Detailed_address_volunteer, "field 'edDetailedAddress'", EditText.class);
    target.edIndustry = Utils.findRequiredViewAsType(source, R.id.ed_industry_volunteer, "field 'edIndustry'", EditText.class);
    target.edCompany = Utils.findRequiredViewAsType(source, R.id.ed_company_volunteer, "field 'edCompany'", EditText.class);
    target.edOccupation = Utils.findRequiredViewAsType(source, R.id.ed_Occupation_volunteer, "field 'edOccupation'", EditText.class);
    target.edHobby = Utils.findRequiredViewAsType(source, R.id.ed_hobby_volunteer, "field 'edHobby'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_addorganization_volunteer, "field 'tvAddorganization' and method 'onViewClicked'");
    target.tvAddorganization = Utils.castView(view, R.id.tv_addorganization_volunteer, "field 'tvAddorganization'", TextView.class);
    view2131231555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.slVolunteerMain = Utils.findRequiredViewAsType(source, R.id.sl_volunteer_main, "field 'slVolunteerMain'", ScrollView.class);
    // This view is only a click target, so it is found but not stored in any field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_exit_volunteer, "method 'onViewClicked'");
    view2131231606 = view;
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
    VolunteerActivity target = this.target;
    // The target is cleared first, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.cbAutoRescueVolunteer = null;
    target.cbRescueVolunteer = null;
    target.etApplicationReasons = null;
    target.edNike = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.radioGroupSex = null;
    target.tvAge = null;
    target.edAutograph = null;
    target.tvPresentAddress = null;
    target.edDetailedAddress = null;
    target.edIndustry = null;
    target.edCompany = null;
    target.edOccupation = null;
    target.edHobby = null;
    target.tvAddorganization = null;
    target.slVolunteerMain = null;

    // Listeners are removed before the kept views are dropped, so those views no longer hold a
    // path back to the activity.
    view2131231564.setOnClickListener(null);
    view2131231564 = null;
    view2131231531.setOnClickListener(null);
    view2131231531 = null;
    view2131231555.setOnClickListener(null);
    view2131231555 = null;
    view2131231606.setOnClickListener(null);
    view2131231606 = null;
  }
}
