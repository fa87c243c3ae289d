/*
 * Searches voters by an 11-character phone number or otherwise by an ID, and shows the matching
 * users in a refreshable list where each row can be voted for. onCreate decides the lookup kind
 * from the length of the "phone" extra. init binds rows and starts the refresh that sends the
 * lookup. onCompleteData fills the list and follows each accepted vote with a selectVoteU request.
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

public class SelectUpollsActivity extends BaseActivity {
    @BindView(R.id.rv_select_user_polls)
    RefreshRecyclerView rvSelectUserPolls;
    private String phone;
    /**
     * 1 means phone lookup and 2 means ID lookup; it is set once in onCreate and read by
     * onRefresh.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_upolls);
        ButterKnife.bind(this);
        // The "phone" extra must be present, because its length is read right away.
        phone = getIntent().getStringExtra("phone");
        // An 11-character query is looked up as a phone number, anything else as an ID
        if (phone.length() == 11) {
            type = 1;
        } else {
            type = 2;
        }
        init();
    }

    /**
     * Sets up row binding, the refresh callback that repeats the lookup, and the divider, then
     * turns on the refreshing state.
     */
    public void init() {
        title.setText("查询结果");
        rvSelectUserPolls.setAdapter(R.layout.item_recyclerview_userpolls, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object obj) {
                final VotingList votingList = (VotingList) obj;
                holder.setText(R.id.tv_name_userpolls, votingList.getUser().getNikename());
                ImageView img = holder.getView(R.id.iv_userpolls);
                ImageView ivSex = holder.getView(R.id.iv_userpolls_sex);
                // A sex value of 1 shows the male icon, and every other value shows the female
                // icon.
                if (votingList.getUser().getSex() == 1) {
                    ivSex.setImageResource(R.mipmap.male_icon);
                } else {
                    ivSex.setImageResource(R.mipmap.femal_icon);
                }
                // The avatar is square, sized to 20% of the screen width; for example, a width of
                // 1080 gives 216 x 216.
                int width = (int) (Config.SCREEN_WIDTH * 0.2);
                int height = width;
                Picasso.with(SelectUpollsActivity.this)
                        .load(API.API_FILES + votingList.getUser().getHeadimg())
                        .error(R.mipmap.login_dog)
                        .placeholder(R.mipmap.login_dog)
                        .resize(width, height)
                        .centerCrop().into(img);
                // Days since registration, parsed as yyyy-MM-dd HH:mm:ss. Integer division floors,
                // e.g. 36 hours gives 1 day; a count of 0 clears the text.
                String createTime = votingList.getUser().getCreatetime();
                long now = System.currentTimeMillis();
                long createTimeMillis = Tool.getTimeMillis("yyyy-MM-dd HH:mm:ss", createTime);
                long day = (now - createTimeMillis) / (1000 * 60 * 60 * 24);
                if (day > 0) {
                    holder.setText(R.id.tv_userpolls_day_num, "注册" + day + "天");
                } else {
                    holder.setText(R.id.tv_userpolls_day_num, "");
                }
                holder.setText(R.id.tv_userpolls_address, votingList.getUser().getCityName());
                holder.setText(R.id.tv_userpolls_signature, votingList.getUser().getUserSignature());
                // The vote view shows the user's current poll count as its text.
                holder.setText(R.id.iv_userpolls_vote, "" + votingList.getUser().getPolls());
                holder.setOnClickListener(R.id.iv_userpolls_vote, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap sends a vote for that row's user; the result comes back as
                        // insertUserPolls.
                        new API(SelectUpollsActivity.this).insertUserPolls(votingList.getUserId());
                    }
                });
            }
        });

        rvSelectUserPolls.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Reruns the lookup that matches how the query was classified.
                if (type == 1) {
                    new API(SelectUpollsActivity.this).selectOneVoteU(phone);
                } else if (type == 2) {
                    new API(SelectUpollsActivity.this).selectOneVoteID(phone);
                }
            }

            // Empty, so scrolling to the end never loads more results.
            @Override
            public void onLoadMore() {

            }
        });
        rvSelectUserPolls.addItemDecoration(new ItemDecoration(1, 80));
        rvSelectUserPolls.setRefreshing(true);
    }

    /**
     * Stops the refresh indicator on every response, whether or not it succeeded, then branches on
     * which request answered.
     */
    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        rvSelectUserPolls.setRefreshing(false);
        VotingList votingList;
        switch (whichAPI) {
            case API.whichAPI.insertUserPolls:
                // After a successful vote, requests page 1 of selectVoteU; a failed vote shows the
                // server message.
                if (base.getCode().equals("10000")) {
                    new API(SelectUpollsActivity.this).selectVoteU(1);
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.selectOneVoteU:
                // Copies the response items into a new list and sets it as the full data; a
                // non-success code leaves the list unchanged with no message.
                if (base.getCode().equals("10000")) {
                    List<Object> list = new ArrayList<>();
                    for (int i = 0; i < listData.size(); i++) {
                        votingList = (VotingList) listData.get(i);
                        list.add(votingList);
                    }
                    rvSelectUserPolls.setData(list);
                }
                break;
        }
    }
}
