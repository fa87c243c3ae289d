/*
 * Binds five view fields of the comment fragment by id. It also routes clicks on the commit image
 * to `onViewClicked` through a debouncing listener. `unbind` nulls every field, detaches that
 * click listener and drops the stored view, so the fragment's null checks on its list field can
 * detect a destroyed view. Each required lookup throws if its id is missing from the layout.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class VolunteerRescueCommentFragment_ViewBinding implements Unbinder {
  private VolunteerRescueCommentFragment target;

  private View commitView;

  @UiThread
  public VolunteerRescueCommentFragment_ViewBinding(final VolunteerRescueCommentFragment target,
      View source) {
    this.target = target;

    View view;
    target.etRescueUserCommentContent = Utils.findRequiredViewAsType(source, R.id.et_rescue_user_comment_content, "field 'etRescueUserCommentContent'", EditText.class);
    target.rvRescueUserCommentInfo = Utils.findRequiredViewAsType(source, R.id.rv_rescue_user_comment_info, "field 'rvRescueUserCommentInfo'", RefreshRecyclerView.class);
    // One lookup serves both the field and the click handler. The description names both so a
    // missing view can be reported.
    view = Utils.findRequiredView(source, R.id.iv_rescue_user_comment_commit, "field 'ivRescueUserCommentCommit' and method 'onViewClicked'");
    target.ivRescueUserCommentCommit = Utils.castView(view, R.id.iv_rescue_user_comment_commit, "field 'ivRescueUserCommentCommit'", ImageView.class);
    // The view is kept so that `unbind` can remove its listener later.
    commitView = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled, so one tap cannot send two posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lineRescueUserComment3 = Utils.findRequiredViewAsType(source, R.id.line_rescue_user_comment_3, "field 'lineRescueUserComment3'", LinearLayout.class);
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerRescueCommentFragment target = this.target;
    // A second `unbind` throws, because `target` was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRescueUserCommentContent = null;
    target.rvRescueUserCommentInfo = null;
    target.ivRescueUserCommentCommit = null;
    target.lineRescueUserComment3 = null;
    target.mainRl = null;

    // Removing the listener drops the view's reference to the fragment through the click handler.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
