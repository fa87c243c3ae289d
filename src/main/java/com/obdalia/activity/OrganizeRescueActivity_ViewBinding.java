/*
 * Binds no fields and only attaches debouncing click listeners to tv_Detailed_rescue and
 * tv_Quick_rescue, both calling the activity's onViewClicked with the clicked view. The two views
 * are kept in this object so unbind() can detach the listeners. unbind() throws
 * IllegalStateException if the binding was already cleared.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class OrganizeRescueActivity_ViewBinding implements Unbinder {
  private OrganizeRescueActivity target;

  private View view2131231503;

  private View view2131231532;

  @UiThread
  public OrganizeRescueActivity_ViewBinding(OrganizeRescueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizeRescueActivity_ViewBinding(final OrganizeRescueActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout, so both views must exist when this runs.
    view = Utils.findRequiredView(source, R.id.tv_Detailed_rescue, "method 'onViewClicked'");
    view2131231503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Quick_rescue, "method 'onViewClicked'");
    view2131231532 = view;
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
    OrganizeRescueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // There are no activity fields to null, so unbind() only removes these listeners and forgets
    // the views.
    view2131231503.setOnClickListener(null);
    view2131231503 = null;
    view2131231532.setOnClickListener(null);
    view2131231532 = null;
  }
}
