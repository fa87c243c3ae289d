package com.obdalia.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseFragment;
import com.example.baseproject.view.RefreshRecyclerView;

/**
 * The user's red envelopes, as a list page for a host screen. The server has no red envelope call,
 * so, like RedEnvelopesActivity's list, it has rows of the home page's item form and no data.
 */
public class SimpleFragment extends BaseFragment {
    @BindView(R.id.rv_my_red_envelopes)
    RefreshRecyclerView rvMyRedEnvelopes;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = BindView(inflater.inflate(R.layout.fragment_simple, container, false));
        unbinder = ButterKnife.bind(this, view);
        rvMyRedEnvelopes.setAdapter(R.layout.item_recyclerview_homepage, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder helper, Object item) {
            }
        });
        rvMyRedEnvelopes.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rvMyRedEnvelopes.setRefreshing(false);
            }

            @Override
            public void onLoadMore() {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
