/*
 * Shows a paged leaderboard of volunteers in a pull-to-refresh list and lets the user follow or
 * unfollow each one. Refresh resets page to 1. Load-more asks for the next page only while the
 * page count reported by the server is larger than the current page. Both send a request through
 * API, and its answer comes back in onCompleteData, keyed by whichAPI. The row binder copies each
 * VolunteerList.ListMapBean into the item views. A tap on a follow icon records the row in
 * clickPosition, so the follow response can toggle that row's state and counter locally.
 */
package com.obdalia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.VolunteerList;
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

public class RescueListActivity extends BaseActivity {

    @BindView(R.id.rv_details_of_rescue_list)
    RefreshRecyclerView rvDetailsOfRescueList;
    /**
     * Page last requested. onCompleteData reads it to choose between replacing and appending the
     * list.
     */
    private int page = 1;
    /**
     * Total number of pages from the last successful list response. It stays 0 until then, which
     * blocks load-more.
     */
    private int count = 0;
    /**
     * Set by the follow response: true on code 10000, false on any other code.
     */
    boolean isSuccess = false;
    /**
     * Row whose follow icon was tapped last. It is read when the follow response
     * (addOrDelFriends) arrives.
     */
    int clickPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_list);
        // Binding must come after setContentView, because the generated binding searches the
        // window's views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

        title.setText("救援榜");

        // The binder runs for each shown row, and rows are recycled, so it sets every view it
        // touches on each call, including the visibility of the content block and the follow icon.
        rvDetailsOfRescueList.setAdapter(R.layout.item_rescue_list, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(final BaseViewHolder holder, Object object) {
                final VolunteerList.ListMapBean listBean = (VolunteerList.ListMapBean) object;
                // An empty nickname hides the row's content block and shows a toast, but the rest
                // of the binding still runs; any other row shows the block again.
                if (TextUtils.isEmpty(listBean.getNikename())) {
                    holder.setVisible(R.id.linear_rescue_list, false);
                    showToast("未查询到志愿者,快来加入吧");
                } else {
                    holder.setVisible(R.id.linear_rescue_list, true);
                }
                holder.setText(R.id.tv_rescue_list_nikename, listBean.getNikename());
                // Concatenating with "" turns the number into a String, so the text form of
                // setText is used rather than a form that takes an int.
                holder.setText(R.id.tv_rescue_list_rescueNum, "" + listBean.getRescueNum());
                holder.setText(R.id.tv_rescue_list_address, listBean.getProvinceName() + "·" + listBean.getCityName());
                holder.setText(R.id.tv_rescue_list_signature, listBean.getUserSignature());
                holder.setText(R.id.tv_rescue_list_follow, "" + listBean.getFollowNum());
                holder.setText(R.id.tv_rescue_list_browse, "" + listBean.getBrowseNum());
                holder.setText(R.id.tv_rescue_list_receive_praise, "" + listBean.getLikesNum());
                TextView tvFans = holder.getView(R.id.tv_rescue_list_fans);
                tvFans.setText("" + listBean.getFansNum());
                ImageView ivSex = holder.getView(R.id.iv_rescue_list_sex);
                // Sex code 1 shows the male icon, and any other value, including 0, shows the
                // female icon.
                if (listBean.getSex() == 1) {
                    ivSex.setImageResource(R.mipmap.male_icon);
                } else {
                    ivSex.setImageResource(R.mipmap.femal_icon);
                }
                ImageView ivFollow = holder.getView(R.id.iv_rescue_list_is_follow);
                // "1" shows the followed icon; "0" and any other value show the not-followed icon.
                if (listBean.getIsFollow().equals("1")) {
                    ivFollow.setImageResource(R.mipmap.guanzhured);
                } else if (listBean.getIsFollow().equals("0")) {
                    ivFollow.setImageResource(R.mipmap.no_follow);
                } else {
                    ivFollow.setImageResource(R.mipmap.no_follow);
                }

                // Hides the follow icon on the signed-in user's own row. The else branch is needed
                // because a recycled row keeps its old visibility.
                if (listBean.getId() == CDApplication.getUserInfo().getId()) {
                    ivFollow.setVisibility(View.GONE);
                } else {
                    ivFollow.setVisibility(View.VISIBLE);
                }
                TextView view1 = holder.getView(R.id.tv_rescue_list_follow);
                ivFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Sends the volunteer's id and records the tapped row's layout position,
                        // which the follow response uses to find the bean to update.
                        new API(RescueListActivity.this).addOrDelFriends(listBean.getId());
                        clickPosition = holder.getLayoutPosition();
                    }
                });

                // The avatar edge is 20% of the screen width; for example, a 1080 px wide screen
                // gives 216 px.
                int size = (int) (Config.SCREEN_WIDTH * 0.2);

                ImageView headImg = holder.getView(R.id.iv_rescue_list_headimg);
                // Picasso shows the placeholder while loading and the same image on failure, and
                // it scales and center-crops the avatar into a square of that size.
                Picasso.with(RescueListActivity.this).load(API.API_FILES + listBean.getHeadimg()).error(R.mipmap.login_dog).placeholder(R.mipmap.login_dog).resize(size, size).centerCrop().into(headImg);

                String createTime = listBean.getCreatetime();
                long currentTime = System.currentTimeMillis();
                long createTimeMillis = Tool.getTimeMillis("yyyy-MM-dd HH:mm:ss", createTime);
                // Whole days since registration, truncated: 36 hours gives 1. With 0 days the text
                // is cleared.
                long day = (currentTime - createTimeMillis) / (24 * 60 * 60 * 1000);
                if (day > 0) {
                    holder.setText(R.id.tv_rescue_list_day_num, "注册" + day + "天");
                } else {
                    holder.setText(R.id.tv_rescue_list_day_num, "");
                }

                // The avatar and the comment area open the same screen, passing the volunteer's id
                // as the "id" extra.
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(RescueListActivity.this, RescueUserCommentActivity.class);
                        intent.putExtra("id", listBean.getId());
                        goActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.ll_rescue_user_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(RescueListActivity.this, RescueUserCommentActivity.class);
                        intent.putExtra("id", listBean.getId());
                        goActivity(intent);
                    }
                });
            }
        });
        ItemDecoration itemDecoration = new ItemDecoration(4, 80);
        itemDecoration.setColor(Color.parseColor("#ffcccccc"));
        rvDetailsOfRescueList.addItemDecoration(itemDecoration);

        rvDetailsOfRescueList.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so its response replaces the list rather than
                // appending to it.
                page = 1;
                new API(RescueListActivity.this).selectVolunteerList(page);
            }

            @Override
            public void onLoadMore() {
                // Example: with 3 pages and page 2 loaded, load-more asks for page 3; once page is
                // 3, it does nothing.
                if (count > page) {
                    page++;
                    new API(RescueListActivity.this).selectVolunteerList(page);
                }
            }
        });
        // Starts with the refresh indicator shown; onCompleteData turns it off.
        rvDetailsOfRescueList.setRefreshing(true);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // The indicator is switched off before dispatch for every response, so it also stops after
        // a failure.
        if (rvDetailsOfRescueList != null) {
            rvDetailsOfRescueList.setRefreshing(false);
        }
        switch (whichAPI) {
            case API.whichAPI.selectVolunteerList:
                // "10000" is the success code; any other code shows the server's message as a
                // toast.
                if (base.getCode().equals("10000")) {
                    VolunteerList volunteerList = (VolunteerList) listData.get(0);
                    count = volunteerList.getPages();

                    List<Object> list = new ArrayList<>();
                    list.addAll(volunteerList.getListMap());
                    // Page 1 replaces the rows and later pages are appended, which relies on page
                    // still holding the requested page when the response arrives.
                    if (this.page == 1) {
                        rvDetailsOfRescueList.setData(list);
                    } else {
                        rvDetailsOfRescueList.addData(list);
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;

            case API.whichAPI.addOrDelFriends:
                if (base.getCode().equals("10000")) {

                    // The row at clickPosition is looked up in the adapter's current data. Its
                    // follow flag flips ("0" becomes "1", anything else becomes "0"), and its
                    // follow count moves with it; for example, "0" with 5 becomes "1" with 6.
                    VolunteerList.ListMapBean bean = (VolunteerList.ListMapBean) rvDetailsOfRescueList.getAdapter().getData().get(clickPosition);
                    bean.setIsFollow(bean.getIsFollow().equals("0") ? "1" : "0");

                    bean.setFollowNum((bean.getIsFollow().equals("0") ? bean.getFollowNum() - 1 : bean.getFollowNum() + 1));

                    //刷新界面
                    rvDetailsOfRescueList.getAdapter().notifyDataSetChanged();

                    isSuccess = true;
                } else {
                    isSuccess = false;
                    showToast(base.getMsg());
                }
                break;
        }
    }
}
