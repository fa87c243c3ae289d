/*
 * Lists receiving addresses and offers a button to add a new one. initData sets the title and
 * attaches an adapter built on item_receiving_address whose holder callback fills in nothing, so
 * each row shows the layout as it is. The add button opens AddNewAddressActivity.
 */
package com.obdalia.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.view.RefreshRecyclerView;

//收货地址列表
public class ReceivingAddressActivity extends BaseActivity {
    @BindView(R.id.rv_list_address)
    RefreshRecyclerView rvListAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_address);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.setText("收货地址");
        // This runs after ButterKnife.bind in onCreate, which has to come first so that
        // rvListAddress is set.
        rvListAddress.setAdapter(R.layout.item_receiving_address, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder helper, Object item) {

            }
        });
    }

    @OnClick(R.id.tv_new_address)
    public void onViewClicked() {
        goActivity(AddNewAddressActivity.class);
    }
}
