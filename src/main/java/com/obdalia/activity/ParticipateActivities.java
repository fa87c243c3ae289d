/*
 * Shows an activity-detail screen for the vote id passed in the intent, and lets the user either
 * open the polls screen or cast a vote. Voting sends insertUserVote with that id, and the reply
 * comes back through onCompleteData. That method opens SharingActivity whether the code is 10000
 * or not; in the second case it shows the server message first.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdalia.R;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;

import java.util.List;

// 参与活动
public class ParticipateActivities extends BaseActivity {
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate_activities);
        ButterKnife.bind(this);

        // A missing extra gives 0, and that value is sent unchanged with the vote.
        id=getIntent().getIntExtra("voteid",0);
        init();


    }

    public void init(){
        title.setText("活动详情");
    }

    @OnClick({R.id.tv_Vote_participate, R.id.tv_UserVote_participate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_Vote_participate:
                goActivity(UserPollsActivity.class);
                break;
            case R.id.tv_UserVote_participate:       //用户投票
                new API(this).insertUserVote(id);

                break;
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            // Replies from any other API are left to the base class alone.
            case API.whichAPI.insertUserVote:
                if (base.getCode().equals("10000")) {
                    goActivity(SharingActivity.class);
                }else {
                    showToast(base.getMsg());
                    goActivity(SharingActivity.class);
                }
                break;
        }
    }


}
