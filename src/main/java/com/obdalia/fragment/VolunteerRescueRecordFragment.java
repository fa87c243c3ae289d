/*
 * Shows one volunteer's rescue records as a paged list with pull-to-refresh, for the id passed in
 * the fragment arguments. onCreateView reads the id and binds the list view, then setView installs
 * the row binder, the divider and the refresh and load-more listeners. Those listeners request
 * pages through API, and each reply comes back in onCompleteData, which saves the page total and
 * then either replaces or appends rows. The fields page and count are shared between the listeners
 * and the callback, and tapping a row opens the event detail screen for that record.
 */
package com.obdalia.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.obdalia.activity.RescueEventCommentActivity;
import com.obdalia.constat.Config;
import com.obdalia.model.RescueRecordList;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseFragment;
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

/**
 * 志愿者救援记录
 */
public class VolunteerRescueRecordFragment extends BaseFragment {

    @BindView(R.id.rv_frag_my_rescue_record)
    RefreshRecyclerView rvRescueRecord;
    /**
     * Holds the ButterKnife binding until onDestroyView releases it.
     */
    Unbinder unbinder;
    /**
     * The 1-based page most recently requested; a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * The total page count from the last successful reply. It stays 0 until then, so load-more
     * does nothing before the first reply.
     */
    private int count = 0;
    /**
     * 成功加载的次数, used to report a browse only once.
     */
    int browseNum = 0; //成功加载的次数
    /**
     * The volunteer id from the arguments. A value of -1 means no id was given, and then no
     * request is ever sent.
     */
    int id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置布局
        View view = BindView(inflater.inflate(R.layout.frag_my_rescue_record, container, false));
        //获取参数
        id = getArguments().getInt("id", -1);
        // Binding has to happen before setView, which uses rvRescueRecord right away.
        unbinder = ButterKnife.bind(this, view);
        setView();
        return view;
    }

    /**
     * 设置列表
     */
    private void setView() {
        rvRescueRecord.setAdapter(R.layout.item_rescue_record, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                // The cast works because onCompleteData fills the list only with ListBean items.
                RescueRecordList.ListBean listBean = (RescueRecordList.ListBean) object;
                holder.setText(R.id.tv_rescue_record_name, listBean.getRescuerName());
                holder.setText(R.id.tv_reason_item, listBean.getContent().toString());
                holder.setText(R.id.tv_evaluate_item, listBean.getRemarks()); //评价
                holder.setText(R.id.tv_rescue_record_address, listBean.getAddress());
                // This pattern has to match the receipt and complete time strings, or parse
                // throws.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //计算救援耗时
                if (listBean.getStatus() == 5) {
                    holder.setText(R.id.tv_time_item, "救援失败");
                } else if (listBean.getStatus() == 6) {
                    holder.setText(R.id.tv_time_item, "取消救援");
                } else {
                    // Elapsed time is split into whole days, hours and minutes, and seconds are
                    // dropped. For example, a diff of 5,400,000 ms gives 0 days, 1 hour and 30
                    // minutes, which shows as "1小时30分钟". Days and hours appear only when above
                    // zero, but minutes always appear.
                    try {
                        Date receiptTime = df.parse(listBean.getReceiptTime());
                        Date completeTime = df.parse(listBean.getCompleteTime());
                        long diff = completeTime.getTime() - receiptTime.getTime();//这样得到的差值是毫秒级别
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                        holder.setText(R.id.tv_time_item, (days > 0 ? days + "天" : "") + (hours > 0 ? hours + "小时" : "") + minutes + "分钟");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                //性别设定
                ImageView imageView = holder.getView(R.id.iv_rescue_record_sex);
                // Any sex value other than 1 shows the female icon.
                if (listBean.getSex() == 1) {
                    imageView.setImageResource(R.mipmap.male_icon);
                } else {
                    imageView.setImageResource(R.mipmap.femal_icon);
                }
                //救援状态
                if (listBean.getStatus() == 4) {
                    // Status codes map to text: 4 is complete, 5 is failed, 2 or 3 is in progress,
                    // and 6 is cancelled.
                    holder.setText(R.id.tv_rescue_record_status, "救援完成");
                }
                if (listBean.getStatus() == 5) { //救援失败
                    holder.setText(R.id.tv_rescue_record_status, "救援失败");
                }
                if (listBean.getStatus() == 2 || listBean.getStatus() == 3) {
                    holder.setText(R.id.tv_rescue_record_status, "救援中");
                }
                if (listBean.getStatus() == 6) {
                    holder.setText(R.id.tv_rescue_record_status, "取消救援");
                }
                //图片设置
                int size = (int) (Config.SCREEN_WIDTH * 0.2);
                // The thumbnail is 20% of the screen width and half that tall. On a screen 1080
                // pixels wide it becomes 216x108, center-cropped, with the same placeholder used
                // while loading and on error.
                ImageView headImg = holder.getView(R.id.iv_rescue_record_headimg);
                Picasso.with(getContext()).load(API.API_FILES + listBean.getImage()).placeholder(R.mipmap.placehold).error(R.mipmap.placehold).
                        resize(size, (int) (size * 0.5)).centerCrop().into(headImg);
                //点击详情
                holder.setOnClickListener(R.id.main_rescue_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), RescueEventCommentActivity.class);
                        // Both the record id and the whole record are passed to the detail screen.
                        intent.putExtra("id", listBean.getId());
                        intent.putExtra("rescueRecordListBean", listBean);
                        goActivity(intent);
                    }
                });
            }
        });
        ItemDecoration itemDecoration = new ItemDecoration(4, 80);
        // Opaque light grey divider colour.
        itemDecoration.setColor(Color.parseColor("#ffcccccc"));
        rvRescueRecord.addItemDecoration(itemDecoration);
        rvRescueRecord.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so onCompleteData replaces the list instead
                // of appending to it.
                if (id != -1) {
                    page = 1;
                    new API(VolunteerRescueRecordFragment.this).selectRescueRecord(id, page);
                }
            }

            @Override
            public void onLoadMore() {
                if (id != -1) {
                    // Load-more moves ahead only while pages remain. With count 3 it requests page
                    // 2, then page 3, and then stops.
                    if (count > page) {
                        page++;
                        new API(VolunteerRescueRecordFragment.this).selectRescueRecord(id, page);
                    }
                }
            }
        });
        rvRescueRecord.setRefreshing(true);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // The refresh indicator is cleared for every reply, with a null check because the view may
        // already be unbound.
        super.onCompleteData(listData, base, whichAPI);
        if (rvRescueRecord != null)
            rvRescueRecord.setRefreshing(false);
        switch (whichAPI) {
            case API.whichAPI.selectRescueRecord:
                // Only the code "10000" counts as success. Any other reply is dropped after the
                // indicator stops.
                if (base.getCode().equals("10000")) {
                    // The counter goes up before the unbound-view check, so a reply that arrives
                    // late still counts as a load.
                    browseNum++;
                    // The parsed page comes as the first element of listData.
                    RescueRecordList rescueRecordList = (RescueRecordList) listData.get(0);
                    //数据处理
                    count = rescueRecordList.getPages();
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    list.addAll(rescueRecordList.getList());
                    // The list view is unbound after onDestroyView; a late reply is dropped.
                    if (rvRescueRecord == null) {
                        break;
                    }
                    // Page 1 replaces the rows, and any later page is appended.
                    if (page == 1) {
                        rvRescueRecord.setData(list);
                    } else
                        rvRescueRecord.addData(list);
                    if (list.size() > 0) {
                        // updateBrowseNum is sent only with the first successful reply, and only
                        // if that reply has rows. If the first success is empty, later replies
                        // never send it.
                        if (browseNum == 1)
                            new API(this).updateBrowseNum(id);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvRescueRecord to null, which the null checks in onCompleteData rely on.
        unbinder.unbind();
    }
}
