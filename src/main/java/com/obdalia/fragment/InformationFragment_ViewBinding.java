/*
 * Binds the information fragment's horizontal list and view pager to its fields on construction
 * and nulls both in unbind(). With no click targets, unbind() only has the fragment reference to
 * clear, and a second call throws.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.HorizontalListView;

/**
 * Binds the fragment's views by id; unbind() clears them once.
 */
public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  @UiThread
  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails here with an exception naming the field.
    target.hlvInformation = Utils.findRequiredViewAsType(source, R.id.hlv_information, "field 'hlvInformation'", HorizontalListView.class);
    target.vpInformation = Utils.findRequiredViewAsType(source, R.id.vp_information, "field 'vpInformation'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    // The fragment reference is nulled on the first call, so a repeated unbind() stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hlvInformation = null;
    target.vpInformation = null;
  }
}
