/*
 * Binds LoveUnitFragment's rvFragment to the view with id rv_fragment_loveunit when the fragment
 * calls ButterKnife.bind, and sets it back to null on unbind, which is what the fragment's null
 * checks rely on.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class LoveUnitFragment_ViewBinding implements Unbinder {
  private LoveUnitFragment target;

  @UiThread
  public LoveUnitFragment_ViewBinding(LoveUnitFragment target, View source) {
    this.target = target;

    target.rvFragment = Utils.findRequiredViewAsType(source, R.id.rv_fragment_loveunit, "field 'rvFragment'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveUnitFragment target = this.target;
    // Each binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFragment = null;
  }
}
