/*
 * Attaches debouncing click listeners to tv_Vote_participate and tv_UserVote_participate, each
 * passing the clicked view to the activity's single onViewClicked, which must tell them apart by
 * id. No activity fields are set. The views are held here only so that unbind() can detach the
 * listeners, and a second unbind() throws IllegalStateException.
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
public class ParticipateActivities_ViewBinding implements Unbinder {
  private ParticipateActivities target;

  private View view2131231553;

  private View view2131231550;

  @UiThread
  public ParticipateActivities_ViewBinding(ParticipateActivities target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticipateActivities_ViewBinding(final ParticipateActivities target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and onViewClicked is named in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_Vote_participate, "method 'onViewClicked'");
    view2131231553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_UserVote_participate, "method 'onViewClicked'");
    view2131231550 = view;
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
    ParticipateActivities target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only listeners are cleared, since this binding sets no activity fields.
    view2131231553.setOnClickListener(null);
    view2131231553 = null;
    view2131231550.setOnClickListener(null);
    view2131231550 = null;
  }
}
