/*
 * Shows the rescue records of one user, whose id arrives in the "id" intent extra, in a paged
 * pull-to-refresh list. Refresh and load-more send selectRescueRecord through API only when an id
 * was given. onCompleteData then replaces or appends rows according to the page. Each row shows
 * the rescuer, reason, remarks, the time from receipt to completion, a status label and an image.
 * The user's browse count is reported once, after the first successful load, and only if that load
 * returned rows.
 */
package com.obdalia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.RescueRecordList;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RescueRecordActivity extends BaseActivity {

    @BindView(R.id.rv_rescue_record)
    RefreshRecyclerView rvRescueRecord;
    /**
     * User whose records are shown. It is -1 when the extra is missing, which stops every list
     * request.
     */
    int id;
    private int page = 1;
    /**
     * Pages reported by the server. It stays 0 until the first success, which blocks load-more.
     */
    private int count = 0;
    int loadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_record);
        ButterKnife.bind(this);
        title.setText("救援记录");
        init();

    }

    private void init() {
        id = getIntent().getIntExtra("id", -1);

        rvRescueRecord.setAdapter(R.layout.item_rescue_record, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                RescueRecordList.ListBean listBean = (RescueRecordList.ListBean) object;
                holder.setText(R.id.tv_rescue_record_name, listBean.getRescuerName());
                holder.setText(R.id.tv_reason_item, listBean.getContent().toString());
                holder.setText(R.id.tv_evaluate_item, listBean.getRemarks());
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // If either time fails to parse, the stack trace is printed and the time text is
                // not set for this bind.
                try {
                    Date d1 = df.parse(listBean.getReceiptTime());
                    Date d2 = df.parse(listBean.getCompleteTime());
                    long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
                    // The difference is split into days, hours and minutes, and the parts above zero
                    // are shown. For example, 5,400,000 ms is 1 hour 30 minutes and shows 1小时30分钟.
                    long days = diff / (1000 * 60 * 60 * 24);
                    long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                    // Minutes are always shown, even when zero; exactly one day gives 1天0分钟.
                    holder.setText(R.id.tv_time_item, (days > 0 ? days + "天" : "") + (hours > 0 ? hours + "小时" : "") + minutes + "分钟");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ImageView imageView = holder.getView(R.id.iv_rescue_record_sex);
                // Sex code 1 shows the male icon, and any other value shows the female icon.
                if (listBean.getSex() == 1) {
                    imageView.setImageResource(R.mipmap.male_icon);
                } else {
                    imageView.setImageResource(R.mipmap.femal_icon);
                }
                // Status codes map to labels: 2 and 3 mean in progress, 4 completed, 5 failed and
                // 6 cancelled. Any other code leaves the label unchanged.
                if (listBean.getStatus() == 4) {
                    holder.setText(R.id.tv_rescue_record_status, "救援完成");
                }
                if (listBean.getStatus() == 5) {
                    holder.setText(R.id.tv_rescue_record_status, "救援失败");
                }
                if (listBean.getStatus() == 2 || listBean.getStatus() == 3) {
                    holder.setText(R.id.tv_rescue_record_status, "救援中");
                }
                if (listBean.getStatus() == 6) {
                    holder.setText(R.id.tv_rescue_record_status, "取消救援");
                }
                // The image is 20% of the screen width and half as tall; for example, a 1080 px
                // screen gives 216 by 108.
                int size = (int) (Config.SCREEN_WIDTH * 0.2);
                ImageView headImg = holder.getView(R.id.iv_rescue_record_headimg);

                Picasso.with(RescueRecordActivity.this).load(API.API_FILES + listBean.getImage()).placeholder(R.mipmap.login_dog).error(R.mipmap.login_dog).resize(size, (int) (size * 0.5)).centerCrop().into(headImg);
            }
        });
        ItemDecoration itemDecoration = new ItemDecoration(4, 80);
        itemDecoration.setColor(Color.parseColor("#ffcccccc"));

        rvRescueRecord.addItemDecoration(itemDecoration);

        rvRescueRecord.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without an id, refresh sends no request.
                if (id != -1) {
                    page = 1;
                    new API(RescueRecordActivity.this).selectRescueRecord(id, page);
                }
            }

            @Override
            public void onLoadMore() {
                if (id != -1) {
                    // Example: with 3 pages and page 2 loaded, the next load asks for page 3;
                    // after that, nothing is sent.
                    if (count > page) {
                        page++;
                        new API(RescueRecordActivity.this).selectRescueRecord(id, page);
                    }
                }
            }
        });
        // Starts with the refresh indicator shown; onCompleteData turns it off.
        rvRescueRecord.setRefreshing(true);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        if (rvRescueRecord != null) {
            rvRescueRecord.setRefreshing(false);
        }
        switch (whichAPI) {
            case API.whichAPI.selectRescueRecord:
                // Any other code is ignored here, with no message, unlike on the volunteer list.
                if (base.getCode().equals("10000")) {
                    // loadCount counts successful list responses on this screen, so the browse
                    // count can be reported at most once.
                    loadCount ++;
                    RescueRecordList rescueRecordList = (RescueRecordList) listData.get(0);
                    count = rescueRecordList.getPages();
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    list.addAll(rescueRecordList.getList());
                    if (this.page == 1) {
                        rvRescueRecord.setData(list);
                    } else {
                        rvRescueRecord.addData(list);
                    }
                    // Example: if the first successful response is empty, loadCount becomes 1 but
                    // nothing is sent. Later responses make it 2 or more, so this screen then
                    // never reports the browse.
                    if (list.size()>0&&loadCount==1) {
                        new API(RescueRecordActivity.this).updateBrowseNum(id);
                    }
                }
                break;
        }
    }
}
