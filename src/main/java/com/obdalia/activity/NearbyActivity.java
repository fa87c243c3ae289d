/*
 * Lists nearby users or volunteers, chosen by the "type" intent extra (1 or 2), around the
 * device's current position. init sets up a high-accuracy AMap location client reporting every
 * 2000 ms, plus the list adapter and refresh listeners. The first successful fix in
 * onLocationChanged stores lat and lng, puts the list into refreshing and stops location. Refresh
 * and load-more send lat, lng, page and type to selectNearbyPeople, and onCompleteData records the
 * page count, then replaces or appends rows; these fields are shared by all the callbacks.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.obdalia.constat.Config;
import com.obdalia.model.NearbyPeople;
import com.obdalia.net.API;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 *附近的人，志愿者的页面
 */

public class NearbyActivity extends BaseActivity implements AMapLocationListener {
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Coordinates as strings, null until the first successful fix; a refresh before then sends
     * null for both.
     */
    private String lng,lat;
    @BindView(R.id.rv_Nearby)
    RefreshRecyclerView rvNearby;
    /**
     * 1 for people, 2 for volunteers; it sets the title, the rescue-count row and the request
     * filter. Other values leave the title unset.
     */
    private int type;
    private int page = 1;
    /**
     * Total page count from the last successful response, used to stop load-more.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        ButterKnife.bind(this);
     type= getIntent().getIntExtra("type",0);
        init();
    }

    public void init() {
        if (type == 1) {
            title.setText("附近的人");
        } else if (type == 2) {
            title.setText("附近的志愿者");
        }
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        // 开始连续定位，拿到位置后在onLocationChanged中调用stopLocation()停止
        mlocationClient.startLocation();
        rvNearby.setAdapter(R.layout.item_recyclerview_nearby, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                NearbyPeople.ListBean listBean = (NearbyPeople.ListBean) object;
                holder.setText(R.id.tv_name_itme_nearby, "姓名:" + listBean.getNikeName());
                holder.setText(R.id.tv_autograph_item_nearby, "签名:" + listBean.getUserSignature());
                // An 11-character phone is masked to its first 3 and last 4 characters, e.g.
                // 13812345678 becomes 138****5678; any other length, including null, is shown
                // unmasked.
                if (listBean.getPhone() != null && listBean.getPhone().length() == 11) {
                    String maskedPhone = "";
                    if (listBean.getPhone() != null && !listBean.getPhone().equals("")) {
                        maskedPhone = listBean.getPhone().substring(0, 3)+ "****" +listBean.getPhone().substring(7, listBean.getPhone().length());
                    }
                    holder.setText(R.id.tv_phone_item_nearby, "手机号:" + maskedPhone);
                } else {
                    holder.setText(R.id.tv_phone_item_nearby, "手机号:" + listBean.getPhone());
                }
                // Any sex value other than 1 is shown as female.
                if (listBean.getSex() == 1) {
                    holder.setText(R.id.tv_sex_itme_nearby, "性别:男");
                } else {
                    holder.setText(R.id.tv_sex_itme_nearby, "性别:女");
                }
                TextView  tvRescueTimes = holder.getView(R.id.tv_Rescue_times_itme_nearby);
              // Visibility and text are set in both branches so a recycled holder never keeps the
              // other mode's state; for type values other than 1 or 2 the view is left as it was.
              if (type == 1) {
                   tvRescueTimes.setVisibility(View.GONE);
                   tvRescueTimes.setText("");
              }else if (type == 2) {
                  tvRescueTimes.setVisibility(View.VISIBLE);
                  tvRescueTimes.setText("救援次数:"+listBean.getRescueNum()+"次");
              }
                String distance = listBean.getDistance();
                // distance must be a numeric string, since parseDouble throws on null or
                // non-numeric text; it is shown with two decimals, e.g. "3" becomes "3.00".
                double  distanceKm = Double.parseDouble(distance);
                DecimalFormat df = new DecimalFormat("0.00");

                holder.setText(R.id.tv_distance_itme_nearby, "距离:" + df.format(distanceKm) + "公里");
                ImageView iv = holder.getView(R.id.img_item_nearby);
                if (listBean.getHeadImg() != null && !listBean.getHeadImg().equals("")) {
                    // Square thumbnail, 20% of the screen width on each side.
                    int widthPx = (int)(Config.SCREEN_WIDTH * 0.2);
                    Picasso.with(NearbyActivity.this).load(API.API_FILES + listBean.getHeadImg())
                            .error(R.mipmap.login_dog)
                            .placeholder(R.mipmap.login_dog)
                            .resize(widthPx, (int) (widthPx * 1.0))
                            .centerCrop()
                            .into(iv);
                } else {
                    iv.setImageResource(R.mipmap.login_dog);
                }
            }
        });
        rvNearby.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                new API(NearbyActivity.this).selectNearbyPeople(lat,lng,page,type);
            }

            @Override
            public void onLoadMore() {
                // Example: with count 3, load-more fetches pages 2 and 3, then stops.
                if (count > page) {
                    page++;
                    new API(NearbyActivity.this).selectNearbyPeople(lat,lng,page,type);
                }
            }
        });
        rvNearby.addItemDecoration(new ItemDecoration(1, 80));
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location is ignored; a non-zero error code is logged and, because stopLocation is
        // not reached, the client keeps retrying at the 2000 ms interval.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                 df.format(date);//定位时间
                amapLocation.getCity();//城市信息
                // Stored before the list is set refreshing so the following request carries the
                // new coordinates.
                lat = amapLocation.getLatitude()+"";
                lng = amapLocation.getLongitude()+"";
                rvNearby.setRefreshing(true);
                mlocationClient.stopLocation();
            } else {
                //定位失败
                Log.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client together with the activity.
        mlocationClient.onDestroy();
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // Loading dialog and refresh indicator are cleared before the API switch, so they stop for
        // every response.
        closeLoadingDialog();
        super.onCompleteData(listData, base, whichAPI);
        if (rvNearby != null) {
            rvNearby.setRefreshing(false);
        }
        switch (whichAPI) {
            case API.whichAPI.selectNearbyPeople:
                if (base.getCode().equals("10000")) {
                    // The first element is the page wrapper; its pages field gives count and its
                    // list gives the rows.
                    NearbyPeople nearbyPeople = (NearbyPeople) listData.get(0);
                    count = nearbyPeople.getPages();
                    List<Object> list = new ArrayList<>();
                    list.clear();
                    list.addAll(nearbyPeople.getList());
                        if (page == 1) {
                            rvNearby.setData(list);
                        } else {
                            rvNearby.addData(list);
                        }
                } else if (page > 1) {
                    page--;
                }
                break;
        }
    }
}
