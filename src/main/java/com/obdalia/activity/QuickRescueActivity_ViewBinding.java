/*
 * Stores the EditText et_reason_join_organization in the activity's etReasonJoinOrganization. A
 * click on tv_send_rescue calls the activity's parameterless onViewClicked through a debouncing
 * listener. unbind() nulls the field, detaches that listener and fails with IllegalStateException
 * if run twice.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class QuickRescueActivity_ViewBinding implements Unbinder {
  private QuickRescueActivity target;

  private View view2131231720;

  @UiThread
  public QuickRescueActivity_ViewBinding(QuickRescueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickRescueActivity_ViewBinding(final QuickRescueActivity target, View source) {
    this.target = target;

    View view;
    target.etReasonJoinOrganization = Utils.findRequiredViewAsType(source, R.id.et_reason_join_organization, "field 'etReasonJoinOrganization'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_rescue, "method 'onViewClicked'");
    view2131231720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked takes no parameter and serves
        // only this one view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickRescueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReasonJoinOrganization = null;

    // Removing the listener drops its reference to the activity from the view.
    view2131231720.setOnClickListener(null);
    view2131231720 = null;
  }
}
