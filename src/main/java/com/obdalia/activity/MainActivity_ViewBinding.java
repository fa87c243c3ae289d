/*
 * Connects MainActivity's annotated view fields and click handlers to the inflated layout, and
 * releases them again. ButterKnife.bind(activity) builds this class through the one-argument
 * constructor, which searches the window's decor view. The two-argument constructor fills every
 * field. It also gives each of the five navigation containers a click listener that forwards to
 * onViewClicked, keeping those containers so unbind can detach the listeners. unbind clears the
 * activity's fields and the listeners, and can run only once.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private MainActivity target;

  /**
   * Holds the shopping mall container so unbind can remove its click listener.
   */
  private View view2131231179;

  /**
   * Holds the information container so unbind can remove its click listener.
   */
  private View view2131231181;

  /**
   * Holds the home container so unbind can remove its click listener.
   */
  private View view2131231180;

  /**
   * Holds the friends circle container so unbind can remove its click listener.
   */
  private View view2131231177;

  /**
   * Holds the personal center container so unbind can remove its click listener.
   */
  private View view2131231178;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view has a different
    // type, and the quoted text names the field in that error.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", FrameLayout.class);
    target.imgShoppingMall = Utils.findRequiredViewAsType(source, R.id.img_Shopping_Mall, "field 'imgShoppingMall'", ImageView.class);
    target.tvShoppingMall = Utils.findRequiredViewAsType(source, R.id.tv_Shopping_Mall, "field 'tvShoppingMall'", TextView.class);
    // The container is fetched untyped first so the same view can be both cast into its field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.lilayout_Shopping_Mall, "field 'llShoppingMall' and method 'onViewClicked'");
    target.llShoppingMall = Utils.castView(view, R.id.lilayout_Shopping_Mall, "field 'llShoppingMall'", LinearLayout.class);
    view2131231179 = view;
    // The debouncing listener drops rapid repeated clicks, so one tap switches the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgInformation = Utils.findRequiredViewAsType(source, R.id.img_information, "field 'imgInformation'", ImageView.class);
    target.tvInformation = Utils.findRequiredViewAsType(source, R.id.tv_information, "field 'tvInformation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lilayout_information, "field 'llInformation' and method 'onViewClicked'");
    target.llInformation = Utils.castView(view, R.id.lilayout_information, "field 'llInformation'", LinearLayout.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHomepage = Utils.findRequiredViewAsType(source, R.id.img_homepage, "field 'imgHomepage'", ImageView.class);
    target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lilayout_homepage, "field 'llHomepage' and method 'onViewClicked'");
    target.llHomepage = Utils.castView(view, R.id.lilayout_homepage, "field 'llHomepage'", LinearLayout.class);
    view2131231180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCircleOfFriends = Utils.findRequiredViewAsType(source, R.id.img_Circle_of_friends, "field 'imgCircleOfFriends'", ImageView.class);
    target.tvCircleOfFriends = Utils.findRequiredViewAsType(source, R.id.tv_Circle_of_friends, "field 'tvCircleOfFriends'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lilayout_Circle_of_friends, "field 'llCircleOfFriends' and method 'onViewClicked'");
    target.llCircleOfFriends = Utils.castView(view, R.id.lilayout_Circle_of_friends, "field 'llCircleOfFriends'", LinearLayout.class);
    view2131231177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgPersonalCenter = Utils.findRequiredViewAsType(source, R.id.img_Personal_Center, "field 'imgPersonalCenter'", ImageView.class);
    target.tvPersonalCenter = Utils.findRequiredViewAsType(source, R.id.tv_Personal_Center, "field 'tvPersonalCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lilayout_Personal_Center, "field 'llPersonalCenter' and method 'onViewClicked'");
    target.llPersonalCenter = Utils.castView(view, R.id.lilayout_Personal_Center, "field 'llPersonalCenter'", LinearLayout.class);
    view2131231178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // activityMain gets no listener, so unbind only clears its field.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a double unbind, which would otherwise dereference a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields stops the activity from holding views after the layout is released.
    target.mainLayout = null;
    target.imgShoppingMall = null;
    target.tvShoppingMall = null;
    target.llShoppingMall = null;
    target.imgInformation = null;
    target.tvInformation = null;
    target.llInformation = null;
    target.imgHomepage = null;
    target.tvHomepage = null;
    target.llHomepage = null;
    target.imgCircleOfFriends = null;
    target.tvCircleOfFriends = null;
    target.llCircleOfFriends = null;
    target.imgPersonalCenter = null;
    target.tvPersonalCenter = null;
    target.llPersonalCenter = null;
    target.activityMain = null;

    // Each listener is removed before the reference is dropped, so no container keeps calling into
    // the activity after unbinding.
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
  }
}
