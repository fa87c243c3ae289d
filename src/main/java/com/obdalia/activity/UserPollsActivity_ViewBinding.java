/*
 * Connects UserPollsActivity's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. The one-argument constructor looks views up in the activity's decor view.
 * A missing or wrongly typed view throws at bind time. The search view is kept in view2131231718
 * so that unbind can remove its listener.
 */
package com.obdalia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdalia.R;
import com.example.baseproject.view.RefreshRecyclerView;

public class UserPollsActivity_ViewBinding implements Unbinder {
    private UserPollsActivity target;

    private View view2131231718;

    @UiThread
    public UserPollsActivity_ViewBinding(UserPollsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserPollsActivity_ViewBinding(final UserPollsActivity target, View source) {
        this.target = target;

        View view;
        target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user_polls, "field 'rvUser'", RefreshRecyclerView.class);
        target.etByName = Utils.findRequiredViewAsType(source, R.id.et_userpolls_by_name, "field 'etByName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_select_userpolls, "method 'onViewClicked'");
        view2131231718 = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so
        // one quick double tap opens one search screen.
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
        UserPollsActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvUser = null;
        target.etByName = null;

        view2131231718.setOnClickListener(null);
        view2131231718 = null;
    }
}
