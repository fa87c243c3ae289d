/*
 * Shows the user's rescues in a refreshable list and offers a button that opens
 * LaunchRescueActivity to start a new rescue. Replies for selectRescueData carry a RescueList
 * whose page number sets count and whose entries replace the rows on page 1 or are appended
 * otherwise. The refresh indicator is off after setup and is switched off again at every reply.
 * Replies arriving after the view is unbound are dropped.
 */
package com.obdalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.activity.LaunchRescueActivity;
import com.obdalia.constat.Config;
import com.obdalia.model.RescueList;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.model.Base;
import com.example.baseproject.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyRescueFragment extends BaseFragment {

    private View view;

    @BindView(R.id.recyclerView_myrescue)
    RefreshRecyclerView recyclerView;

    /**
     * 1 means the next selectRescueData reply replaces the rows; higher values append.
     */
    private int page = 1;
    private int count = 0;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = BindView(inflater.inflate(R.layout.fragment_myresue, container, false));
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        recyclerView.setAdapter(R.layout.item_myrescue, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                ImageView view = holder.getView(R.id.img_item_myrescue);
                int size =(int)(Config.SCREEN_WIDTH * 0.2);
            }
        });
        recyclerView.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the next reply replaces the list.
                page = 1;

            }

            @Override
            public void onLoadMore() {
                // Advances page while count is still 0 or above the current page: with count 0,
                // page goes from 1 to 2; with count 3 and page 3 it stays.
                if (count <= 0 || count > page) {
                    page++;

                }
            }
        });
        // Starts with the indicator off, so opening the screen shows no spinner.
        recyclerView.setRefreshing(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView, which the early return in onCompleteData checks.
        unbinder.unbind();

    }

    @OnClick(R.id.btn_myrescue)
    public void onViewClicked() {
            // Opens LaunchRescueActivity to start a new rescue; it reads "vehicleinfo" (none known here).
            goActivity(new Intent(getActivity(), LaunchRescueActivity.class).putExtra("vehicleinfo", ""));
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {

        // Stopped for every reply, whatever its whichAPI or code.
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
        }
        super.onCompleteData(listData, base, whichAPI);
        // The views are unbound after onDestroyView; a later reply is dropped.
        if (recyclerView == null) {
            return;
        }
        switch (whichAPI) {
            case API.whichAPI.selectRescueData:
                if (base.getCode().equals("10000")) {
                    RescueList dataBean = (RescueList) listData.get(0);
                    // count takes the reply's page number, which onLoadMore compares against page.
                    count = dataBean.getPageNumber();
                    List<Object> list = new ArrayList<>();
                    list.addAll(dataBean.getList());
                    if (page == 1) {
                        recyclerView.setData(list);
                    } else {
                        recyclerView.addData(list);
                    }
                }
                break;
        }
    }
}
