/*
 * Connects a ReleaseMessageActivity to its layout. The text input, the MyGridView grid and the
 * address text are found by id and stored in the activity's fields. One further view's click calls
 * the activity's onViewClicked() with no arguments. unbind() reverses this once, nulling the three
 * fields and removing the listener.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.MyGridView;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class ReleaseMessageActivity_ViewBinding implements Unbinder {
  private ReleaseMessageActivity target;

  private View view2131231683;

  @UiThread
  public ReleaseMessageActivity_ViewBinding(ReleaseMessageActivity target) {
    // The lookups search the window's decor view, so the activity must have set its content view
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseMessageActivity_ViewBinding(final ReleaseMessageActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.mygridview = Utils.findRequiredViewAsType(source, R.id.mygridview_release_message, "field 'mygridview'", MyGridView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_release_message, "field 'tvAddress'", TextView.class);
    // This view is bound only for its click, so it is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.tv_release_message, "method 'onViewClicked'");
    view2131231683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseMessageActivity target = this.target;
    // Calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.mygridview = null;
    target.tvAddress = null;

    view2131231683.setOnClickListener(null);
    view2131231683 = null;
  }
}
