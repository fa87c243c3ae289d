/*
 * Binds ForgetActivity's five input and button fields to their views and sends clicks on the code
 * button and the finish button to onViewClicked through DebouncingOnClickListener, which filters
 * rapid repeat clicks. The two clickable views are kept in the view2131231610 and view2131231608
 * fields so unbind can remove their listeners after clearing the activity's fields. A second
 * unbind throws IllegalStateException.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View view2131231610;

  private View view2131231608;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone_register, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_validation_code_register, "field 'edCode'", EditText.class);
    // The code button is looked up once as a plain View, then cast for tvGetCode and reused for
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_validation_code_register, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_validation_code_register, "field 'tvGetCode'", TextView.class);
    view2131231610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password_register, "field 'edPassword'", EditText.class);
    target.edPassword2 = Utils.findRequiredViewAsType(source, R.id.ed_password2_register, "field 'edPassword2'", EditText.class);
    // The finish button has no field of its own; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_finish_register, "method 'onViewClicked'");
    view2131231608 = view;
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
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edCode = null;
    target.tvGetCode = null;
    target.edPassword = null;
    target.edPassword2 = null;

    // Removing the listeners drops the views' references to them and, through them, to the
    // activity.
    view2131231610.setOnClickListener(null);
    view2131231610 = null;
    view2131231608.setOnClickListener(null);
    view2131231608 = null;
  }
}
