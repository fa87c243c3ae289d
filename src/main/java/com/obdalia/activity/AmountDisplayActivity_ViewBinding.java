package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class AmountDisplayActivity_ViewBinding implements Unbinder {
  private AmountDisplayActivity target;

  private View view2131231680;

  private View view2131231569;

  private View view2131231676;

  @UiThread
  public AmountDisplayActivity_ViewBinding(AmountDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmountDisplayActivity_ViewBinding(final AmountDisplayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_recharge_amount_display, "field 'tvRechargeAmountDisplay' and method 'onViewClicked'");
    target.tvRechargeAmountDisplay = Utils.castView(view, R.id.tv_recharge_amount_display, "field 'tvRechargeAmountDisplay'", TextView.class);
    view2131231680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_amount_display, "field 'tvBillAmountDisplay' and method 'onViewClicked'");
    target.tvBillAmountDisplay = Utils.castView(view, R.id.tv_bill_amount_display, "field 'tvBillAmountDisplay'", TextView.class);
    view2131231569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_put_forward_amount_display, "field 'tvPutForwardAmountDisplay' and method 'onViewClicked'");
    target.tvPutForwardAmountDisplay = Utils.castView(view, R.id.tv_put_forward_amount_display, "field 'tvPutForwardAmountDisplay'", TextView.class);
    view2131231676 = view;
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
    AmountDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRechargeAmountDisplay = null;
    target.tvBillAmountDisplay = null;
    target.tvPutForwardAmountDisplay = null;

    view2131231680.setOnClickListener(null);
    view2131231680 = null;
    view2131231569.setOnClickListener(null);
    view2131231569 = null;
    view2131231676.setOnClickListener(null);
    view2131231676 = null;
  }
}
