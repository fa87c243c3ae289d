/*
 * Lists the current user's received rescue records, one page at a time, in a pull-to-refresh list.
 * Each request sends userId and page to selectRescueRecord. The reply's RescueRecordList gives the
 * total page count, which gates onLoadMore, and its entries replace the rows on page 1 or are
 * appended after. Each row shows the rescuer, reason, remarks, address, a duration or outcome, a
 * status label, a sex icon and an image, and tapping it opens RescueInformationActivity for that
 * record.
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
import com.obdalia.CDApplication;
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

public class MyReceivedRescueRecordFragment extends BaseFragment {


    @BindView(R.id.rv_frag_my_rescue_record)
    RefreshRecyclerView rvFragMyRescueRecord;
    Unbinder unbinder;
    private int page = 1;//请求的页数
    /**
     * Total pages from the last successful reply; 0 until then, so load-more asks for nothing
     * before the first reply, and with 3 pages it requests pages 2 and 3 and stops.
     */
    private int count = 0;
    /**
     * Read once when the fragment object is built, so this instance keeps using that id for every
     * page request.
     */
    int userId = CDApplication.getUserInfo().getId();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = BindView(inflater.inflate(R.layout.frag_my_rescue_record, container, false));
        unbinder = ButterKnife.bind(this, view);
        setView();
        return view;
    }

    private void setView() {
        //设置数据
        rvFragMyRescueRecord.setAdapter(R.layout.item_rescue_record, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                final RescueRecordList.ListBean listBean = (RescueRecordList.ListBean) object;
                holder.setText(R.id.tv_rescue_record_name, listBean.getRescuerName());
                //救援原因
                holder.setText(R.id.tv_reason_item, listBean.getContent().toString());
                holder.setText(R.id.tv_evaluate_item, listBean.getRemarks());

                //救援地址
                holder.setText(R.id.tv_rescue_record_address, listBean.getAddress());

                //救援时间
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Statuses 5 and 6 show the outcome text in the time field instead of a duration.
                if (listBean.getStatus() == 5){
                    holder.setText(R.id.tv_time_item, "救援失败");
                }else if (listBean.getStatus() == 6){
                    holder.setText(R.id.tv_time_item, "取消救援");
                }else {
                    try {
                        // The + "" turns the value into a string first; a value that doesn't match
                        // yyyy-MM-dd HH:mm:ss throws ParseException, which is caught, and the time
                        // field is then not set by this row.
                        Date receiptTime = df.parse(listBean.getReceiptTime()+"");
                        Date completeTime = df.parse(listBean.getCompleteTime()+"");
                        long diff = completeTime.getTime() - receiptTime.getTime();
                        // Days, hours and minutes are split off and shown when above zero. For
                        // example, receipt 10:00:00 and completion 11:25:30 give a diff of 5130000
                        // ms, 0 days, 1 hour and 25 minutes, so the field shows "1小时25分钟".
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
                        long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);
                        // Minutes always appear and zero days or hours are left out: 1 day, 0
                        // hours, 5 minutes reads "1天5分钟", and a diff under a minute reads "0分钟".
                        holder.setText(R.id.tv_time_item, (days > 0 ? days + "天" : "") + (hours > 0 ? hours + "小时" : "") + minutes + "分钟");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                //救援详情
                holder.setOnClickListener(R.id.main_rescue_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes type 1 and the record id as extras to RescueInformationActivity.
                        Intent intent = new Intent(getActivity(), RescueInformationActivity.class);
                        intent.putExtra("type",1);
                        intent.putExtra("id",listBean.getId());
                        startActivity(intent);
                    }
                });
                //设置性别
                final ImageView imageView = holder.getView(R.id.iv_rescue_record_sex);
                // Sex 1 gets the male icon; any other value gets the female icon.
                if (listBean.getSex() == 1) {//男
                    imageView.setImageResource(R.mipmap.male_icon);
                } else {//女
                    imageView.setImageResource(R.mipmap.femal_icon);
                }

                // Status labels: 4 done, 5 failed, 2 or 3 in progress, 6 cancelled; any other
                // status sets no label.
                if(listBean.getStatus()==4){
                    holder.setText(R.id.tv_rescue_record_status,"救援完成");
                }
                if(listBean.getStatus()==5){
                    holder.setText(R.id.tv_rescue_record_status,"救援失败");
                }
                if(listBean.getStatus()==2 ||listBean.getStatus()==3){
                    holder.setText(R.id.tv_rescue_record_status,"救援中");
                }
                if(listBean.getStatus()==6){
                    holder.setText(R.id.tv_rescue_record_status,"取消救援");
                }
                //设置头像
                int size = (int) (Config.SCREEN_WIDTH * 0.2);
                ImageView headImg = holder.getView(R.id.iv_rescue_record_headimg);
                Picasso.with(getContext()).load(API.API_FILES + listBean.getImage()).error(R.mipmap.login_dog).placeholder(R.mipmap.login_dog).resize(size, (int) (size * 0.5)).centerCrop().into(headImg);
            }
        });
        ItemDecoration itemDecoration = new ItemDecoration(4, 80);
        itemDecoration.setColor(Color.parseColor("#ffcccccc"));
        rvFragMyRescueRecord.addItemDecoration(itemDecoration);

        rvFragMyRescueRecord.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
             // Back to page 1 so the reply replaces all rows.
             page = 1;
                new API(MyReceivedRescueRecordFragment.this).selectRescueRecord(userId, page);
            }

            @Override
            public void onLoadMore() {//上拉加载
                if (count > page) {//如果总页数大于当前页数
                    page++;
                    new API(MyReceivedRescueRecordFragment.this).selectRescueRecord(userId, page);
                }
            }
        });
        rvFragMyRescueRecord.setRefreshing(true);  //第一次刷新
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // Stopped for every reply, successful or not; the null check covers replies after the view
        // is unbound.
        if (rvFragMyRescueRecord != null) {
            rvFragMyRescueRecord.setRefreshing(false);
        }
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.selectRescueRecord://获取救援记录
                if (base.getCode().equals("10000")) {
                    // A successful reply carries a single RescueRecordList at index 0, holding
                    // both the page count and this page's entries.
                    RescueRecordList rescueRecordList = (RescueRecordList) listData.get(0);

                    // count is updated before the view check, so paging state stays current even
                    // when the rows are dropped.
                    count = rescueRecordList.getPages();//总页数
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    list.addAll(rescueRecordList.getList());
                    // The list view is unbound after onDestroyView; a late reply is dropped.
                    if (rvFragMyRescueRecord == null) {
                        break;
                    }
                    // Page 1 replaces the rows; later pages are appended.
                    if (page == 1) {
                        rvFragMyRescueRecord.setData(list);
                    } else {
                        rvFragMyRescueRecord.addData(list);
                    }

                } else
                    showToast(base.getMsg());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvFragMyRescueRecord to null through the binding class, which the checks
        // in onCompleteData depend on.
        unbinder.unbind();
    }
}
