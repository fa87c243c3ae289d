/*
 * Connects NewFragment's rvNewFragment field to the rv_new_fragment view when constructed, and
 * sets it back to null on unbind. A second unbind throws IllegalStateException.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class NewFragment_ViewBinding implements Unbinder {
  private NewFragment target;

  @UiThread
  public NewFragment_ViewBinding(NewFragment target, View source) {
    this.target = target;

    target.rvNewFragment = Utils.findRequiredViewAsType(source, R.id.rv_new_fragment, "field 'rvNewFragment'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any repeated unbind fail the check above instead of
    // touching the fragment.
    this.target = null;

    target.rvNewFragment = null;
  }
}
