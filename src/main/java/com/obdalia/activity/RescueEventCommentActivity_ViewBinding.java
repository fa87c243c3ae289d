/*
 * Links RescueEventCommentActivity's annotated fields to views in its layout, and routes the
 * commit button to onViewClicked; ButterKnife.bind(this) in the activity is what creates it. The
 * one-argument constructor searches under the window's decor view, while the two-argument one does
 * the lookups against any root. unbind undoes the work by nulling every bound field and the click
 * listener, and it may run only once.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class RescueEventCommentActivity_ViewBinding implements Unbinder {
  private RescueEventCommentActivity target;

  private View commitView;

  @UiThread
  public RescueEventCommentActivity_ViewBinding(RescueEventCommentActivity target) {
    // The decor view is the top of the window's view tree, so every id in the content layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueEventCommentActivity_ViewBinding(final RescueEventCommentActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type.
    target.ivHeadimgRescueEvent = Utils.findRequiredViewAsType(source, R.id.iv_headimg_rescue_event, "field 'ivHeadimgRescueEvent'", ImageView.class);
    target.tvReasonRescueEvent = Utils.findRequiredViewAsType(source, R.id.tv_reason_rescue_event, "field 'tvReasonRescueEvent'", TextView.class);
    target.tvRescueStatusRescueEvent = Utils.findRequiredViewAsType(source, R.id.tv_rescue_status_rescue_event, "field 'tvRescueStatusRescueEvent'", TextView.class);
    target.tvTimeRescueEvent = Utils.findRequiredViewAsType(source, R.id.tv_time_rescue_event, "field 'tvTimeRescueEvent'", TextView.class);
    target.tvRescueNameRescueEvent = Utils.findRequiredViewAsType(source, R.id.tv_rescue_name_rescue_event, "field 'tvRescueNameRescueEvent'", TextView.class);
    target.ivRescueSexRescueEvent = Utils.findRequiredViewAsType(source, R.id.iv_rescue_sex_rescue_event, "field 'ivRescueSexRescueEvent'", ImageView.class);
    target.etRescueEventCommentContent = Utils.findRequiredViewAsType(source, R.id.et_rescue_event_comment_content, "field 'etRescueEventCommentContent'", EditText.class);
    target.lineRescueEventComment = Utils.findRequiredViewAsType(source, R.id.line_rescue_event_comment, "field 'lineRescueEventComment'", LinearLayout.class);
    target.rvRescueEventCommentInfo = Utils.findRequiredViewAsType(source, R.id.rv_rescue_event_comment_info, "field 'rvRescueEventCommentInfo'", RefreshRecyclerView.class);
    target.mainRlRescueEvent = Utils.findRequiredViewAsType(source, R.id.main_rl_rescue_event, "field 'mainRlRescueEvent'", RelativeLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.tvAddressRescueEvent = Utils.findRequiredViewAsType(source, R.id.tv_address_rescue_event, "field 'tvAddressRescueEvent'", TextView.class);
    target.llHideLine = Utils.findRequiredViewAsType(source, R.id.ll_hide_line, "field 'llHideLine'", LinearLayout.class);
    target.tvEvaluateRescueEvent = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_rescue_event, "field 'tvEvaluateRescueEvent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_rescue_event_comment_commit, "method 'onViewClicked'");
    // The commit view is kept so unbind can detach its listener.
    commitView = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, which
    // keeps a quick double tap from sending two posts.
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
    RescueEventCommentActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadimgRescueEvent = null;
    target.tvReasonRescueEvent = null;
    target.tvRescueStatusRescueEvent = null;
    target.tvTimeRescueEvent = null;
    target.tvRescueNameRescueEvent = null;
    target.ivRescueSexRescueEvent = null;
    target.etRescueEventCommentContent = null;
    target.lineRescueEventComment = null;
    target.rvRescueEventCommentInfo = null;
    target.mainRlRescueEvent = null;
    target.llMain = null;
    target.tvAddressRescueEvent = null;
    target.llHideLine = null;
    target.tvEvaluateRescueEvent = null;

    // Detaching the listener removes the view's reference back to the activity through target.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
