/*
 * Wires a LoginActivity to its layout: the two-argument constructor looks up each view, stores it
 * in the activity's field and, for five of them, attaches a debouncing listener that forwards to
 * the activity's OnClick. Those five views are also kept here so unbind() can detach their
 * listeners. unbind() may run once, after which the activity's view fields are null.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(), which uses null here to detect a second call.
   */
  private LoginActivity target;

  /**
   * This field and the four View fields below hold the clickable views only so that unbind() can
   * remove their listeners.
   */
  private View view2131230805;

  private View view2131231628;

  private View view2131231681;

  private View view2131231074;

  private View view2131231609;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone_login, "field 'edPhone'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password_login, "field 'edPassword'", EditText.class);
    // This view and the four other clickable ones share one handler, OnClick, which receives the
    // clicked view and must tell them apart itself.
    view = Utils.findRequiredView(source, R.id.cb_savepassword_login, "field 'cbSavepassword' and method 'OnClick'");
    target.cbSavepassword = Utils.castView(view, R.id.cb_savepassword_login, "field 'cbSavepassword'", CheckBox.class);
    view2131230805 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_login, "field 'tvLogin' and method 'OnClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login_login, "field 'tvLogin'", TextView.class);
    view2131231628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_login, "field 'tvRegister' and method 'OnClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register_login, "field 'tvRegister'", TextView.class);
    view2131231681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three image views get fields but no listener, so unbind() has nothing to detach for
    // them.
    target.imgQq = Utils.findRequiredViewAsType(source, R.id.img_qq_login, "field 'imgQq'", ImageView.class);
    target.imgWei = Utils.findRequiredViewAsType(source, R.id.img_wei_login, "field 'imgWei'", ImageView.class);
    target.imgXinlang = Utils.findRequiredViewAsType(source, R.id.img_xinlang_login, "field 'imgXinlang'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_show_password_login, "field 'imgShowPassword' and method 'OnClick'");
    target.imgShowPassword = Utils.castView(view, R.id.img_show_password_login, "field 'imgShowPassword'", ImageView.class);
    view2131231074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password_login, "field 'tvForgetPassword' and method 'OnClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password_login, "field 'tvForgetPassword'", TextView.class);
    view2131231609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here rather than on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edPassword = null;
    target.cbSavepassword = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.imgQq = null;
    target.imgWei = null;
    target.imgXinlang = null;
    target.imgShowPassword = null;
    target.tvForgetPassword = null;

    // Removing each listener drops the listener's reference to the activity from the view.
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131231628.setOnClickListener(null);
    view2131231628 = null;
    view2131231681.setOnClickListener(null);
    view2131231681 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
    view2131231609.setOnClickListener(null);
    view2131231609 = null;
  }
}
