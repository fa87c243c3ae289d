/*
 * Connects a SignInActivity to its layout. Three texts are stored in the activity's fields, and
 * the third also sends its clicks to the activity's onViewClicked() with no arguments. unbind()
 * nulls the three fields, removes that listener and may run only once.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View view2131231544;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // The lookups search the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    target.tvMonthlySign = Utils.findRequiredViewAsType(source, R.id.tv_Monthly_sign_activity, "field 'tvMonthlySign'", TextView.class);
    target.tvContinuousSign = Utils.findRequiredViewAsType(source, R.id.tv_Continuous_sign_activity, "field 'tvContinuousSign'", TextView.class);
    // This view is both a field and a click source, so it is found once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_Sign_in_activity, "field 'tvSignIn' and method 'onViewClicked'");
    target.tvSignIn = Utils.castView(view, R.id.tv_Sign_in_activity, "field 'tvSignIn'", TextView.class);
    view2131231544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded to the handler.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonthlySign = null;
    target.tvContinuousSign = null;
    target.tvSignIn = null;

    view2131231544.setOnClickListener(null);
    view2131231544 = null;
  }
}
