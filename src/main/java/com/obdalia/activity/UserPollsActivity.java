/*
 * Shows a paged, pull-to-refresh list of users and sends an insertUserPolls request when a row's
 * vote view is tapped. init wires a row binder and a refresh listener into the
 * RefreshRecyclerView, and every server reply comes back through onCompleteData, keyed by
 * whichAPI. The fields page and isLoad are shared by the refresh listener and onCompleteData: a
 * refresh or a successful vote resets them to page 1, load-more advances page, and an empty later
 * page turns isLoad off. The search view hands the typed text to another screen.
 */
package com.obdalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.VotingList;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserPollsActivity extends BaseActivity {
    @BindView(R.id.rv_user_polls)
    RefreshRecyclerView rvUser;
    @BindView(R.id.et_userpolls_by_name)
    EditText etByName;
    /**
     * Last page requested. It starts at 0 and becomes 1 on the first refresh or successful vote,
     * and onCompleteData checks it to choose between replacing and appending rows.
     */
    private int page;
    /**
     * Gate for load-more. It is cleared when a page after the first comes back empty and set again
     * on a refresh or a successful vote.
     */
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_polls);
        // Binding has to come before init, because init uses rvUser.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        title.setText("投票");
        rvUser.setAdapter(R.layout.item_recyclerview_userpolls, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                final VotingList votingList = (VotingList) object;
                holder.setText(R.id.tv_name_userpolls, votingList.getUser().getNikename());
                ImageView img = holder.getView(R.id.iv_userpolls);
                ImageView ivSex = holder.getView(R.id.iv_userpolls_sex);
                // Sex 1 picks the male icon. Any other value, including 0, picks the female one.
                if (votingList.getUser().getSex() == 1) {
                    ivSex.setImageResource(R.mipmap.male_icon);
                } else {
                    ivSex.setImageResource(R.mipmap.femal_icon);
                }
                // Square avatar edge of a fifth of the screen width, so a width of 1080 gives 216.
                int size = (int) (Config.SCREEN_WIDTH * 0.2);
                // The image URL is API_FILES with the user's headimg appended. The placeholder
                // also stays in place when loading fails.
                Picasso.with(UserPollsActivity.this).load(API.API_FILES + votingList.getUser().getHeadimg())
                        .error(R.mipmap.placehold).placeholder(R.mipmap.placehold).resize(size, size).centerCrop().into(img);

                String createTime = votingList.getUser().getCreatetime();
                long currentTime = System.currentTimeMillis();
                long createTimeMillis = Tool.getTimeMillis("yyyy-MM-dd HH:mm:ss", createTime);
                // Whole days since registration, truncated, so 30 hours gives 1. When day is 0 or
                // negative, this text view is cleared.
                long day = (currentTime - createTimeMillis) / (60 * 60 * 24 * 1000);
                if (day > 0) {
                    holder.setText(R.id.tv_userpolls_day_num, "注册" + day + "天");
                } else {
                    holder.setText(R.id.tv_userpolls_day_num, "");
                }

                holder.setText(R.id.tv_userpolls_address, votingList.getUser().getCityName());
                holder.setText(R.id.tv_userpolls_signature, votingList.getUser().getUserSignature());
                holder.setText(R.id.iv_userpolls_vote, "" + votingList.getUser().getPolls());
                holder.setOnClickListener(R.id.iv_userpolls_vote, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends this row's user id. The reply arrives in onCompleteData under
                        // insertUserPolls.
                        new API(UserPollsActivity.this).insertUserPolls(votingList.getUserId());                    }
                });
            }
        });

        rvUser.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isLoad = true;
                new API(UserPollsActivity.this).selectVoteU(page);
            }

            @Override
            public void onLoadMore() {
                // Once a later page has come back empty, further load-more events send nothing
                // until the next refresh.
                if (isLoad) {
                    page++;
                    new API(UserPollsActivity.this).selectVoteU(page);
                }
            }
        });
        rvUser.addItemDecoration(new ItemDecoration(1, 80));
        // Puts the list into its refreshing state once the adapter and listener are in place.
        rvUser.setRefreshing(true);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // Every reply, of either kind and with any code, ends the refresh indicator.
        rvUser.setRefreshing(false);
        switch (whichAPI) {
            case API.whichAPI.insertUserPolls:
                if (base.getCode().equals("10000")) {
                    // On success the list is requested again from page 1, as a refresh does.
                    page = 1;
                    isLoad = true;
                    new API(UserPollsActivity.this).selectVoteU(page);
                } else {
                    // When the vote reply's code is not "10000", only the server message is shown
                    // and the list is left as it is.
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.selectVoteU:
                if (base.getCode().equals("10000")) {
                    List<Object> list = new ArrayList<>();
                    for (int i = 0; i < listData.size(); i++) {
                        VotingList votingList = (VotingList) listData.get(i);
                        list.add(votingList);
                    }
                    // Page 1 replaces the rows. For example, after pages 1 and 2, a third reply
                    // with no items sets isLoad false and appends nothing.
                    if (page == 1) {
                        rvUser.setData(list);
                    } else {
                        if (list.size() == 0) {
                            isLoad = false;
                        }
                        rvUser.addData(list);
                    }
                }
                break;
        }
    }

    /**
     * Opens SelectUpollsActivity with the name field's text under the extra "phone", which is an
     * empty string if nothing was typed.
     */
    @OnClick(R.id.tv_select_userpolls)
    public void onViewClicked() {
        Intent intent=new Intent(this,SelectUpollsActivity.class);
        intent.putExtra("phone",etByName.getText().toString());
        startActivity(intent);
    }
}
