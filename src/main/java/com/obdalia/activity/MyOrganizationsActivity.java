/*
 * Shows the current user's organizations in a pull-to-refresh list and opens an organization's
 * detail screen when a row is tapped. init binds each Myorgan row through the adapter listener,
 * wires refresh and load-more to the selectOrgByUserId request, and puts the list into its
 * refreshing state. The response comes back through onCompleteData, which replaces the rows on
 * page 1 and appends them otherwise. page and count are shared between the refresh listeners and
 * the response handler.
 */
package com.obdalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.Myorgan;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的组织
 */

public class MyOrganizationsActivity extends BaseActivity{
    @BindView(R.id.rv_myOrganization)
    RefreshRecyclerView rvMyOrganization;
    /**
     * Current page; reset to 1 by onRefresh and read by onCompleteData to decide between replacing
     * and appending rows.
     */
    private int page = 1;
    /**
     * Upper bound for load-more: onLoadMore increments page only while count is greater than page,
     * so with the initial 0 no further page is requested.
     */
    private int count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_organization);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        title.setText("我的组织");
        rvMyOrganization.setAdapter(R.layout.item_recyclerview_myorganizations, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
              final Myorgan myorgan = (Myorgan) object;
                holder.setText(R.id.tv_title_itme_organization,"组织名称:"+myorgan.getOrgName());
                holder.setText(R.id.tv_id_itme_organization,"组织人数:"+myorgan.getOrgUserNum());
                holder.setText(R.id.tv_time_item_organization,"创建时间:"+myorgan.getOrgCreateTime());
                holder.setText(R.id.tv_introduce_itme_organization,"组织介绍:"+myorgan.getOrgSuggest());
                // Stays empty for any orgType other than 1, 2 or 3, so the row then shows the
                // label with nothing after it.
                String type = "";
                if (myorgan.getOrgType() == 1) {
                   type = "汽车救援组织";
                } else if (myorgan.getOrgType() == 2) {
                    type = "公益活动组织";
                } else if (myorgan.getOrgType() == 3) {
                    type = "车友活动组织";
                }
                ImageView  iv = holder.getView(R.id.img_item_organization);
                holder.setText(R.id.tv_type_itme_organization,"组织类型:"+type);
                // A null or empty image path skips the network load and shows the default image;
                // setting it explicitly also replaces any picture left from a recycled row.
                if (myorgan.getOrgHeadImg() != null && !myorgan.getOrgHeadImg().equals("")) {
                    // Target size is 20% of the screen width with a 4:5 ratio, e.g. a 1080 px
                    // screen gives 216 × 270 px, center-cropped.
                    int widthPx = (int)(Config.SCREEN_WIDTH * 0.2);
                    Picasso.with(MyOrganizationsActivity.this).load(API.API_FILES+myorgan.getOrgHeadImg())
                            .placeholder(R.mipmap.login_dog)
                            .error(R.mipmap.login_dog)
                            .resize(widthPx,(int)(widthPx * 1.25))
                            .centerCrop()
                            .into(iv);
                }else {
                    iv.setImageResource(R.mipmap.login_dog);
                }
                holder.setOnClickListener(R.id.linear_myorganizations, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyOrganizationsActivity.this,MyOrganizationActivity.class);
                        // The detail screen receives the organization id under the "id" extra.
                        intent.putExtra("id",myorgan.getOrgId());
                        startActivity(intent);
                    }
                });
            }
        });
        rvMyOrganization.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
             new API(MyOrganizationsActivity.this).selectOrgByUserId();
            }

            @Override
            public void onLoadMore() {
              if (count > page) {
                  page++;
                new API(MyOrganizationsActivity.this).selectOrgByUserId();
              }
            }
        });

        rvMyOrganization.addItemDecoration(new ItemDecoration(1, 80));
        // Puts the list into its refreshing state when the screen first opens.
        rvMyOrganization.setRefreshing(true);
    }
    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
            // The refresh indicator is stopped for every response, before the API filter, and only
            // while the view is still bound.
            if (rvMyOrganization != null){
            rvMyOrganization.setRefreshing(false);
            }
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            // Only selectOrgByUserId is handled, and only code "10000" changes the list.
            case API.whichAPI.selectOrgByUserId:
                if (base.getCode().equals("10000")) {
                    // Each item is cast to Myorgan, so any other object type in listData would
                    // throw ClassCastException.
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    for (int i = 0;i < listData.size();i++) {
                      Myorgan myorgan = (Myorgan) listData.get(i);
                        list.add(myorgan);
                    }
                    // Page 1 (the refresh case) replaces all rows; later pages are appended.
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
