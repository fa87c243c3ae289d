/*
 * Shows a paged, pull-to-refresh list of rescue requests for the city found by a one-shot AMap
 * location fix, and lets the user copy a request as formatted text, dial its caller or open its
 * details. onCreate asks the server for the copy wait time and then init starts location and sets
 * up the list. onResume, pull-to-refresh and load-more all send selectRescueData with the current
 * page and cityName, and onCompleteData routes each reply by whichAPI either into the list or into
 * the time field. The row binder reads the shared fields time, status, diff and cityName, so
 * values set by replies and by the location callback change how later rows render.
 */
package com.obdalia.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.CDApplication;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.CopyPowerTime;
import com.obdalia.model.RescueList;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.Tool;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailsOfTheRescueActivity extends BaseActivity implements AMapLocationListener {
    @BindView(R.id.rv_detailsoftheresue)
    RefreshRecyclerView rvDetails;
    /**
     * Current page: onResume and pull-to-refresh reset it to 1, and onCompleteData replaces the
     * list when it is 1 and appends otherwise.
     */
    private int page = 1;
    /**
     * Total page count from the last list reply, compared with page before any load-more request.
     */
    private int count = 0;
    //定位客户端及其参数
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * City name without its 市, set by a successful fix and sent with every list request; it stays
     * null until the first fix arrives.
     */
    private String cityName;
    /**
     * Label for the row being bound, rewritten by setHolder for each row before both state views
     * are filled from it.
     */
    private String status;
    /**
     * Minutes a request must have been published before the copy button may show, as text from the
     * selectCopyPowerType reply; setHolder uses "3" while no reply has set it.
     */
    private String time;
    Context context;
    /**
     * Age in milliseconds of the row most recently bound, shared between the age text and the
     * copy-button check in setHolder.
     */
    private long diff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_of_the_rescue);
        ButterKnife.bind(this);
        // Sent before init so its reply can set time; rows bound before that reply arrives use the
        // 3-minute default.
        new API(this).selectCopyPowerType();
        init();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a non-null location with error code 0 is used; on an error the code and info are
        // logged and the client is not stopped, so it tries again at the set interval.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();
                amapLocation.getLatitude();
                amapLocation.getLongitude();
                amapLocation.getAccuracy();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                amapLocation.getCity();
                //去掉城市名末尾的“市”
                String city = amapLocation.getCity();
                // replace drops every 市 in the name, so 杭州市 becomes 杭州, the form sent to the
                // server and later re-suffixed when trimming addresses.
                cityName = city.replace("市", "");
                rvDetails.setRefreshing(true);
                // Stopping after the first usable fix makes location a one-shot lookup despite the
                // 2000 ms interval.
                mlocationClient.stopLocation();

            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        // Each return to the screen reloads page 1 with whatever cityName the last fix left.
        new API(this).selectRescueData(2, page, cityName);
    }

    public void init() {
        title.setText("接救援");
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        //高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //定位间隔，单位毫秒
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        // Fixes are delivered to onLocationChanged until stopped there or until onDestroy releases
        // the client.
        mlocationClient.startLocation();

        // The callback runs on every bind of a RescueList.ListBean row, so the block visibilities,
        // the copy button and the phone listener are set on every branch and none keep state from
        // a recycled row.
        rvDetails.setAdapter(R.layout.item_rescue_the_rescue, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                final RescueList.ListBean listBean = (RescueList.ListBean) object;
                LinearLayout linear = holder.getView(R.id.linear_resue);
                LinearLayout linears = holder.getView(R.id.linear);
                TextView tvContent = holder.getView(R.id.tv_rescue);
                // A row without a phone shows the description block instead of the contact block.
                if (listBean.getPhone() == null || listBean.getPhone().equals("")) {
                    linear.setVisibility(View.GONE);
                    linears.setVisibility(View.VISIBLE);
                    tvContent.setText(listBean.getDescribes());
                } else {
                    linear.setVisibility(View.VISIBLE);
                    linears.setVisibility(View.GONE);
                }
                //待救援时隐藏手机号中间四位
                String phoneText = "";
                if (listBean.getStatus() == 1) {
                    status = "待救援";
                    if (listBean.getPhone() != null && !listBean.getPhone().equals("")) {
                        // Masking keeps characters 0 to 2 and from index 7 on, so 13812345678
                        // shows as 138****5678.
                        phoneText = listBean.getPhone().substring(0, 3) + "****" + listBean.getPhone().substring(7, listBean.getPhone().length());
                    }
                } else {
                    status = "救援中";
                    if (listBean.getPhone() != null && !listBean.getPhone().equals("")) {
                        phoneText = listBean.getPhone();
                    }
                }

                {
                    //计算发布至今的时长
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());

                    Date createDate = null;
                    try {
                        // createtime is concatenated to a string so its text form is parsed with
                        // the same pattern as the current time.
                        createDate = df.parse("" + listBean.getCreatetime());
                        Date curDates = null;
                        // Formatting and reparsing the current time drops its milliseconds,
                        // matching the parsed creation time; created 10:00:00 and now 10:05:30
                        // gives diff 330000.
                        curDates = df.parse(df.format(curDate));
                        diff = curDates.getTime() - createDate.getTime();
                        holder.setText(R.id.tv_time_rescue_the_rescue, "发布时间: " + Tool.getTimeDiffs(diff) + "前");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }


                holder.setText(R.id.tv_name_item_rescue_the_rescue, listBean.getRescuerName());
                holder.setText(R.id.tv_phone_item_rescue_the_rescue, phoneText);
                holder.setText(R.id.tv_address_item_rescue_the_rescue, listBean.getAddress().toString());
                holder.setText(R.id.tv_state_item_rescue_the_rescue, status);
                holder.setText(R.id.tv_state_item_rescue_the_rescues, status);
                final ImageView headportrait = holder.getView(R.id.iv_headportrait_loveunit);
                if (TextUtils.isEmpty(listBean.getImage())) {
                    headportrait.setImageResource(R.mipmap.login_dog);
                } else {
                    // Images come from API.API_FILES plus the row's image path, resized to a fifth
                    // of Config.SCREEN_WIDTH at a 4:3 ratio and centre-cropped, with the bundled
                    // picture shown while loading and on error.
                    int size = (int) (Config.SCREEN_WIDTH * 0.2);
                    Picasso.with(DetailsOfTheRescueActivity.this)
                            .load(API.API_FILES + listBean.getImage())
                            .error(R.mipmap.login_dog)
                            .placeholder(R.mipmap.login_dog)
                            .resize(size, (int) (size * 0.75))
                            .centerCrop()
                            .into(headportrait);
                }
                final TextView copy_rescue = holder.getView(R.id.tv_copy_rescue_the_rescue);

                //发布超过设定分钟数且有复制权限时才显示复制按钮
                if (time == null) {
                    time = "3";
                }
                // With the default "3" the wait is 3 * 60 * 1000 = 180000 ms, so a request 330000
                // ms old passes the age check.
                long waitMillis = Integer.parseInt(time) * 60 * 1000;
                // Once diff reaches waitMillis, copy power type "1" shows the button and null or "0" hides
                // it. Any other value leaves it visible.
                if (diff < waitMillis) {
                    copy_rescue.setVisibility(View.GONE);
                } else if (diff >= waitMillis) {
                    copy_rescue.setVisibility(View.VISIBLE);
                    if (CDApplication.getUserInfo().getCopyPowerType() == null) {
                        copy_rescue.setVisibility(View.GONE);
                    } else if (CDApplication.getUserInfo().getCopyPowerType().equals("0")) {
                        copy_rescue.setVisibility(View.GONE);
                    } else if (CDApplication.getUserInfo().getCopyPowerType().equals("1")) {
                        copy_rescue.setVisibility(View.VISIBLE);
                    }
                }
                holder.setOnClickListener(R.id.tv_copy_rescue_the_rescue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listBean.getSex() == 1) {
                        } else if (listBean.getSex() == 2) {

                        }
                        //车辆信息：车型,颜色,车牌
                        String[] vcinfo = listBean.getVehicleinfo() == null ? new String[]{""} : listBean.getVehicleinfo().split(",");
                        String color = "";
                        if (vcinfo.length > 1) {
                            color = vcinfo[1];
                        }
                        String cars = "";
                        if (vcinfo.length > 2) {
                            cars = vcinfo[2];
                        }
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        //地址中去掉当前城市之前的部分
                        String cityname = cityName + "市";
                        String address;
                        if (listBean.getAddress().indexOf(cityname) != -1) {
                            address = listBean.getAddress().split(cityname, -1)[1];
                        } else {
                            address = listBean.getAddress();
                        }

                        String contents = listBean.getContent();
                        String carclor;
                        // A colour containing 色 loses its last character because the template
                        // appends 色 itself, so 白色 and 白 both print as 白色.
                        if (color.indexOf("色") != -1) {
                            carclor = color.substring(0, color.length() - 1);
                        } else {
                            carclor = color;
                        }

                        String carcontent;
                        // The 其它填写详细 option is replaced by the free-text description, or by 其他救援求助
                        // when there is none; other contents get 求助 appended unless they already
                        // contain it.
                        if (contents.equals("其它填写详细")) {
                            if (listBean.getDescribes() == null || listBean.getDescribes().equals("")) {
                                carcontent = "其他救援求助";
                            } else {
                                carcontent = listBean.getDescribes() + "求助";
                            }
                        } else {
                            if (contents.indexOf("求助") != -1) {
                                carcontent = contents;
                            } else {
                                carcontent = contents + "求助";
                            }
                        }
                        String content = "";
                        // The full template needs both a phone and vehicle info; the detailed
                        // address is added in brackets only when set.
                        if (listBean.getPhone() != null && !listBean.getPhone().equals("")) {
                            if (listBean.getVehicleinfo() != null && !listBean.getVehicleinfo().equals("")) {
                                if (listBean.getDetailedAddress() != null && !listBean.getDetailedAddress().equals("")) {
                                    content = "【" + carcontent + "】" + listBean.getRescuerName() + ",位置在:" + address + "(" + listBean.getDetailedAddress() + "）," + carclor + "色  " + cars + "," + vcinfo[0] + ",电话:" + listBean.getPhone();
                                } else {
                                    content = "【" + carcontent + "】" + listBean.getRescuerName() + ",位置在:" + address + "," + carclor + "色  " + cars + "," + vcinfo[0] + ",电话:" + listBean.getPhone();
                                }
                            }
                        }
                        // Without the full template the copied text falls back to the plain
                        // description.
                        if (content == null || content.equals("")) {
                            content = listBean.getDescribes();
                        }

                        ClipData mClipData = ClipData.newPlainText("Label", content);
                        cm.setPrimaryClip(mClipData);
                        showToast("复制成功");
                    }
                });
                // Dialing is wired only when the status is not 1, and cleared otherwise, so the
                // masked number is never dialed.
                if (listBean.getStatus() != 1) {
                    holder.setOnClickListener(R.id.tv_phone_item_rescue_the_rescue, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent1 = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + listBean.getPhone()));
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                        }
                    });
                } else {
                    holder.setOnClickListener(R.id.tv_phone_item_rescue_the_rescue, null);
                }
                // Tapping the row opens InTheRescueActivity with the request id passed as the
                // string extra "id".
                holder.setOnClickListener(R.id.linear_loveunit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DetailsOfTheRescueActivity.this, InTheRescueActivity.class);
                        intent.putExtra("id", "" + listBean.getId());
                        goActivity(intent);
                    }
                });
            }

        });
        rvDetails.addItemDecoration(new ItemDecoration(1, 80));
        rvDetails.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                new API(DetailsOfTheRescueActivity.this).selectRescueData(2, page, cityName);
            }

            @Override
            public void onLoadMore() {
                // Load-more only asks for the next page while count exceeds page, so with count 3
                // pages 2 and 3 are fetched and then no more.
                if (count > page) {
                    page++;
                    new API(DetailsOfTheRescueActivity.this).selectRescueData(2, page, cityName);
                }
            }


        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is always created, because onCreate always calls init, so this release runs
        // on a non-null client.
        mlocationClient.onDestroy();
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // Refreshing stops before dispatch so the indicator ends on every reply, success or not;
        // rvDetails is null-checked because unbind clears it.
        if (rvDetails != null) {
            rvDetails.setRefreshing(false);
        }
        super.onCompleteData(listData, base, whichAPI);
        switch (whichAPI) {
            case API.whichAPI.selectRescueData:
                // Code 10000 marks success; any other code only shows the server message and
                // leaves the list as it was.
                if (base.getCode().equals("10000")) {
                    RescueList dataBean = (RescueList) listData.get(0);
                    //总页数
                    count = dataBean.getPageNumber();
                    List<Object> list = new ArrayList<>();
                    list.addAll(dataBean.getList());
                    // An empty page is still passed to setData or addData after the toast, so an
                    // empty first page clears the list.
                    if (dataBean.getList().size() == 0) {
                        showToast("当前无需要救援信息");
                    }
                    if (page == 1) {
                        rvDetails.setData(list);
                    } else {
                        rvDetails.addData(list);
                    }
                } else {
                    showToast(base.getMsg());
                }
                break;
            case API.whichAPI.selectCopyPowerType:
                if (base.getCode().equals("10000")) {
                    CopyPowerTime dataBean = (CopyPowerTime) listData.get(0);
                    //可复制前需等待的分钟数
                    time = dataBean.getFieldValue();
                }
                break;
            default:
                break;
        }
    }
}
