/*
 * Binds the rescue list and one button of the my rescue fragment. The button's click calls the
 * fragment's no-argument onViewClicked, so that handler does not learn which view was pressed.
 * unbind() nulls the list field and removes the button's listener, and throws when called again.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

/**
 * Binds the fragment's views and click handlers by id; unbind() clears them once.
 */
public class MyRescueFragment_ViewBinding implements Unbinder {
  private MyRescueFragment target;

  /**
   * Kept only so unbind() can remove the button's listener, which captures the fragment.
   */
  private View view2131230793;

  @UiThread
  public MyRescueFragment_ViewBinding(final MyRescueFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_myrescue, "field 'recyclerView'", RefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_myrescue, "method 'onViewClicked'");
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRescueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131230793.setOnClickListener(null);
    view2131230793 = null;
  }
}
