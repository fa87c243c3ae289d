/*
 * Connects the fragment's annotated view fields and its three click targets to views in the
 * inflated layout, and disconnects them again. The constructor finds each required view by id,
 * casts it to the field's type and assigns it. The three clickable views get debouncing listeners
 * that all forward to onViewClicked. unbind sets the fields to null, removes the listeners and may
 * run once per binding.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class CircleOfFriendsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private CircleOfFriendsFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ivDynamicView;
  private View ivPublishDynamicsView;
  private View ivCommitFriendView;

  @UiThread
  public CircleOfFriendsFragment_ViewBinding(final CircleOfFriendsFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_dynamic, "field 'ivDynamic' and method 'onViewClicked'");
    target.ivDynamic = Utils.castView(view, R.id.iv_dynamic, "field 'ivDynamic'", ImageView.class);
    ivDynamicView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the current
    // click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCircleOfFriend = Utils.findRequiredViewAsType(source, R.id.rv_circle_of_friend, "field 'rvCircleOfFriend'", RefreshRecyclerView.class);
    target.etContentFriend = Utils.findRequiredViewAsType(source, R.id.et_content_friend, "field 'etContentFriend'", EditText.class);
    target.lineFriendCircle = Utils.findRequiredViewAsType(source, R.id.line_friend_circle, "field 'lineFriendCircle'", LinearLayout.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    target.ivHeadimgCircle = Utils.findRequiredViewAsType(source, R.id.iv_headimg_circle, "field 'ivHeadimgCircle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_publish_dynamics, "method 'onViewClicked'");
    ivPublishDynamicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_commit_friend, "method 'onViewClicked'");
    ivCommitFriendView = view;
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
    CircleOfFriendsFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDynamic = null;
    target.rvCircleOfFriend = null;
    target.etContentFriend = null;
    target.lineFriendCircle = null;
    target.tvCircleName = null;
    target.ivHeadimgCircle = null;

    // Removing the listeners stops these views from keeping a reference to the fragment.
    ivDynamicView.setOnClickListener(null);
    ivDynamicView = null;
    ivPublishDynamicsView.setOnClickListener(null);
    ivPublishDynamicsView = null;
    ivCommitFriendView.setOnClickListener(null);
    ivCommitFriendView = null;
  }
}
