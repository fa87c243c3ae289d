/*
 * Binds OrganizationInfoActivity's views and click handler from a root view, and clears them again
 * on unbind. The single-argument constructor uses the window's decor view as the root. The
 * two-argument constructor looks up the name field, tab layout and view pager by id, then routes
 * clicks on the organization-information view to the activity's onViewClicked. unbind must follow
 * construction and may run only once, because a second call throws.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

public class OrganizationInfoActivity_ViewBinding implements Unbinder {
  private OrganizationInfoActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View view7f0800d8;

  @UiThread
  public OrganizationInfoActivity_ViewBinding(OrganizationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationInfoActivity_ViewBinding(final OrganizationInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etOrganizationByName = Utils.findRequiredViewAsType(source, R.id.et_organization_by_name, "field 'etOrganizationByName'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_main, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_organization_information_to, "method 'onViewClicked'");
    view7f0800d8 = view;
    // The debouncing listener drops clicks that arrive in quick succession, and it calls
    // onViewClicked without passing the clicked view.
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
    OrganizationInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOrganizationByName = null;
    target.tabLayout = null;
    target.viewPager = null;

    view7f0800d8.setOnClickListener(null);
    view7f0800d8 = null;
  }
}
