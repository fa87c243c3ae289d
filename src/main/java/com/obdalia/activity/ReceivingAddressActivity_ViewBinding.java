/*
 * Stores the RefreshRecyclerView rv_list_address in the activity's rvListAddress. A click on
 * tv_new_address calls the activity's parameterless onViewClicked through a debouncing listener.
 * unbind() nulls the field, detaches that listener and throws IllegalStateException when the
 * binding is already cleared.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class ReceivingAddressActivity_ViewBinding implements Unbinder {
  private ReceivingAddressActivity target;

  private View view2131231653;

  @UiThread
  public ReceivingAddressActivity_ViewBinding(ReceivingAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivingAddressActivity_ViewBinding(final ReceivingAddressActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rv_list_address is missing or is not a RefreshRecyclerView.
    target.rvListAddress = Utils.findRequiredViewAsType(source, R.id.rv_list_address, "field 'rvListAddress'", RefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_new_address, "method 'onViewClicked'");
    view2131231653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, since this is the only click this binding forwards to onViewClicked.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivingAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListAddress = null;

    // Removing the listener drops its reference to the activity from the view.
    view2131231653.setOnClickListener(null);
    view2131231653 = null;
  }
}
