/*
 * Binds the fragment's one list field by its view id in the constructor and clears it in `unbind`.
 * A null `rvFragment` therefore marks a view that has already been torn down.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class VolunteerFragment_ViewBinding implements Unbinder {
  private VolunteerFragment target;

  @UiThread
  public VolunteerFragment_ViewBinding(VolunteerFragment target, View source) {
    this.target = target;

    target.rvFragment = Utils.findRequiredViewAsType(source, R.id.rv_fragment_volunteer, "field 'rvFragment'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerFragment target = this.target;
    // A second `unbind` throws, because the first call already nulled `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFragment = null;
  }
}
