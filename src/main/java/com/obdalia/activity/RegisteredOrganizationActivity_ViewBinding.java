/*
 * Connects RegisteredOrganizationActivity to its layout. The constructor finds each view by id in
 * the source view, casts it to the field's type and stores it in the activity's field. The three
 * views that feed onViewClicked also get a DebouncingOnClickListener that forwards clicks to it.
 * They are kept in their own fields so unbind can detach those listeners. unbind clears the target
 * and every bound field, then removes the listeners; it may run only once per binding.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

public class RegisteredOrganizationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private RegisteredOrganizationActivity target;

  private View view2131231217;

  private View view2131231523;

  private View view2131231525;

  @UiThread
  public RegisteredOrganizationActivity_ViewBinding(RegisteredOrganizationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredOrganizationActivity_ViewBinding(final RegisteredOrganizationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has another type; the quoted text only feeds that message.
    target.etOrganizationName = Utils.findRequiredViewAsType(source, R.id.et_Organization_Name, "field 'etOrganizationName'", EditText.class);
    target.etOrganizationPersonName = Utils.findRequiredViewAsType(source, R.id.et_Organization_Person_Name, "field 'etOrganizationPersonName'", EditText.class);
    target.etOrganizationIdCard = Utils.findRequiredViewAsType(source, R.id.et_Organization_Id_Card, "field 'etOrganizationIdCard'", EditText.class);
    target.etOrganizationPhone = Utils.findRequiredViewAsType(source, R.id.et_Organization_Phone, "field 'etOrganizationPhone'", EditText.class);
    target.etOrganizationEmail = Utils.findRequiredViewAsType(source, R.id.et_Organization_Email, "field 'etOrganizationEmail'", EditText.class);
    target.tvOrganizationArea = Utils.findRequiredViewAsType(source, R.id.tv_Organization_Area, "field 'tvOrganizationArea'", TextView.class);
    // The view is looked up once and used both for the field cast and as the click source.
    view = Utils.findRequiredView(source, R.id.ll_Select_Area, "field 'llSelectArea' and method 'onViewClicked'");
    target.llSelectArea = Utils.castView(view, R.id.ll_Select_Area, "field 'llSelectArea'", LinearLayout.class);
    // Kept so unbind can remove exactly this listener even after the target's fields are cleared.
    view2131231217 = view;
    // The debouncing listener ignores taps that follow too closely on an accepted one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOrganizationReason = Utils.findRequiredViewAsType(source, R.id.et_Organization_Reason, "field 'etOrganizationReason'", EditText.class);
    target.etOrganizationRemarks = Utils.findRequiredViewAsType(source, R.id.et_Organization_Remarks, "field 'etOrganizationRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_Organization_Submit, "field 'tvOrganizationSubmit' and method 'onViewClicked'");
    target.tvOrganizationSubmit = Utils.castView(view, R.id.tv_Organization_Submit, "field 'tvOrganizationSubmit'", TextView.class);
    view2131231523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOrganizationSuggest = Utils.findRequiredViewAsType(source, R.id.et_Organization_Suggest, "field 'etOrganizationSuggest'", EditText.class);
    target.slRegistedMain = Utils.findRequiredViewAsType(source, R.id.sl_registed_main, "field 'slRegistedMain'", ScrollView.class);
    target.llLinearLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_LinearLayout2, "field 'llLinearLayout2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_Organization_type, "field 'tvOrganizationType' and method 'onViewClicked'");
    target.tvOrganizationType = Utils.castView(view, R.id.tv_Organization_type, "field 'tvOrganizationType'", TextView.class);
    view2131231525 = view;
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
    RegisteredOrganizationActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOrganizationName = null;
    target.etOrganizationPersonName = null;
    target.etOrganizationIdCard = null;
    target.etOrganizationPhone = null;
    target.etOrganizationEmail = null;
    target.tvOrganizationArea = null;
    target.llSelectArea = null;
    target.etOrganizationReason = null;
    target.etOrganizationRemarks = null;
    target.tvOrganizationSubmit = null;
    target.etOrganizationSuggest = null;
    target.slRegistedMain = null;
    target.llLinearLayout2 = null;
    target.tvOrganizationType = null;

    // Listeners are removed through the held view references, because the activity's fields were
    // already nulled above.
    view2131231217.setOnClickListener(null);
    view2131231217 = null;
    view2131231523.setOnClickListener(null);
    view2131231523 = null;
    view2131231525.setOnClickListener(null);
    view2131231525 = null;
  }
}
