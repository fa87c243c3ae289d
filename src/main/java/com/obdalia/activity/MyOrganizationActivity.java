/*
 * Shows a paged list of organization members for the user id passed in the "id" extra. Refresh
 * requests page 1. Load-more requests the next page only while the page count from the last
 * response is above the current page. onCompleteData stops the spinner, replaces the rows for page
 * 1 and appends them for any later page.
 */
package com.obdalia.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.model.MyOrganization;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyOrganizationActivity extends BaseActivity {
    @BindView(R.id.rv_myOrganization)
    RefreshRecyclerView rvMyOrganization;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_organization);
        ButterKnife.bind(this);
        // Sent unchanged with every member request.
        id = getIntent().getStringExtra("id");
        init();
    }

    //初始化
    public void init() {
        title.setText("我的组织");
        rvMyOrganization.setAdapter(R.layout.item_recyclerview_myorganization, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                // Rows are the ListBean items that onCompleteData copies from the response.
                MyOrganization.ListBean listBean = (MyOrganization.ListBean) object;

                holder.setText(R.id.tv_name_myorganization, "姓名:" + listBean.getNikeName());//用户姓名
                holder.setText(R.id.tv_id_myorganization, "ID:" + listBean.getOrgUserId());//用户Id
                holder.setText(R.id.tv_Rescue_times_myorganization, "救援次数:" + listBean.getRescueNum() + "次");//救援次数
                holder.setText(R.id.tv_Time_to_join_myorganization, "加入时间:" + listBean.getJoinTime());//加入时间

            }
        });
        rvMyOrganization.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, so the next response replaces the list.
                page = 1;
                new API(MyOrganizationActivity.this).selectOrganizationInfoByUserId(page, id);
            }

            @Override
            public void onLoadMore() {
                // With count 3 and page 2, page 3 is requested; with page 3, nothing is requested.
                // count is 0 before the first response, so load-more does nothing until then.
                if (count > page) {
                    page++;
                    new API(MyOrganizationActivity.this).selectOrganizationInfoByUserId(page, id);
                }
            }
        });
        rvMyOrganization.addItemDecoration(new ItemDecoration(1, 80));
        // The list starts in the refreshing state.
        rvMyOrganization.setRefreshing(true);
    }

    /**
     * Page most recently requested; onCompleteData reads it to decide between replacing and
     * appending.
     */
    private int page = 1;
    /**
     * Total page count from the latest successful response.
     */
    private int count = 0;

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // The spinner is stopped for every response, even one that fails, and before the base
        // class handles it.
        if (rvMyOrganization != null) {
            rvMyOrganization.setRefreshing(false);
        }
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.selectOrganizationInfoByUserId://查询组织成员
                // Any other code leaves the current rows unchanged.
                if (base.getCode().equals("10000")) {
                    // The first element of the response is expected to be the MyOrganization page
                    // object.
                    MyOrganization myOrganization = (MyOrganization) listData.get(0);
                    count = myOrganization.getPages();
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    list.addAll(myOrganization.getList());
                    if (page == 1) {
                        rvMyOrganization.setData(list);
                    } else {
                        rvMyOrganization.addData(list);
                    }
                }
                break;
        }
    }
}
