/*
 * Shows a paged, pull-to-refresh list of news items for one category, taken from the Information
 * object in the fragment arguments. Each row shows a title, a time, a view count and an image.
 * Tapping a row opens NewsDetailsActivity, raises the view count on screen and reports the view
 * through the API. Refresh and load-more call selectInformationByType with the category id and the
 * page field. onCompleteData then replaces or appends rows depending on that page.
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
import com.obdalia.activity.NewsDetailsActivity;
import com.obdalia.constat.Config;
import com.obdalia.model.Information;
import com.obdalia.model.InformationByType;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.model.Base;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewFragment extends BaseFragment {
    @BindView(R.id.rv_new_fragment)
    RefreshRecyclerView rvNewFragment;
    /**
     * Page last requested. Refresh resets it to 1 and load-more raises it; onCompleteData reads it
     * to choose setData or addData.
     */
    private int page = 1;
    Information info;
    /**
     * Page total from the last "10000" reply. While it is 0, load-more sends nothing.
     */
    private int count = 0;
    /**
     * Category id sent with every request. It stays -1 when the arguments carry no "info".
     */
    private int type = -1;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = BindView(inflater.inflate(R.layout.fragment_new, container, false));
        unbinder = ButterKnife.bind(this, view);
        setView();
        return view;
    }

    private void setView() {
        // The fragment must be created with an arguments Bundle. getArguments returns null
        // otherwise, and this call would throw a NullPointerException.
        info = (Information) getArguments().getSerializable("info");
        if (info != null) {
            type = info.getId();
        }
        rvNewFragment.setAdapter(R.layout.item_recyclerview_new_frg, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(final BaseViewHolder holder, Object object) {
                final InformationByType.ListBean listBean = (InformationByType.ListBean) object;
                holder.setText(R.id.tv_title_new_frg, listBean.getTitle());
                holder.setText(R.id.tv_time_new_frg, listBean.getCreateTime());
                holder.setText(R.id.tv_browseTimes_new_frg, listBean.getPageViews() + "");
                ImageView iv = holder.getView(R.id.iv_item_new_frg);
                // getImage must be non-null. An empty path shows sy_25 directly, with no network
                // load.
                if (listBean.getImage().equals("")) {
                    iv.setImageResource(R.mipmap.sy_25);
                } else {
                    // With Config.SCREEN_WIDTH at 1080, size is 216 and the image is cropped to
                    // 216 by 162 pixels.
                    int size = (int) (0.2 * Config.SCREEN_WIDTH);
                    Picasso.with(getActivity()).load(API.API_FILES + listBean.getImage()).error(R.mipmap.sy_25).placeholder(R.mipmap.sy_25).resize(size, (int) (0.75 * size)).centerCrop().into(iv);
                }
                holder.setOnClickListener(R.id.linear_recy_new_fragment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This dialog stays open until onResume calls closeLoadingDialog, when the
                        // user comes back to this fragment.
                        loadingDialog.show();
                        // The count is raised on listBean before it goes into the intent, so the
                        // details screen receives the new value, for example 42 instead of 41.
                        int num = Integer.parseInt(listBean.getPageViews() + "") + 1;
                        listBean.setPageViews(num);
                        Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("listBean",listBean);
                        goActivity(intent);
                        //浏览量+1
                        new API(NewFragment.this).updatePageViewsAndShares(listBean.getId(),"1");
                        // The row text is updated to the same count right away, without waiting
                        // for the server's reply.
                        holder.setText(R.id.tv_browseTimes_new_frg, num + "");
                    }
                });

            }
        });
        rvNewFragment.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                new API(NewFragment.this).selectInformationByType(type, page);
            }

            @Override
            public void onLoadMore() {
                // A new page is requested only while pages remain, for example count 4 with page
                // 2.
                if (count > page) {
                    page++;
                    new API(NewFragment.this).selectInformationByType(type, page);
                }
            }
        });
        ItemDecoration itemDecoration = new ItemDecoration(1, 80);
        rvNewFragment.addItemDecoration(itemDecoration);
        rvNewFragment.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the dialog that a row tap opened before starting NewsDetailsActivity.
        closeLoadingDialog();
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // The indicator is cleared for every reply, and only while the list is still bound.
        if (rvNewFragment != null) {
            rvNewFragment.setRefreshing(false);
        }
        switch (whichAPI) {
            case API.whichAPI.selectInformationByType:
                // A reply with a code other than "10000" shows the server message as a toast and
                // leaves the rows unchanged.
                if (base.getCode().equals("10000")) {
                    // The reply is expected to carry one InformationByType in the first slot of
                    // listData.
                    InformationByType infoList = (InformationByType) listData.get(0);
                    count = infoList.getPages();
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    list.addAll(infoList.getList());
                    // The list view is unbound after onDestroyView; a late reply is dropped.
                    if (rvNewFragment == null) {
                        break;
                    }
                    // page 1 means a refresh reply, which replaces the rows; later pages are
                    // appended.
                    if (page == 1) {
                        rvNewFragment.setData(list);
                    } else {
                        rvNewFragment.addData(list);
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets rvNewFragment back to null, which the null check in onCompleteData relies on.
        unbinder.unbind();
    }

}
