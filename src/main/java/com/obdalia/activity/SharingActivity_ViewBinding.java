/*
 * Connects a SharingActivity to its layout. A CircleImageView, three texts and a linear layout are
 * stored in the activity's fields. Three views send their clicks to the activity's
 * onViewClicked(View), and one of them, the llLine layout, is stored as well. The clicked views
 * are held here so that unbind() can remove their listeners after nulling the six fields. A second
 * unbind() throws.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.obdalia.view.CircleImageView;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class SharingActivity_ViewBinding implements Unbinder {
  private SharingActivity target;

  private View view2131231222;

  private View view2131231599;

  private View view2131231601;

  @UiThread
  public SharingActivity_ViewBinding(SharingActivity target) {
    // The lookups search the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharingActivity_ViewBinding(final SharingActivity target, View source) {
    this.target = target;

    View view;
    // The id must name a CircleImageView in the layout, or the lookup throws.
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_Head_sharing, "field 'rivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_sharing, "field 'tvName'", TextView.class);
    target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_name_serial_number, "field 'tvSerialNumber'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_name_content, "field 'tvContent'", TextView.class);
    target.linearSharing = Utils.findRequiredViewAsType(source, R.id.linear_sharing, "field 'linearSharing'", LinearLayout.class);
    // This view is found as a plain View so one lookup serves both the listener and the field. The
    // cast then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_line, "field 'llLine' and method 'onViewClicked'");
    target.llLine = Utils.castView(view, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    view2131231222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two remaining click views are not stored in the activity.
    view = Utils.findRequiredView(source, R.id.tv_endorsement_cancel, "method 'onViewClicked'");
    view2131231599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endorsement_share, "method 'onViewClicked'");
    view2131231601 = view;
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
    SharingActivity target = this.target;
    // Calling unbind() again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivHead = null;
    target.tvName = null;
    target.tvSerialNumber = null;
    target.tvContent = null;
    target.linearSharing = null;
    target.llLine = null;

    // Listeners are removed through the views kept here, not through the activity's fields.
    view2131231222.setOnClickListener(null);
    view2131231222 = null;
    view2131231599.setOnClickListener(null);
    view2131231599 = null;
    view2131231601.setOnClickListener(null);
    view2131231601 = null;
  }
}
