/*
 * Hooks three views of ToBeSavedFragment to its onViewClicked handler and passes the clicked view,
 * so one handler serves all three. No view is stored in a fragment field. unbind() removes the
 * three listeners and clears the fragment reference, and it throws if called again.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

/**
 * Binds the fragment's views and click handlers by id; unbind() clears them once.
 */
public class ToBeSavedFragment_ViewBinding implements Unbinder {
  private ToBeSavedFragment target;

  /**
   * These three fields are the only references to the click views kept here; unbind() needs them
   * to detach listeners that capture the fragment.
   */
  private View view2131230784;

  private View view2131230783;

  private View view2131231105;

  @UiThread
  public ToBeSavedFragment_ViewBinding(final ToBeSavedFragment target, View source) {
    this.target = target;

    View view;
    // A missing id stops binding here with an exception that quotes the method description.
    view = Utils.findRequiredView(source, R.id.bt_cancel_tobesaved_fragment_two, "method 'onViewClicked'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel_tobesaved_fragment, "method 'onViewClicked'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dial_loveunit, "method 'onViewClicked'");
    view2131231105 = view;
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
    ToBeSavedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With no fragment fields to null, unbind() still clears this reference so that a second call
    // is caught.
    this.target = null;

    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
  }
}
