/*
 * Finds each of RescueUserCommentActivity's bound views in a root view, stores it in the matching
 * activity field, and sends clicks on four views to onViewClicked. Those four views are also kept
 * here, so that unbind can remove their listeners after nulling the activity's fields.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

public class RescueUserCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private RescueUserCommentActivity target;

  /**
   * Holds the likes-count view so unbind can detach its click listener.
   */
  private View view2131231708;

  /**
   * Holds the rescue-events tab view so unbind can detach its click listener.
   */
  private View view2131231690;

  /**
   * Holds the personal-evaluation tab view so unbind can detach its click listener.
   */
  private View view2131231663;

  /**
   * Holds the R.id.linear view, which has no field in the activity and exists here only for its
   * click listener.
   */
  private View view2131231189;

  @UiThread
  public RescueUserCommentActivity_ViewBinding(RescueUserCommentActivity target) {
    // With no explicit root, the search runs over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RescueUserCommentActivity_ViewBinding(final RescueUserCommentActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails here with an exception that names the field,
    // so the layout must contain every bound id.
    target.ivRescueUserCommentHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_rescue_user_comment_headimg, "field 'ivRescueUserCommentHeadimg'", ImageView.class);
    target.tvRescueUserCommentNikename = Utils.findRequiredViewAsType(source, R.id.tv_rescue_user_comment_nikename, "field 'tvRescueUserCommentNikename'", TextView.class);
    target.ivRescueUserCommentSex = Utils.findRequiredViewAsType(source, R.id.iv_rescue_user_comment_sex, "field 'ivRescueUserCommentSex'", ImageView.class);
    target.tvRescueListDayNum = Utils.findRequiredViewAsType(source, R.id.tv_rescue_list_day_number, "field 'tvRescueListDayNum'", TextView.class);
    target.tvRescueListAddress = Utils.findRequiredViewAsType(source, R.id.tv_rescue_user_address, "field 'tvRescueListAddress'", TextView.class);
    target.tvRescueUserCommentSignature = Utils.findRequiredViewAsType(source, R.id.tv_rescue_user_comment_signature, "field 'tvRescueUserCommentSignature'", TextView.class);
    target.tvRescueUserCommentRescueNum = Utils.findRequiredViewAsType(source, R.id.tv_rescue_user_comment_rescueNum, "field 'tvRescueUserCommentRescueNum'", TextView.class);
    // This view serves as both a field and a click target, so it is found once, cast for the
    // field, and kept for unbinding; the description string covers both uses for error messages.
    view = Utils.findRequiredView(source, R.id.tv_rescue_user_comment_likesNum, "field 'tvRescueUserCommentLikesNum' and method 'onViewClicked'");
    target.tvRescueUserCommentLikesNum = Utils.castView(view, R.id.tv_rescue_user_comment_likesNum, "field 'tvRescueUserCommentLikesNum'", TextView.class);
    view2131231708 = view;
    // The debouncing listener swallows rapid repeat taps, and each accepted tap is forwarded to
    // the activity's single click handler together with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRescueUserCommentFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_rescue_user_comment_followNum, "field 'tvRescueUserCommentFollowNum'", TextView.class);
    target.lineRescueUserComment1 = Utils.findRequiredViewAsType(source, R.id.line_rescue_user_comment_1, "field 'lineRescueUserComment1'", LinearLayout.class);
    target.lineRescueUserComment2 = Utils.findRequiredViewAsType(source, R.id.line_rescue_user_comment_2, "field 'lineRescueUserComment2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_rescue_events, "field 'tvRescueEvents' and method 'onViewClicked'");
    target.tvRescueEvents = Utils.castView(view, R.id.tv_rescue_events, "field 'tvRescueEvents'", TextView.class);
    view2131231690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_evaluation, "field 'tvPersonalEvaluation' and method 'onViewClicked'");
    target.tvPersonalEvaluation = Utils.castView(view, R.id.tv_personal_evaluation, "field 'tvPersonalEvaluation'", TextView.class);
    view2131231663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGuanzhu = Utils.findRequiredViewAsType(source, R.id.img_guanzhu, "field 'imgGuanzhu'", ImageView.class);
    // R.id.linear is bound only for its click method, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.linear, "method 'onViewClicked'");
    view2131231189 = view;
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
    RescueUserCommentActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views.
    target.ivRescueUserCommentHeadimg = null;
    target.tvRescueUserCommentNikename = null;
    target.ivRescueUserCommentSex = null;
    target.tvRescueListDayNum = null;
    target.tvRescueListAddress = null;
    target.tvRescueUserCommentSignature = null;
    target.tvRescueUserCommentRescueNum = null;
    target.tvRescueUserCommentLikesNum = null;
    target.tvRescueUserCommentFollowNum = null;
    target.lineRescueUserComment1 = null;
    target.lineRescueUserComment2 = null;
    target.tvRescueEvents = null;
    target.tvPersonalEvaluation = null;
    target.imgGuanzhu = null;

    // Each listener is removed so the views stop referencing the anonymous listeners, which hold
    // the activity.
    view2131231708.setOnClickListener(null);
    view2131231708 = null;
    view2131231690.setOnClickListener(null);
    view2131231690 = null;
    view2131231663.setOnClickListener(null);
    view2131231663 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
  }
}
