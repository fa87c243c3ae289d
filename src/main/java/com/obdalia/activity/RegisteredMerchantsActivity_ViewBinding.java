/*
 * Connects a RegisteredMerchantsActivity to its layout: each annotated field gets its view, and
 * four clickable views send their clicks to onViewClicked. The binding holds the target and the
 * clickable views, so that unbind can later null the fields and remove the listeners.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;

public class RegisteredMerchantsActivity_ViewBinding implements Unbinder {
  private RegisteredMerchantsActivity target;

  /**
   * These four fields keep the views that have click listeners, so that unbind can remove the
   * listeners again.
   */
  private View view2131230938;

  private View view2131231107;

  private View view2131231729;

  private View view2131231579;

  @UiThread
  public RegisteredMerchantsActivity_ViewBinding(RegisteredMerchantsActivity target) {
    // With no source view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredMerchantsActivity_ViewBinding(final RegisteredMerchantsActivity target,
      View source) {
    this.target = target;

    View view;
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_Name, "field 'etCompanyName'", EditText.class);
    target.etCompanyPersonName = Utils.findRequiredViewAsType(source, R.id.et_company_person_name, "field 'etCompanyPersonName'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.etCompanyIdCard = Utils.findRequiredViewAsType(source, R.id.et_company_id_card, "field 'etCompanyIdCard'", EditText.class);
    target.etCompanyReason = Utils.findRequiredViewAsType(source, R.id.et_company_reason, "field 'etCompanyReason'", EditText.class);
    target.scrRegistedMain = Utils.findRequiredViewAsType(source, R.id.scr_registed_main, "field 'scrRegistedMain'", ScrollView.class);
    // This view is both stored in a field and given a click handler, so it is looked up once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.et_company_select_address, "field 'tvCompanySelectAddress' and method 'onViewClicked'");
    target.tvCompanySelectAddress = Utils.castView(view, R.id.et_company_select_address, "field 'tvCompanySelectAddress'", TextView.class);
    view2131230938 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap, for
    // example on submit, reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doorhead_photo, "field 'ivDoorheadPhoto' and method 'onViewClicked'");
    target.ivDoorheadPhoto = Utils.castView(view, R.id.iv_doorhead_photo, "field 'ivDoorheadPhoto'", ImageView.class);
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit and area views have no field, and they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_submit_registered_merchants, "method 'onViewClicked'");
    view2131231729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_area, "method 'onViewClicked'");
    view2131231579 = view;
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
    RegisteredMerchantsActivity target = this.target;
    // A second call to unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyName = null;
    target.etCompanyPersonName = null;
    target.etCompanyPhone = null;
    target.etCompanyIdCard = null;
    target.etCompanyReason = null;
    target.scrRegistedMain = null;
    target.tvCompanySelectAddress = null;
    target.ivDoorheadPhoto = null;

    // Removing the listeners drops their references to the target, so the views no longer keep the
    // activity alive.
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231729.setOnClickListener(null);
    view2131231729 = null;
    view2131231579.setOnClickListener(null);
    view2131231579 = null;
  }
}
