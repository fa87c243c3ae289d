/*
 * Shows a pull-to-refresh list of nearby people, each row with a name, a phone number, an avatar
 * and a dial button. Refresh and load-more ask the API for `selectNearby`, and the reply comes
 * back through `onCompleteData`, which is keyed by `whichAPI`. The `page` field, shared by the
 * refresh listener and that callback, decides whether a reply replaces the list or is appended to
 * it. The dial button reads an int from the "user" preferences and opens the dialer only when that
 * value is above three minutes in milliseconds. `init` must run after ButterKnife binding, because
 * it works on the bound `rvFragment`.
 */
package com.obdalia.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class VolunteerFragment extends BaseFragment {
    @BindView(R.id.rv_fragment_volunteer)
    RefreshRecyclerView rvFragment;

    Unbinder unbinder;

    private int page = 1;
    private int count = 0;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout passes through the base-class `BindView` and is kept in `view`.
        // Binding must follow before `init`, so that `rvFragment` is set when it is used.
        view = BindView(inflater.inflate(R.layout.fragment_volunteer, container, false));
        unbinder = ButterKnife.bind(this, view);
        PermissionManager.Granted(getActivity(), PermissionManager.PHONE);
        init();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets `rvFragment` back to null, and the null checks in `onCompleteData` depend
        // on that.
        unbinder.unbind();
    }

    /**
     * Installs the row binder, the divider and the refresh listener, then puts the list into its
     * refreshing state.
     */
    public void init() {
        rvFragment.setAdapter(R.layout.item_loveunit, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {

                final SelectNearby selectNearby = (SelectNearby) object;
                holder.setText(R.id.tv_name_item_loveunit, selectNearby.getNikename());
                holder.setText(R.id.tv_phone_loveunit, selectNearby.getPhone());
                ImageView headportrait = holder.getView(R.id.iv_headportrait_loveunit);
                // An empty avatar path shows the local placeholder with no network load.
                if (selectNearby.getHeadimg().equals("")) {
                    headportrait.setImageResource(R.mipmap.placehold);
                } else {
                    // The avatar is decoded as a square 20% of the screen width, so a 1080 px
                    // screen gives 216×216, center-cropped.
                    int widthTemp = (int) (Config.SCREEN_WIDTH * 0.20);
                    double heightTemp = widthTemp * 1;

                    Picasso.with(getActivity())
                            .load(API.API_FILES + selectNearby.getHeadimg())
                            .placeholder(R.mipmap.placehold)
                            .error(R.mipmap.placehold)
                            .resize(widthTemp, (int) (heightTemp))
                            .centerCrop()
                            .into(headportrait);
                }
                holder.setOnClickListener(R.id.iv_dial_loveunit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 运用数据持久化技术
                        SharedPreferences sp = getActivity().getSharedPreferences("user",
                                Context.MODE_PRIVATE);
                        // A missing "type" entry reads as 0, which is below the threshold, so
                        // dialing stays blocked.
                        int elapsedMillis = sp.getInt("type", 0);

                        // dialing is only allowed once the rescue has been running for 3 minutes
                        if (elapsedMillis > 1000 * 60 * 3) {
                            // `ACTION_DIAL` opens the dialer with the number filled in and leaves
                            // placing the call to the user.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                    .parse("tel:" + selectNearby.getPhone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            showToast("您发起的救援还不够3分钟,请耐心等待三分钟后再拨打电话！");
                        }
                    }
                });
            }
        });
        rvFragment.addItemDecoration(new ItemDecoration(1, 80));
        rvFragment.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes `onCompleteData` replace the list instead of appending
                // to it.
                page = 1;
                new API(VolunteerFragment.this).selectNearby(1);
            }

            @Override
            public void onLoadMore() {
                // A further page is requested only while `count` exceeds `page`. With `count` at
                // its initial 0, nothing is requested.
                if (count > page) {
                    page++;
                    new API(VolunteerFragment.this).selectNearby(1);
                }
            }
        });
        rvFragment.setRefreshing(true);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // The spinner stops before the result is checked, and only if the list is still bound.
        if (rvFragment != null) {
            rvFragment.setRefreshing(false);
        }
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.selectNearby:
                // "10000" is the success code, and any other code leaves the list as it was.
                if (base.getCode().equals("10000")) {


                    List<Object> list = new ArrayList<>();
                    list.clear();
                    // Each item is cast to `SelectNearby`, so an item of another type throws
                    // `ClassCastException`.
                    for (int i = 0; i < listData.size(); i++) {
                        SelectNearby selectNearby = (SelectNearby) listData.get(i);
                        list.add(selectNearby);
                    }
                    // The list view is unbound after onDestroyView; a late reply is dropped.
                    if (rvFragment == null) {
                        break;
                    }
                    // Page 1 replaces the rows, and any later page is added after the existing
                    // ones.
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
