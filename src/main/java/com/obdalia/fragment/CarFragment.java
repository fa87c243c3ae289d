/*
 * Shows a paged, pull-to-refresh list of organizations of type 3, fetched with
 * selectOrganizedByOrgType and shown as rows with name, address, member count, description, type
 * label and header image. When the host activity was opened with "types" equal to
 * SELECTCARD_REQUEST, a tap sends the organization back as the result; otherwise it opens the join
 * screen or reports that joining is not possible. The page and count fields are shared between the
 * refresh listener, which sets them before requesting, and onCompleteData, which reads page and
 * updates count.
 */
package com.obdalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.activity.JoinOrganizationActivity;
import com.obdalia.constat.Config;
import com.obdalia.constat.Constant;
import com.obdalia.model.OrganizationInfoByOrgName;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.model.Base;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * CarFragment类 车友活动组织fragment
 */

public class CarFragment extends BaseFragment {

    @BindView(R.id.rv_fagment)
    RefreshRecyclerView rvFagment;
    Unbinder unbinder;
    /**
     * The host activity's "types" extra, 0 if missing; it picks between selection mode and detail
     * mode on tap.
     */
    private int type;
    /**
     * Only the latest reply's items are kept here; earlier pages live in the view's adapter.
     */
    List<Object> listByName;
    /**
     * Page last requested; onCompleteData replaces the rows on page 1 and appends them on any
     * other page.
     */
    private int page = 1;
    /**
     * Total page count from the last successful reply; while it is 0, load-more does nothing.
     */
    private int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = BindView(inflater.inflate(R.layout.fragment_organization, container, false));
        // rvFagment must be bound here, before init configures it.
        unbinder = ButterKnife.bind(this, view);
        type=getActivity().getIntent().getIntExtra("types",0);
        init();
        return view;
    }

    public void init() {
        rvFagment.setAdapter(R.layout.item_of_the_organization, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                OrganizationInfoByOrgName.ListBean listBean = (OrganizationInfoByOrgName.ListBean) object;
                holder.setText(R.id.tv_Organization_Name, listBean.getOrganizaname());  //名字
                // Province, city and area names are joined with no separator.
                String address = listBean.getProvinceName() + listBean.getCityName() + listBean.getAreaName();
                holder.setText(R.id.tv_Organization_Address, address); //地址
                holder.setText(R.id.tv_Organization_Num, listBean.getOrganizanum() + ""); //人数
                holder.setText(R.id.tv_Organization_Suggest, "组织简介:" + listBean.getOrganizasuggest());
                String typeName = "";
                // Codes 1, 2 and 3 map to labels; an unknown code shows an empty label.
                if (listBean.getOrganizatype() == 1) {
                    typeName = "汽车救援组织";
                } else if (listBean.getOrganizatype() == 2) {
                    typeName = "公益活动组织";
                } else if (listBean.getOrganizatype() == 3) {
                    typeName = "车友活动组织";
                }
                holder.setText(R.id.tv_Organization_type, typeName);  //组织属性
                ImageView headImg = holder.getView(R.id.iv_Organization_Headimg);
                // A remote image is loaded only when the path is present and non-empty; otherwise
                // the default image is set, which also clears any image left in a recycled row.
                if (listBean.getOrganizaheadimg() != null && !listBean.getOrganizaheadimg().equals("")) {
                    // Target size is 20% of the screen width by 75% of that, for example 216 by
                    // 162 on a width of 1080.
                    int size = (int) (Config.SCREEN_WIDTH * 0.2);
                    Picasso.with(getActivity())
                            .load(API.API_FILES + listBean.getOrganizaheadimg())
                            .placeholder(R.mipmap.login_dog)
                            .error(R.mipmap.login_dog)
                            .resize(size, (int) (size * 0.75))
                            .centerCrop()
                            .into(headImg);
                } else {
                    headImg.setImageResource(R.mipmap.login_dog);
                }
                holder.setOnClickListener(R.id.ll_of_the_organization, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selection mode returns the tapped organization with SELECTCARD_RESULT
                        // and closes the activity.
                        if(type==Constant.SELECTCARD_REQUEST){
                            //选择车辆时选择车辆的组织
                            Intent intent = new Intent();
                            intent.putExtra("organization",listBean);
                            getActivity().setResult(Constant.SELECTCARD_RESULT,intent);
                            getActivity().finish();
                        }else{
                            // isshow 1 opens the join screen with the id as a string, 2 shows a
                            // message, and other values do nothing.
                            if(listBean.getIsshow()==1){
                                //进入详情
                                Intent intent = new Intent(getActivity(), JoinOrganizationActivity.class);
                                intent.putExtra("id", listBean.getId() + "");
                                goActivity(intent);
                            }else if(listBean.getIsshow()==2){
                                //不可加入
                                initReturnBack(listBean.getOrganizaname()+"不可加入");
                            }
                        }
                    }
                });
            }
        });
        rvFagment.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page first makes the reply replace the list.
                page = 1;
                new API(CarFragment.this).selectOrganizedByOrgType(page, 3);
            }

            @Override
            public void onLoadMore() {
                // Requests the next page only while it is below count; with count 2, only page 2
                // is ever loaded here.
                if (count > page) {
                    page++;
                    new API(CarFragment.this).selectOrganizedByOrgType(page, 3);
                }
            }
        });
        rvFagment.addItemDecoration(new ItemDecoration(1, 80));
        rvFagment.setRefreshing(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, rvFagment is null until the view is created again.
        unbinder.unbind();
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // The indicator and dialog are closed for every reply, whatever its outcome.
        if (rvFagment != null)
            rvFagment.setRefreshing(false);
        closeLoadingDialog();
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.selectOrganizedByOrgType:
                // Only code "10000" updates the list; any other code shows the message from the
                // reply.
                if (base.getCode().equals("10000")) {
                    // The single result object at index 0 holds both the page count and the items.
                    OrganizationInfoByOrgName dataBean = (OrganizationInfoByOrgName) listData.get(0);
                    count = dataBean.getPages();
                    listByName = new ArrayList<>();
                    listByName.clear();
                    listByName.addAll(dataBean.getList());
                    // The list view is unbound after onDestroyView; a late reply is dropped.
                    if (rvFagment == null) {
                        break;
                    }
                    // Page 1 replaces the rows, and any later page appends to them.
                    if (page == 1) {
                        rvFagment.setData(listByName);
                    } else {
                        rvFagment.addData(listByName);
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;
        }
    }
}
