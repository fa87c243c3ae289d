/*
 * Connects a RegisterActivity to its layout. The constructor finds four text inputs and two
 * clickable views by resource id and puts the inputs, plus one clickable text, into the activity's
 * fields. Both clicks go to the activity's onViewClicked(View), which tells them apart by the view
 * passed. The clickable views are also kept here so that unbind() can detach their listeners.
 * unbind() may run only once, and afterwards the activity's view fields are null.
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

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind() has run, which is how a second call is detected.
   */
  private RegisterActivity target;

  private View view2131231610;

  private View view2131231608;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With only the activity, the lookups search the whole window from its decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, with the quoted field in its
    // message, so the layout and the fields must stay in step.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone_register, "field 'edPhone'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password_register, "field 'edPassword'", EditText.class);
    target.edPassword2 = Utils.findRequiredViewAsType(source, R.id.ed_password2_register, "field 'edPassword2'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_validation_code_register, "field 'edCode'", EditText.class);
    // This view is both a field and a click source, so it is found once as a plain View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_get_validation_code_register, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_validation_code_register, "field 'tvGetCode'", TextView.class);
    view2131231610 = view;
    // The listener is debounced, so a rapid repeat tap is dropped before it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    RegisterActivity target = this.target;
    // A second unbind() throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edPassword = null;
    target.edPassword2 = null;
    target.edCode = null;
    target.tvGetCode = null;

    view2131231610.setOnClickListener(null);
    view2131231610 = null;
    view2131231608.setOnClickListener(null);
    view2131231608 = null;
  }
}
