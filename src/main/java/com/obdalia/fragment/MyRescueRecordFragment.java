/*
 * Shows the user's rescue records as a paged list that supports pull-to-refresh. setView sets up
 * three things: an adapter callback that fills each row, refresh and load-more listeners that call
 * API.selectMyRescueRecord with the page field, and the list's refreshing state. Each reply comes
 * back through onCompleteData. It stores the total page count in count, then replaces the rows
 * when page is 1 and appends them otherwise. The listeners and onCompleteData share page and
 * count, so load-more asks for a further page only while count is greater than page.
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
import com.obdalia.activity.RescueInformationActivity;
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

public class MyRescueRecordFragment extends BaseFragment {
    @BindView(R.id.rv_frag_my_rescue_record)
    RefreshRecyclerView rvFragMyRescueRecord;
    /**
     * Page number last requested. Refresh resets it to 1, load-more raises it, and onCompleteData
     * reads it to decide between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Total page count from the last accepted reply. It stays 0 until a reply arrives, so
     * load-more does nothing before then.
     */
    private int count = 0;
    /**
     * Binding made in onCreateView. onDestroyView unbinds it, which sets rvFragMyRescueRecord back
     * to null.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = BindView(inflater.inflate(R.layout.frag_my_rescue_record, container, false));
        // Binding must come before setView, because setView uses rvFragMyRescueRecord, which is
        // null until bound.
        unbinder = ButterKnife.bind(this, view);
        setView();
        return view;
    }

    private void setView() {
        // setHolder receives one item from the list passed to setData or addData in
        // onCompleteData. The cast expects every item to be a RescueRecordList.ListBean.
        rvFragMyRescueRecord.setAdapter(R.layout.item_rescue_record, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                final RescueRecordList.ListBean listBean = (RescueRecordList.ListBean) object;
                holder.setText(R.id.tv_rescue_record_name, listBean.getRescuerName());
                holder.setText(R.id.tv_reason_item, listBean.getContent().toString());//缘由
                holder.setText(R.id.tv_evaluate_item, listBean.getRemarks());//评价语
                holder.setText(R.id.tv_rescue_record_address, listBean.getAddress());//地址
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // For status 5 and 6 the time slot shows a fixed text instead of a duration. Every
                // other status shows the time from receipt to completion.
                if (listBean.getStatus() == 5) {
                    holder.setText(R.id.tv_time_item, "救援失败");
                } else if (listBean.getStatus() == 6) {
                    holder.setText(R.id.tv_time_item, "取消救援");
                } else {
                    try {
                        // Both times are converted with + "" before parsing, so a null time
                        // becomes the text "null". That fails to parse, and the catch below only
                        // prints the exception and sets no time text.
                        Date receiptTime = df.parse(listBean.getReceiptTime() + "");
                        Date completeTime = df.parse(listBean.getCompleteTime() + "");
                        long diff = completeTime.getTime() - receiptTime.getTime();
                        // Whole days and hours are removed first, so minutes is only the remainder
                        // under an hour: 90 minutes (5,400,000 ms) gives 0 days, 1 hour, and shows
                        // "1小时30分钟".
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                        // Days and hours appear only when above zero, but minutes always appear. A
                        // gap of 2 days and 5 minutes reads "2天5分钟", and a gap under a minute
                        // reads "0分钟".
                        holder.setText(R.id.tv_time_item, (days > 0 ? days + "天" : "") + (hours > 0 ? hours + "小时" : "") + minutes + "分钟");//时间差
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Both branches open RescueInformationActivity with the record id. The "type"
                // extra is 1 for status 5 or 6 and 2 for every other status.
                holder.setOnClickListener(R.id.main_rescue_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listBean.getStatus() == 5 || listBean.getStatus() == 6) {
                            Intent intent = new Intent(getActivity(), RescueInformationActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("id", listBean.getId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), RescueInformationActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("id", listBean.getId());
                            startActivity(intent);
                        }
                    }
                });


                ImageView imageView = holder.getView(R.id.iv_rescue_record_sex);
                // Sex 1 picks the male icon; any other value, including 0, picks the female icon.
                if (listBean.getSex() == 1) {
                    imageView.setImageResource(R.mipmap.male_icon);
                } else {
                    imageView.setImageResource(R.mipmap.femal_icon);
                }
                //设置状态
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

                // Sizes are based on the screen width. With Config.SCREEN_WIDTH at 1080, size is
                // 216 and the image is cropped to 216 by 108 pixels.
                int size = (int) (0.2 * Config.SCREEN_WIDTH);
                final ImageView headImg = holder.getView(R.id.iv_rescue_record_headimg);
                // The record's image path is appended to API.API_FILES, and login_dog is shown
                // both while loading and on error.
                Picasso.with(getContext()).load(API.API_FILES + listBean.getImage()).placeholder(R.mipmap.login_dog).error(R.mipmap.login_dog).resize(size, (int) (0.5 * size)).centerCrop().into(headImg);

            }
        });
        ItemDecoration itemDecoration = new ItemDecoration(4, 80);
        itemDecoration.setColor(Color.parseColor("#ffcccccc"));
        rvFragMyRescueRecord.addItemDecoration(itemDecoration);
        rvFragMyRescueRecord.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so its reply replaces the rows instead of appending
                // to them.
                page = 1;
                new API(MyRescueRecordFragment.this).selectMyRescueRecord(page);
            }

            @Override
            public void onLoadMore() {
                // With count 3 and page 3, no further request is made. With count still 0,
                // load-more does nothing.
                if (count > page) {
                    page++;
                    new API(MyRescueRecordFragment.this).selectMyRescueRecord(page);
                }
            }
        });
        rvFragMyRescueRecord.setRefreshing(true);
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        // The refresh indicator is cleared for every reply, whatever its API or code, as long as
        // the list is still bound.
        if (rvFragMyRescueRecord != null) {
            rvFragMyRescueRecord.setRefreshing(false);
        }
        switch (whichAPI) {
            case API.whichAPI.selectMyRescueRecord:
                // Rows change only when the reply code is "10000". Any other code is dropped here
                // with no message.
                if (base.getCode().equals("10000")) {
                    // The reply is expected to carry one RescueRecordList in the first slot of
                    // listData.
                    RescueRecordList rescueRecordList = (RescueRecordList) listData.get(0);
                    count = rescueRecordList.getPages();
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    list.addAll(rescueRecordList.getList());
                    // The list view is unbound after onDestroyView; a late reply is dropped.
                    if (rvFragMyRescueRecord == null) {
                        break;
                    }
                    // page holds the page last requested, so a load-more reply appends rows and a
                    // refresh reply replaces them.
                    if (page == 1) {
                        rvFragMyRescueRecord.setData(list);
                    } else {
                        rvFragMyRescueRecord.addData(list);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound list field to null. Replies that arrive later find it null, and the
        // checks in onCompleteData skip them.
        unbinder.unbind();
    }
}
