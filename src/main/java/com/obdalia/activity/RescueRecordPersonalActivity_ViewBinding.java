/*
 * Connects RescueRecordPersonalActivity's tab and pager fields to views in its layout, and clears
 * them again on unbind.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;

public class RescueRecordPersonalActivity_ViewBinding implements Unbinder {
  private RescueRecordPersonalActivity target;

  @UiThread
  public RescueRecordPersonalActivity_ViewBinding(RescueRecordPersonalActivity target) {
    // The activity constructor searches the window's decor view, so any view in the inflated
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueRecordPersonalActivity_ViewBinding(RescueRecordPersonalActivity target, View source) {
    this.target = target;

    target.tabRescueRecordPersonal = Utils.findRequiredViewAsType(source, R.id.tab_rescue_record_personal, "field 'tabRescueRecordPersonal'", TabLayout.class);
    target.vvRescueRecordPersonal = Utils.findRequiredViewAsType(source, R.id.vv_rescue_record_personal, "field 'vvRescueRecordPersonal'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RescueRecordPersonalActivity target = this.target;
    // A second unbind call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // on to the activity.
    this.target = null;

    target.tabRescueRecordPersonal = null;
    target.vvRescueRecordPersonal = null;
  }
}
