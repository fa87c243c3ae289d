package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

/**
 * Binds the activity's views and click handlers by id; unbind() clears them once.
 */
public class AddNewAddressActivity_ViewBinding implements Unbinder {
  private AddNewAddressActivity target;

  private View view2131230795;

  private View view2131231672;

  @UiThread
  public AddNewAddressActivity_ViewBinding(AddNewAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewAddressActivity_ViewBinding(final AddNewAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etNewNameReceiveAddress = Utils.findRequiredViewAsType(source, R.id.et_new_name_receive_address, "field 'etNewNameReceiveAddress'", EditText.class);
    target.etNewPhoneReceiveAddress = Utils.findRequiredViewAsType(source, R.id.et_new_phone_receive_address, "field 'etNewPhoneReceiveAddress'", EditText.class);
    target.tvNewSelectAddress = Utils.findRequiredViewAsType(source, R.id.tv_new_select_address, "field 'tvNewSelectAddress'", TextView.class);
    target.etNewDetailedAddress = Utils.findRequiredViewAsType(source, R.id.et_new_detailed_address, "field 'etNewDetailedAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save_new_receive_address, "field 'btnSaveNewReceiveAddress' and method 'onViewClicked'");
    target.btnSaveNewReceiveAddress = Utils.castView(view, R.id.btn_save_new_receive_address, "field 'btnSaveNewReceiveAddress'", Button.class);
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_please_select_address, "method 'onViewClicked'");
    view2131231672 = view;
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
    AddNewAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewNameReceiveAddress = null;
    target.etNewPhoneReceiveAddress = null;
    target.tvNewSelectAddress = null;
    target.etNewDetailedAddress = null;
    target.btnSaveNewReceiveAddress = null;

    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131231672.setOnClickListener(null);
    view2131231672 = null;
  }
}
