/*
 * Shows the amount screen with three tappable text entries: recharge, bill and withdrawal. The
 * title is set on creation, and taps on all three entries go to a single handler that branches on
 * the view id.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.example.baseproject.base.BaseActivity;

/**
 * 我的金额页面
 */
public class AmountDisplayActivity extends BaseActivity {

    /**
     * These three views serve as the click targets that onViewClicked tells apart by id.
     */
    @BindView(R.id.tv_recharge_amount_display)
    TextView tvRechargeAmountDisplay;
    @BindView(R.id.tv_bill_amount_display)
    TextView tvBillAmountDisplay;
    @BindView(R.id.tv_put_forward_amount_display)
    TextView tvPutForwardAmountDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount_display);
        // Binding has to come before initData, and it also attaches the @OnClick listeners.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.setText("金额");
    }

    /**
     * ButterKnife attaches this one method to all three ids, so switching on view.getId() is the
     * only way to tell the taps apart.
     */
    @OnClick({R.id.tv_recharge_amount_display, R.id.tv_bill_amount_display, R.id.tv_put_forward_amount_display})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge_amount_display: //充值金额
                break;
            case R.id.tv_bill_amount_display: //账单
                break;
            case R.id.tv_put_forward_amount_display: //提现
                break;
        }
    }
}
