/*
 * Shows a paged, pull-to-refresh list of organizations whose type code is 2, fetched through
 * API.selectOrganizedByOrgType. The refresh and load-more callbacks set page and send the request,
 * and onCompleteData stores the reply's page count in count and then replaces or appends rows.
 * Because of this, page is shared between a request and its reply and must not change in between.
 * Tapping a row either returns the organization to the calling activity as a result or, for
 * entries marked joinable, opens the join screen. Which of these happens depends on the "types"
 * extra of the host activity's intent.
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

public class PublicWelfareFragment extends BaseFragment {
    @BindView(R.id.rv_fagment)
    RefreshRecyclerView rvFagment;
    Unbinder unbinder;
    /**
     * Page number of the last request. It starts at 1, and a reply for page 1 replaces the list
     * while any later page is appended.
     */
    private int page = 1;
    /**
     * Total page count from the latest successful reply. While it is 0, before any reply,
     * load-more sends nothing.
     */
    private int count = 0;
    List<Object> listByName;
    /**
     * Read from the host activity's "types" extra, which defaults to 0. When it equals
     * Constant.SELECTCARD_REQUEST, a tap returns the row as a result instead of opening the join
     * screen.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = BindView(inflater.inflate(R.layout.fragment_organization, container, false));
        unbinder = ButterKnife.bind(this, view);
        type = getActivity().getIntent().getIntExtra("types", 0);
        init();
        return view;
    }


    public void init() {
        rvFagment.setAdapter(R.layout.item_of_the_organization, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                final OrganizationInfoByOrgName.ListBean listBean = (OrganizationInfoByOrgName.ListBean) object;
                holder.setText(R.id.tv_Organization_Name, listBean.getOrganizaname());
                // Province, city and area names are joined with no separator, so nulls from the
                // model would appear as the text "null".
                String address = listBean.getProvinceName() + listBean.getCityName() + listBean.getAreaName();
                holder.setText(
                        R.id.tv_Organization_Address, address
                );
                holder.setText(
                        R.id.tv_Organization_Num, listBean.getOrganizanum() + ""
                );
                holder.setText(
                        R.id.tv_Organization_Suggest, "组织简介:" + listBean.getOrganizasuggest()
                );

                String typeName = "";
                // Codes 1, 2 and 3 map to the rescue, public-welfare and car-club labels; any
                // other code leaves the label empty.
                if (listBean.getOrganizatype() == 1) {
                    typeName = "汽车救援组织";
                } else if (listBean.getOrganizatype() == 2) {
                    typeName = "公益活动组织";
                } else if (listBean.getOrganizatype() == 3) {
                    typeName = "车友活动组织";
                }
                holder.setText(R.id.tv_Organization_type, typeName);
                ImageView headImg = holder.getView(R.id.iv_Organization_Headimg);
                // A null or empty image name skips Picasso and shows the default image directly,
                // so no request is made for the bare API_FILES path.
                if (listBean.getOrganizaheadimg() != null && !listBean.getOrganizaheadimg().equals("")) {
                    // The image is 20% of the screen width wide, with a height of 75% of that. For
                    // example, a 1080-pixel-wide screen gives 216 × 162 before center-cropping.
                    int size = (int) (Config.SCREEN_WIDTH * 0.2);
                    Picasso.with(getActivity()).load(API.API_FILES + listBean.getOrganizaheadimg()).
                            placeholder(R.mipmap.login_dog)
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
                        if (type == Constant.SELECTCARD_REQUEST) {
                            Intent intent = new Intent();
                            // The whole ListBean goes into the result intent, so it must stay
                            // storable as an intent extra.
                            intent.putExtra("organization", listBean);
                            getActivity().setResult(Constant.SELECTCARD_RESULT, intent);
                            getActivity().finish();
                        } else {
                            // isshow 1 opens JoinOrganizationActivity with the id passed as a
                            // String. isshow 2 only shows a "cannot be joined" message, and any
                            // other value does nothing.
                            if (listBean.getIsshow() == 1) {
                                Intent intent = new Intent(getActivity(), JoinOrganizationActivity.class);
                                intent.putExtra("id", "" + listBean.getId());
                                goActivity(intent);
                            } else if (listBean.getIsshow() == 2) {
                                initReturnBack(listBean.getOrganizaname() + "不可加入");
                            }
                        }
                    }
                });
            }
        });
        rvFagment.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so the reply replaces the list instead of
                // adding to it.
                page = 1;
                // The fixed 2 is the same code that the row binder labels as a public-welfare
                // organization.
                new API(PublicWelfareFragment.this).
                        selectOrganizedByOrgType(page, 2);
            }

            @Override
            public void onLoadMore() {
                // page advances only while the server reported more pages. With pages = 3,
                // load-more fetches page 2 and then page 3, and after that it stops.
                if (count > page) {
                    page++;
                    new API(PublicWelfareFragment.this).
                            selectOrganizedByOrgType(page, 2);
                }
            }
        });
        rvFagment.addItemDecoration(new ItemDecoration(
                1,
                80
        ));
        // Marks the list as refreshing from the start. Pages are requested only from the refresh
        // and load-more callbacks.
        rvFagment.setRefreshing(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // The refresh indicator and the loading dialog are cleared for every reply, success or
        // not, before the reply is inspected.
        if (rvFagment != null) {
            rvFagment.setRefreshing(false);
        }
        closeLoadingDialog();
        super.onCompleteData(listData, base, whichAPI);

        switch (whichAPI) {
            case API.whichAPI.selectOrganizedByOrgType:

                // "10000" is treated as success. Any other code shows the server's message and
                // leaves the list unchanged.
                if (base.getCode().equals("10000")) {
                    // The reply holds a single OrganizationInfoByOrgName wrapper carrying both the
                    // page count and the rows of this page.
                    OrganizationInfoByOrgName dataBean = (OrganizationInfoByOrgName) listData.get(0);

                    count = dataBean.getPages();
                    listByName = new ArrayList<>();
                    listByName.clear();
                    listByName.addAll(dataBean.getList());

                    // The list view is unbound after onDestroyView; a late reply is dropped.
                    if (rvFagment == null) {
                        break;
                    }
                    // page still holds the value the request was sent with, which decides whether
                    // these rows replace or extend the list.
                    if (page == 1) {
                        rvFagment.setData(listByName);
                    } else {
                        rvFagment.addData(listByName);
                    }


                } else {
                    showToast(base.getMsg());
                }
                break;
            default:
                break;

        }
    }
}
