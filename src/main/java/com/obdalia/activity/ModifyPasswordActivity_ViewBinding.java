/*
 * Stores the three password EditTexts and the show-password checkbox in the activity's fields.
 * Clicks on the checkbox and on the submit view go to onViewClicked, each through a debouncing
 * listener. Both clickable views are remembered here so that unbind() can detach their listeners,
 * and unbind() may run only once.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View view2131230807;

  private View view2131231662;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etOkNewPassword = Utils.findRequiredViewAsType(source, R.id.et_ok_new_password, "field 'etOkNewPassword'", EditText.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    // The checkbox is both a field and a click source, so it is found once and then cast. castView
    // fails if the view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_show_password, "field 'cbShowPassword' and method 'onViewClicked'");
    target.cbShowPassword = Utils.castView(view, R.id.cb_show_password, "field 'cbShowPassword'", CheckBox.class);
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit view gets a listener but no field in the activity, so onViewClicked must
    // recognise it by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_password_submit, "method 'onViewClicked'");
    view2131231662 = view;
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
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPassword = null;
    target.etOkNewPassword = null;
    target.etOldPassword = null;
    target.cbShowPassword = null;

    // Clearing the listeners removes the references to the activity that the views hold through
    // them.
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131231662.setOnClickListener(null);
    view2131231662 = null;
  }
}
