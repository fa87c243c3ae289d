/*
 * Lists the organizations the current user has joined in a refreshable list and lets the user
 * leave one. init installs a row renderer and a refresh listener on the RefreshRecyclerView and
 * then turns on its refreshing state. Both the list request (selectOrganizationInfoByUserIds) and
 * the leave request (ByUserIdAndOrgId) report back through onCompleteData, which branches on
 * whichAPI. A successful leave turns the refreshing state back on so the list is shown again.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.AlreadyJoinedOrganization;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.DialogStringInfo;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 已加入的组织页面
 */
public class AlreadyJoinedOrganizationActivity extends BaseActivity {

    /**
     * Set by the generated view binding and set to null by its unbind, which is why onCompleteData
     * checks it before use.
     */
    @BindView(R.id.rv_Already_joined_organization)
    RefreshRecyclerView rvAlready;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_joined_organization);
        // Binding has to happen before init, because init calls methods on rvAlready right away.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        title.setText("已加入的组织");
        // setHolder runs once per row with that row's data object, which is cast to
        // AlreadyJoinedOrganization, so any other element type fails here.
        rvAlready.setAdapter(R.layout.item_recyclerview_organization, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, final Object object) {
                final AlreadyJoinedOrganization already = (AlreadyJoinedOrganization) object;
                holder.setText(R.id.tv_title_itme_organization, "组织名称:" + already.getOrgName());
                holder.setText(R.id.tv_id_itme_organization, "组织ID:" + already.getOrgId());
                String typeName = "";
                // Only the codes "1", "2" and "3" get a label; any other code leaves the type text
                // empty. A null orgType would throw here.
                if (already.getOrgType().equals("1")) {
                    typeName = "汽车救援组织";
                } else if (already.getOrgType().equals("2")) {
                    typeName = "公益活动组织";
                } else if (already.getOrgType().equals("3")) {
                    typeName = "车友活动组织";
                }
                holder.setText(R.id.tv_type_item_organization, "组织类型:" + typeName);
                holder.setText(R.id.tv_time_item_organization, "创建时间:" + already.getOrgCreateTime());
                holder.setText(R.id.tv_introduce_itme_organization, "组织介绍:" + already.getOrgSuggest());
                ImageView iv = holder.getView(R.id.img_item_organization);
                // A null or empty image path skips the network load and shows the default image
                // directly.
                if (already.getOrgHeadImg() != null && !already.getOrgHeadImg().equals("")) {
                    // The image is cropped to 20% of the screen width, with a height of 1.25 times
                    // that; for example, a 1080 px screen gives 216 × 270.
                    int width = (int) (Config.SCREEN_WIDTH * 0.2);
                    // The URL is API.API_FILES followed by the stored path. The same default image
                    // is used while loading and on error.
                    Picasso.with(AlreadyJoinedOrganizationActivity.this)
                            .load(API.API_FILES + already.getOrgHeadImg())
                            .placeholder(R.mipmap.login_dog)
                            .error(R.mipmap.login_dog)
                            .resize(width, (int) (width * 1.25))
                            .centerCrop()
                            .into(iv);
                } else {
                    iv.setImageResource(R.mipmap.login_dog);
                }
                holder.setOnClickListener(R.id.tv_tuichu_organization, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation first. The left button only closes the dialog; the
                        // right button sends the leave request.
                        initReturnBack("温馨提示", "您是否要退出组织!", new DialogStringInfo() {
                            @Override
                            public void LeftBtnClick(View v) {
                                dialogMessage.dismiss();
                            }

                            @Override
                            public void RightBtnClick(View v, String string) {
                                loadingDialog.show();
                                // `already` is captured from this row, so the request uses the
                                // organization of the row that was tapped. Appending "" turns the
                                // id into a string. The loading dialog shown above is closed in
                                // onCompleteData.
                                new API(AlreadyJoinedOrganizationActivity.this).ByUserIdAndOrgId(already.getOrgId() + "");
                                dialogMessage.dismiss();
                            }
                        }, 2);

                    }
                });
            }
        });
        rvAlready.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh requests the whole list; no page or offset is passed.
                new API(AlreadyJoinedOrganizationActivity.this).selectOrganizationInfoByUserIds();
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the same request as refresh, so it fetches the full list again
                // rather than a further page.
                new API(AlreadyJoinedOrganizationActivity.this).selectOrganizationInfoByUserIds();
            }
        });
        rvAlready.addItemDecoration(new ItemDecoration(1, 80));
        rvAlready.setRefreshing(true);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // Runs for every response, including list loads for which no loading dialog was opened.
        closeLoadingDialog();
        if (rvAlready != null) {
            rvAlready.setRefreshing(false);
        }
        switch (whichAPI) {
            case API.whichAPI.selectOrganizationInfoByUserIds:
                // "10000" is the success code. For any other code the list stays as it is and no
                // message is shown.
                if (base.getCode().equals("10000")) {
                    // Each element is copied into a new list through an explicit cast, so an
                    // element of the wrong type throws ClassCastException before setData runs.
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    for (int i = 0; i < listData.size(); i++) {
                        AlreadyJoinedOrganization alreadyJoinedOrganization = (AlreadyJoinedOrganization) listData.get(i);
                        list.add(alreadyJoinedOrganization);
                    }
                    if (rvAlready != null) {
                        rvAlready.setData(list);
                    }
                }
                break;
            case API.whichAPI.ByUserIdAndOrgId:
                if (base.getCode().equals("10000")) {
                    //刷新
                    showToast("退出成功");
                    // Turns the refreshing state back on after a successful leave so the list
                    // reflects the change.
                    rvAlready.setRefreshing(true);
                } else {
                    // On failure the server's own message is shown and the list is left unchanged.
                    showToast(base.getMsg());
                }
                break;
        }
    }
}
