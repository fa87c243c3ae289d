/*
 * Shows nearby rescue entries in a pull-to-refresh list, each row with a nickname, phone, avatar
 * and dial button. Setup in init ends by switching the list into its refreshing state. A refresh
 * resets page to 1 and calls selectNearby, and onCompleteData stops the indicator and either
 * replaces the rows (page 1) or appends them. The dial button opens the phone dialer only when the
 * int stored under "type" in the "user" preferences exceeds 180000, three minutes in milliseconds.
 */
package com.obdalia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.SelectNearby;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.PermissionManager;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 碎片!爱心单位
 *
 **/
public class LoveUnitFragment extends BaseFragment {
    private View view;
    @BindView(R.id.rv_fragment_loveunit)
    RefreshRecyclerView rvFragment;
    Unbinder unbinder;
    /**
     * Page 1 means the next reply replaces the rows, any higher page means it appends; onRefresh
     * resets it.
     */
    private int page = 1;
    private int count = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = BindView(inflater.inflate(R.layout.fragment_loveunit, container, false));
        unbinder = ButterKnife.bind(this, view);
        init();
        // Phone permission goes through PermissionManager each time the view is created, before
        // any row's dial button can be tapped.
        PermissionManager.Granted(getActivity(), PermissionManager.PHONE);
        return view;
    }

    public void init() {
        rvFragment.setAdapter(R.layout.item_loveunit, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                // Called once per bound row with that row's SelectNearby; the object is captured
                // final for the click listener below.
                final SelectNearby selectNearby = (SelectNearby) object;
                holder.setText(R.id.tv_name_item_loveunit, selectNearby.getNikename());
                holder.setText(R.id.tv_phone_loveunit, selectNearby.getPhone());

                ImageView headportrait = holder.getView(R.id.iv_headportrait_loveunit);//头像
                // An empty image path shows the placeholder without a network load.
                if (!selectNearby.getHeadimg().equals("")) {
                    // Square avatar at 20% of screen width: a 1080 px wide screen gives 216 x 216,
                    // center-cropped, with the placeholder shown while loading and on error.
                    int size = (int) (Config.SCREEN_WIDTH * 0.2);
                    Picasso.with(getActivity()).load(API.API_FILES + selectNearby.getHeadimg()).error(R.mipmap.placehold).placeholder(R.mipmap.placehold).resize(size, (int) (size * 1.0)).centerCrop().into(headportrait);
                } else {
                    headportrait.setImageResource(R.mipmap.placehold);
                }
                holder.setOnClickListener(R.id.iv_dial_loveunit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences preferences = getActivity().getSharedPreferences("user", Activity.MODE_PRIVATE);
                        // Read at click time, default 0 when nothing is stored, so the dialer
                        // stays closed until a value above 180000 ms has been saved; at exactly
                        // 180000 the toast still shows.
                        int elapsedMillis = preferences.getInt("type", 0);//三分钟
                        if (elapsedMillis > 180000) {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + selectNearby.getPhone());
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            showToast("您发起的救援还不够3分钟,请三分钟后再拨打电话！");
                        }


                    }
                });

            }
        });
        rvFragment.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, 80));
        rvFragment.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the reply replace the existing rows.
                page = 1;
                new API(LoveUnitFragment.this).selectNearby(2);
            }

            @Override
            public void onLoadMore() {
                if (count > page) {
                    page++;
                    new API(LoveUnitFragment.this).selectNearby(2);
                }
            }
        });
        rvFragment.setRefreshing(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // The indicator stops for every reply, failed or not, before any handling; the null check
        // covers replies that land after the views are unbound.
        if (rvFragment != null) {
            rvFragment.setRefreshing(false);
        }
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.selectNearby://获取周边的救援信息
                // Any other code is ignored here without a message.
                if (base.getCode().equals("10000")) {
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    // Each element must be a SelectNearby; the cast throws ClassCastException
                    // otherwise.
                    for (int i = 0; i < listData.size(); i++) {
                        SelectNearby selectNearby = (SelectNearby) listData.get(i);
                        list.add(selectNearby);
                    }
                    // The list view is unbound after onDestroyView; a late reply is dropped.
                    if (rvFragment == null) {
                        break;
                    }
                    if (page == 1) {
                        rvFragment.setData(list);
                    } else {
                        rvFragment.addData(list);
                    }
                }

                break;
        }
    }
}
