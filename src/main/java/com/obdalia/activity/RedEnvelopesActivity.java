/*
 * Shows the red-envelope detail screen with a refreshable list. The list uses the homepage item
 * layout and an empty holder callback, so no item data is filled in.
 */
package com.obdalia.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.view.RefreshRecyclerView;

public class RedEnvelopesActivity extends BaseActivity {
    // 红包详情
    @BindView(R.id.recyclerView_redbao)
    RefreshRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelopes);
        ButterKnife.bind(this);
        title.setText("红包详情");
        init();

    }

    public void init(){

        recyclerView.setAdapter(R.layout.item_recyclerview_homepage, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder helper, Object item) {

            }
        });

        // Refreshing is switched on and then straight back off in the same call, so the indicator
        // is off once init returns.
        recyclerView.setRefreshing(true);

        recyclerView.setRefreshing(false);

    }
}
