/*
 * Binds ViolationInquiryActivity's text view and three edit fields from its layout. Clicks on
 * tvInquiries and btId both go to onViewClicked, which receives the tapped view so that its id
 * picks the branch. The one-argument constructor searches the activity's decor view, and any
 * missing or wrongly typed view throws. unbind reverses both the field assignments and the
 * listeners.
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

public class ViolationInquiryActivity_ViewBinding implements Unbinder {
    private ViolationInquiryActivity target;

    private View view2131231505;
    private View view2131230776;

    @UiThread
    public ViolationInquiryActivity_ViewBinding(ViolationInquiryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViolationInquiryActivity_ViewBinding(final ViolationInquiryActivity target, View source) {
        this.target = target;

        View view;
        // tvInquiries is found once and then cast, because the same view is both a field and a
        // click source. It is kept in view2131231505 so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_Inquiries, "field 'tvInquiries' and method 'onViewClicked'");
        target.tvInquiries = Utils.castView(view, R.id.tv_Inquiries, "field 'tvInquiries'", TextView.class);
        view2131231505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edPlateNumber = Utils.findRequiredViewAsType(source, R.id.ed_License_plate_number, "field 'edPlateNumber'", EditText.class);
        target.edFrameNumber = Utils.findRequiredViewAsType(source, R.id.ed_Frame_number, "field 'edFrameNumber'", EditText.class);
        target.edEngineNumber = Utils.findRequiredViewAsType(source, R.id.ed_Engine_number, "field 'edEngineNumber'", EditText.class);
        // btId gets a click listener but no field. view2131230776 holds it only for unbind.
        view = Utils.findRequiredView(source, R.id.btId, "method 'onViewClicked'");
        view2131230776 = view;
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
        ViolationInquiryActivity target = this.target;
        // A second call to unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvInquiries = null;
        target.edPlateNumber = null;
        target.edFrameNumber = null;
        target.edEngineNumber = null;

        // The anonymous listeners capture target, so removing them stops the views from holding
        // the activity.
        view2131231505.setOnClickListener(null);
        view2131231505 = null;
        view2131230776.setOnClickListener(null);
        view2131230776 = null;
    }
}
