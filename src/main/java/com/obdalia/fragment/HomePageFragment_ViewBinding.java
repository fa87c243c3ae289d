/*
 * Looks up the home page fragment's views in the inflated layout, stores eleven of them in the
 * fragment's fields, and hooks eight clickable views to the fragment's onViewClicked handler;
 * unbind() undoes both. The constructor must run once the layout exists, because a missing id
 * stops binding with an exception. Each click listener captures the fragment, so the views that
 * carry listeners are kept here only so unbind() can remove those listeners and release the
 * fragment. Calling unbind() a second time throws.
 */
package com.obdalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

/**
 * Binds the fragment's views and click handlers by id; unbind() clears them once.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); unbind() checks it to reject a second call.
   */
  private HomePageFragment target;

  /**
   * Holds the view that is both the imgRescue field and a click source; this field and the seven
   * below are kept only so unbind() can detach their listeners.
   */
  private View view2131231067;

  private View view2131231207;

  private View view2131231209;

  private View view2131231208;

  private View view2131231211;

  private View view2131231163;

  private View view2131231315;

  private View view2131231313;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Reused for each click view; it holds the found view just long enough to store it and attach
    // the listener.
    View view;
    // Each required lookup finds the view by id and checks its class in one call; a missing id or
    // a view of another class stops binding with an exception that quotes the field description.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_homepage, "field 'recyclerView'", RefreshRecyclerView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location_homepage, "field 'tvLocation'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_Limit_line_homepage, "field 'tvLimit'", TextView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_homepage_num1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_homepage_num2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_homepage_num3, "field 'tvNum3'", TextView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_homepage_num4, "field 'tvNum4'", TextView.class);
    target.tvNum5 = Utils.findRequiredViewAsType(source, R.id.tv_homepage_num5, "field 'tvNum5'", TextView.class);
    target.tvNum6 = Utils.findRequiredViewAsType(source, R.id.tv_homepage_num6, "field 'tvNum6'", TextView.class);
    target.sv_fragment_homepage = Utils.findRequiredViewAsType(source, R.id.sv_fragment_homepage, "field 'sv_fragment_homepage'", ScrollView.class);
    // Found once and then cast, since this view is both a fragment field and a click target.
    view = Utils.findRequiredView(source, R.id.img_rescue_homepage, "field 'imgRescue' and method 'onViewClicked'");
    target.imgRescue = Utils.castView(view, R.id.img_rescue_homepage, "field 'imgRescue'", TextView.class);
    view2131231067 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // posted re-enable has run, so a fast double tap reaches onViewClicked once. The clicked view
    // is passed along, so one handler can serve all eight views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only view: no fragment field points at it, so this binding's own field is the only
    // reference kept for unbinding.
    view = Utils.findRequiredView(source, R.id.liner_Rescue_Key_the_rescue, "method 'onViewClicked'");
    view2131231207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_Rescue_the_rescue, "method 'onViewClicked'");
    view2131231209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_Rescue_List_the_rescue, "method 'onViewClicked'");
    view2131231208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liner_volunteer_homepage, "method 'onViewClicked'");
    view2131231211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_Organization, "method 'onViewClicked'");
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registered_Organization, "method 'onViewClicked'");
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registered_Merchants, "method 'onViewClicked'");
    view2131231313 = view;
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
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // fragment.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields keeps it from holding views of a layout that is being torn
    // down.
    target.recyclerView = null;
    target.tvLocation = null;
    target.tvLimit = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.tvNum6 = null;
    target.sv_fragment_homepage = null;
    target.imgRescue = null;

    // Removing the listener drops the anonymous listener and its captured fragment reference; the
    // view field is cleared right after.
    view2131231067.setOnClickListener(null);
    view2131231067 = null;
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
    view2131231209.setOnClickListener(null);
    view2131231209 = null;
    view2131231208.setOnClickListener(null);
    view2131231208 = null;
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131231313.setOnClickListener(null);
    view2131231313 = null;
  }
}
