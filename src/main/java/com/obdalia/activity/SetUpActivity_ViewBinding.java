/*
 * Connects a SetUpActivity to its layout. Six views get click listeners that all call the
 * activity's onViewClicked(View), which must branch on the id of the view it receives. Two of
 * those views and one display-only text are also stored in the activity's fields. Each clicked
 * view is kept in its own field here so that unbind() can remove exactly those listeners. unbind()
 * then nulls the activity's three fields and may run only once.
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
public class SetUpActivity_ViewBinding implements Unbinder {
  private SetUpActivity target;

  /**
   * Each of these six fields holds one clicked view until unbind(), so every listener can be
   * removed from the same view it was set on.
   */
  private View view2131231495;

  private View view2131231512;

  private View view2131231605;

  private View view2131231204;

  private View view2131231607;

  private View view2131231593;

  @UiThread
  public SetUpActivity_ViewBinding(SetUpActivity target) {
    // The lookups search the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    // This view is found once and then used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_Change_the_phone_number, "field 'tvChangeThePhoneNumber' and method 'onViewClicked'");
    target.tvChangeThePhoneNumber = Utils.castView(view, R.id.tv_Change_the_phone_number, "field 'tvChangeThePhoneNumber'", TextView.class);
    view2131231495 = view;
    // Every listener here forwards the clicked view, so one handler serves all six views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This text is display-only: it is bound but gets no listener.
    target.tvCurrentCache = Utils.findRequiredViewAsType(source, R.id.tv_current_cache, "field 'tvCurrentCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_Modify_the_password, "field 'tvModifyThePassword' and method 'onViewClicked'");
    target.tvModifyThePassword = Utils.castView(view, R.id.tv_Modify_the_password, "field 'tvModifyThePassword'", TextView.class);
    view2131231512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are bound only for clicks stay out of the activity's fields.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    view2131231605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A layout container is clickable too, because findRequiredView accepts any View type.
    view = Utils.findRequiredView(source, R.id.linear_update, "method 'onViewClicked'");
    view2131231204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onViewClicked'");
    view2131231607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_current_clear, "method 'onViewClicked'");
    view2131231593 = view;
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
    SetUpActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeThePhoneNumber = null;
    target.tvCurrentCache = null;
    target.tvModifyThePassword = null;

    // Listeners are removed through the views kept here, because the activity's fields were
    // already nulled above.
    view2131231495.setOnClickListener(null);
    view2131231495 = null;
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
    view2131231605.setOnClickListener(null);
    view2131231605 = null;
    view2131231204.setOnClickListener(null);
    view2131231204 = null;
    view2131231607.setOnClickListener(null);
    view2131231607 = null;
    view2131231593.setOnClickListener(null);
    view2131231593 = null;
  }
}
