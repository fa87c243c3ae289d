/*
 * Looks up the R.id.web_vote view as a WebView and stores it in FlexibleWebActivity.webView, using
 * the window's decor view when only the activity is given. unbind nulls that field and throws
 * IllegalStateException when called a second time, because target has already been cleared.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdalia.R;

public class FlexibleWebActivity_ViewBinding implements Unbinder {
  private FlexibleWebActivity target;

  @UiThread
  public FlexibleWebActivity_ViewBinding(FlexibleWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlexibleWebActivity_ViewBinding(FlexibleWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_vote, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlexibleWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
