/*
 * Shows a pull-to-refresh list of organizations that supports paging, loaded either in full or
 * filtered by an organization-name query taken from the launching intent. onCreate reads the
 * extras and sends the first request. init wires the row adapter and the refresh and load-more
 * callbacks, and onCompleteData fills the list from each response. The shared fields page and
 * count drive paging. The style field chooses both the request and the bean class each row is cast
 * to. A row tap either opens the join screen or returns the organization to the caller.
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
import com.obdalia.constat.Constant;
import com.obdalia.model.OrganizationInfo;
import com.obdalia.model.OrganizationInfoByOrgName;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SelectOrganizationActivity extends BaseActivity {

    @BindView(R.id.rv_detailsoftheOrganization)
    RefreshRecyclerView rvDetailsoftheOrganization;
    /**
     * Current 1-based page of the last request; it is reset to 1 on refresh and raised only by
     * onLoadMore.
     */
    private int page = 1;
    /**
     * Total page count reported by the last successful response; onLoadMore compares it with page.
     */
    private int count = 0;
    private int type = 0;
    /**
     * 1 means all organizations (OrganizationInfo rows), 2 means a name search
     * (OrganizationInfoByOrgName rows); it must match the kind of list loaded, or the cast in
     * setDataOrgInfo fails.
     */
    private int style = 0;
    /**
     * Holds only the rows of the latest all-organizations response, not the whole accumulated
     * list.
     */
    List<Object> listAll;
    List<Object> listByName;
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_organization);
        ButterKnife.bind(this);
        // With types SELECTCARD_REQUEST, tapping a row returns that organization to the caller
        // through setResult instead of opening the join screen.
        type = getIntent().getIntExtra("types", 0);
        // Search text; when it is null, the whole list is loaded instead of a name search.
        query = getIntent().getStringExtra("query");
        // Defaults to 1 when the caller passes no style.
        style = getIntent().getIntExtra("style", 1);
        // Any non-null query, even an empty one, takes the name-search branch, so the else-if
        // below runs only when query is null.
        if (query != null) {
            page = 1;
            if (listAll != null) {
                listAll.clear();
                rvDetailsoftheOrganization.setData(listAll);
            }
            // Closed again in onCompleteData when the response arrives.
            loadingDialog.show();
            new API(this).selectOrganizedByOrgName(page, query);
        } else if (query == null || query.equals("")) {
            page = 1;
            if (listAll != null) {
                listAll.clear();
                rvDetailsoftheOrganization.setData(listAll);
            }
            loadingDialog.show();
            new API(this).selectOrganizationAll(page);
        }
        init();
    }

    /**
     * Must run after ButterKnife.bind, because it configures the bound recycler view. It sets the
     * row layout, the divider and the refresh and paging callbacks.
     */
    private void init() {
        title.setText("组织列表");
        rvDetailsoftheOrganization.setAdapter(R.layout.item_of_the_organization, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object obj) {
                // Passes the activity-level style, so every row is rendered with the same bean
                // class.
                setDataOrgInfo(holder, obj, style);
            }
        });
        rvDetailsoftheOrganization.addItemDecoration(new ItemDecoration(1, 80));
        rvDetailsoftheOrganization.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 so that onCompleteData replaces the list rather than
                // appending to it.
                page = 1;
                if (listByName != null) {
                    listByName.clear();
                    rvDetailsoftheOrganization.setData(listByName);
                }
                // The refresh reloads with whichever request matches style; with style 2 and no
                // query, nothing is sent.
                if (style == 1) {
                    new API(SelectOrganizationActivity.this).selectOrganizationAll(page);
                }
                if (style == 2) {
                    if (query != null) {
                        new API(SelectOrganizationActivity.this).selectOrganizedByOrgName(page, query);
                    }
                }
            }

            @Override
            public void onLoadMore() {
                // Loads the next page only while pages remain; for example, with count 3 the calls
                // go from page 1 to 2 to 3 and then stop.
                if (count > page) {
                    page++;
                    if (style == 1) {
                        new API(SelectOrganizationActivity.this).selectOrganizationAll(page);
                    }
                    if (style == 2) {
                        if (query != null) {
                            new API(SelectOrganizationActivity.this).selectOrganizedByOrgName(page, query);
                        }
                    }
                }
            }
        });
        rvDetailsoftheOrganization.setRefreshing(true);
    }

    /**
     * Binds one row. style picks which bean class obj is cast to, and both branches fill the same
     * views: name, combined province+city+area address, member count, introduction, type label and
     * head image. They also attach the same click handling.
     */
    private void setDataOrgInfo(BaseViewHolder holder, Object obj, int style) {
        // Stays empty when organizatype is not 1, 2 or 3, so the type view shows blank text.
        String organizationType = "";
        if (style == 1) {
            final OrganizationInfo.ListBean listBean = (OrganizationInfo.ListBean) obj;
            holder.setText(R.id.tv_Organization_Name, listBean.getOrganizaname());
            String address = listBean.getProvinceName() + listBean.getCityName() + listBean.getAreaName();
            holder.setText(R.id.tv_Organization_Address, address);
            holder.setText(R.id.tv_Organization_Num, "" + listBean.getOrganizanum());
            holder.setText(R.id.tv_Organization_Suggest, "组织简介:" + listBean.getOrganizasuggest());
            if (listBean.getOrganizatype() == 1) {
                organizationType = "汽车救援组织";
            } else if (listBean.getOrganizatype() == 2) {
                organizationType = "公益活动组织";
            } else if (listBean.getOrganizatype() == 3) {
                organizationType = "车友活动组织";
            }
            holder.setText(R.id.tv_Organization_type, "" + organizationType);
            ImageView img = holder.getView(R.id.iv_Organization_Headimg);
            // The image is resized to 20% of the screen width with a 4:3 ratio; for example, a
            // width of 1080 gives 216 x 162.
            int width = (int) (Config.SCREEN_WIDTH * 0.2);
            int height = (int) (width * 0.75);
            // A null or empty image path skips Picasso and shows the default image directly.
            if (listBean.getOrganizaheadimg() != null && !listBean.getOrganizaheadimg().equals("")) {
                Picasso.with(SelectOrganizationActivity.this)
                        .load(API.API_FILES + listBean.getOrganizaheadimg())
                        .error(R.mipmap.login_dog)
                        .placeholder(R.mipmap.login_dog)
                        .resize(width, height)
                        .centerCrop().into(img);
            } else {
                img.setImageResource(R.mipmap.login_dog);
            }
            // The listener closes over this row's listBean, so a tap always acts on the
            // organization shown in that row.
            holder.setOnClickListener(R.id.ll_of_the_organization, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opened for picking: hand the chosen organization back to the caller
                    if (type == Constant.SELECTCARD_REQUEST) {
                        Intent intent = new Intent();
                        // The extra "style" tells the caller which bean class the "organization"
                        // extra holds.
                        intent.putExtra("organization", listBean);
                        intent.putExtra("style", 1);
                        setResult(Constant.SELECTCARD_RESULT, intent);
                        finish();
                    } else {
                        // isshow 1 opens the join screen with the id as a string, and isshow 2
                        // shows that the organization cannot be joined. Any other value makes the
                        // tap do nothing.
                        if (listBean.getIsshow() == 1) {
                            Intent intent = new Intent(SelectOrganizationActivity.this, JoinOrganizationActivity.class);
                            intent.putExtra("id", "" + listBean.getId());
                            goActivity(intent);
                        } else if (listBean.getIsshow() == 2) {
                            initReturnBack(listBean.getOrganizaname() + "不可加入");
                        }
                    }
                }
            });
        }
        // Same binding as style 1, but for rows from the name-search response.
        if (style == 2) {
            final OrganizationInfoByOrgName.ListBean listBean = (OrganizationInfoByOrgName.ListBean) obj;
            holder.setText(R.id.tv_Organization_Name, listBean.getOrganizaname());
            String address = listBean.getProvinceName() + listBean.getCityName() + listBean.getAreaName();
            holder.setText(R.id.tv_Organization_Address, address);
            holder.setText(R.id.tv_Organization_Num, "" + listBean.getOrganizanum());
            holder.setText(R.id.tv_Organization_Suggest, "组织简介:" + listBean.getOrganizasuggest());
            if (listBean.getOrganizatype() == 1) {
                organizationType = "汽车救援组织";
            } else if (listBean.getOrganizatype() == 2) {
                organizationType = "公益活动组织";
            } else if (listBean.getOrganizatype() == 3) {
                organizationType = "车友活动组织";
            }
            holder.setText(R.id.tv_Organization_type, "" + organizationType);
            ImageView img = holder.getView(R.id.iv_Organization_Headimg);
            if (listBean.getOrganizaheadimg() != null && !listBean.getOrganizaheadimg().equals("")) {
                int width = (int) (Config.SCREEN_WIDTH * 0.2);
                int height = (int) (width * 0.75);
                Picasso.with(SelectOrganizationActivity.this)
                        .load(API.API_FILES + listBean.getOrganizaheadimg())
                        .error(R.mipmap.login_dog)
                        .placeholder(R.mipmap.login_dog)
                        .resize(width, height)
                        .centerCrop().into(img);
            } else {
                img.setImageResource(R.mipmap.login_dog);
            }
            holder.setOnClickListener(R.id.ll_of_the_organization, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == Constant.SELECTCARD_REQUEST) {
                        Intent intent = new Intent();
                        intent.putExtra("organization", listBean);
                        // Marks the returned bean as an OrganizationInfoByOrgName.ListBean.
                        intent.putExtra("style", 2);
                        setResult(Constant.SELECTCARD_RESULT, intent);
                        finish();
                    } else {
                        if (listBean.getIsshow() == 1) {
                            Intent intent = new Intent(SelectOrganizationActivity.this, JoinOrganizationActivity.class);
                            intent.putExtra("id", "" + listBean.getId());
                            goActivity(intent);
                        } else if (listBean.getIsshow() == 2) {
                            initReturnBack(listBean.getOrganizaname() + "不可加入");
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles both list responses, keyed by whichAPI. It first stops the refresh indicator and
     * closes the loading dialog, so these clear even when the request failed.
     */
    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        if (rvDetailsoftheOrganization != null) {
            rvDetailsoftheOrganization.setRefreshing(false);
        }
        closeLoadingDialog();
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.selectOrganization:
                // Code "10000" means success; any other code shows the server message and leaves
                // the list unchanged.
                if (base.getCode().equals("10000")) {
                    OrganizationInfo organizationInfo = (OrganizationInfo) listData.get(0);
                    // The total page count is stored so that onLoadMore knows when to stop.
                    count = organizationInfo.getPages();
                    listAll = new ArrayList<Object>();
                    listAll.clear();
                    listAll.addAll(organizationInfo.getList());
                    // Page 1 replaces the displayed rows, and later pages append; for example,
                    // after loading page 2, the rows from page 1 stay and page 2 follows.
                    if (page == 1) {
                        rvDetailsoftheOrganization.setData(listAll);
                    } else {
                        rvDetailsoftheOrganization.addData(listAll);
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.selectOrganizedByOrgName:
                // Same paging logic as above, for name-search results.
                if (base.getCode().equals("10000")) {
                    OrganizationInfoByOrgName organizationInfo = (OrganizationInfoByOrgName) listData.get(0);
                    count = organizationInfo.getPages();
                    listByName = new ArrayList<Object>();
                    listByName.clear();
                    listByName.addAll(organizationInfo.getList());
                    if (page == 1) {
                        rvDetailsoftheOrganization.setData(listByName);
                    } else {
                        rvDetailsoftheOrganization.addData(listByName);
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;
        }
    }
}
