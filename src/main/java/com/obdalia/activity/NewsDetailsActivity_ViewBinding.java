/*
 * Stores three TextViews and the WebView in the activity's fields. Clicks on the header's back
 * image and right text view go to one method, onViewClicked, through debouncing listeners. Only
 * the two clickable views are kept here, so that unbind() can detach their listeners after nulling
 * the four fields. A second unbind() throws.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  private View view2131231040;

  private View view2131231715;

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_title_news_content, "field 'tvTitleNewsContent'", TextView.class);
    target.tvReadNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_read_news_content, "field 'tvReadNewsContent'", TextView.class);
    target.tvTimeNewsContent = Utils.findRequiredViewAsType(source, R.id.tv_time_news_content, "field 'tvTimeNewsContent'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.pw_news_content, "field 'webView'", WebView.class);
    // The back and right header views have no field in the activity, so onViewClicked must
    // distinguish them by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.img_back_iclude_header, "method 'onViewClicked'");
    view2131231040 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_include_header, "method 'onViewClicked'");
    view2131231715 = view;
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
    NewsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleNewsContent = null;
    target.tvReadNewsContent = null;
    target.tvTimeNewsContent = null;
    target.webView = null;

    // Removing the listeners drops their reference to the activity from the views.
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231715.setOnClickListener(null);
    view2131231715 = null;
  }
}
