/*
 * Lets the user pick an address from points of interest near a map location and returns the pick
 * to the calling screen. Location fixes flow from activate into onLocationChanged, which stores
 * the position and city, centres the camera and starts a paged nearby search. Each finished camera
 * move drops a marker at the new centre and restarts the search at page 0. Results arrive
 * asynchronously in onPoiSearched, which fills or extends the list depending on currentPage, a
 * field shared with the refresh and load-more handlers. Tapping a row stores its coordinates and
 * address, and sendAddress finishes the screen with them.
 */
package com.obdalia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdalia.R;
import com.example.baseproject.adapter.RefreshViewAdapter;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.util.PermissionManager;
import com.example.baseproject.view.ItemDecoration;
import com.example.baseproject.view.RefreshRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the location client's listener, as the map's LocationSource (the map layer starts and
 * stops location through activate and deactivate), and as the receiver of POI search results.
 */
public class MerchantsSelectAddressActivity extends BaseActivity implements AMapLocationListener, LocationSource, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.map_key_main)
    MapView mapKey;

    AMap aMap;
    private UiSettings mUiSettings;//实例化UiSettings类对象
    /**
     * Built only on the first successful fix, from the address parts of that fix.
     */
    private StringBuffer buffer = null;
    /**
     * Handed over by the map in activate and cleared in deactivate; onLocationChanged ignores
     * every fix while it is null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate, so a repeated activation reuses the running client; deactivate
     * destroys it and sets it back to null.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Result code passed to setResult in sendAddress; the caller must match this value to read the
     * returned extras.
     */
    private static final int POSITION_RESULT = 222;
    /**
     * Centre of the nearby search. It is set by each finished camera move and each successful fix,
     * and stays null until one of them happens, which is why refresh checks it.
     */
    private LatLng latlng;
    /**
     * Search region for the query, taken from the address of the latest fix.
     */
    private String city;
    @BindView(R.id.rv_map_selection)
    RefreshRecyclerView rvMapSelection;
    public static final String KEY_LNG = "lng";
    public static final String KEY_LAT = "lat";
    public static final String KEY_DES = "des";
    /**
     * These three are filled from the tapped row just before sendAddress puts them into the result
     * intent.
     */
    private String latitude;
    private String longitude;
    private String address;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Kept so that onPoiSearched can compare the returned query with it and drop results whose
     * query does not equal this one.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;
    private List<PoiItem> poiItems;// poi数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_select_address);
        // Fills mapKey and rvMapSelection, which the next lines and init use straight away.
        ButterKnife.bind(this);
        title.setText("爱心单位选址");
        PermissionManager.Granted(this, PermissionManager.LOCATION);
        // The MapView must receive the activity's onCreate with the saved state before init calls
        // getMap on it.
        mapKey.onCreate(savedInstanceState);
        init();

    }

    /**
     * Zero-based page of the POI search. Refresh and a new map centre reset it to 0 and load-more
     * increments it.
     * onPoiSearched replaces the list only when it is 0 and appends otherwise.
     */
    int currentPage = 0;

    /**
     * Builds a fresh query from city, currentPage and latlng, so latlng must be set before the
     * call. Each call replaces query, and the asynchronous answer is handled in onPoiSearched.
     */
    protected void doSearchQuery() {//搜索POI信息
        aMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件
        query = new PoiSearch.Query("", "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // With 20 items per page, currentPage 2 asks for the 41st to 60th nearest matches.
        query.setPageSize(20);
        query.setPageNum(currentPage);// 设置查询页码
        LatLonPoint lp = new LatLonPoint(latlng.latitude, latlng.longitude);//前面表示纬度，后面是经度
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Limits results to a circle of 5000 metres around the current centre.
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));//设置周边搜索的中心点以及区域

        poiSearch.searchPOIAsyn();//异步搜索

    }

    /**
     * Map setup runs only while aMap is null; the list decoration, refresh handlers and adapter
     * below are set on every call.
     */
    public void init() {
        if (aMap == null) {
            aMap = mapKey.getMap();
            mUiSettings = aMap.getUiSettings();
            // setUpMap applies the location style and registers this activity as location source.
            // Enabling the location layer is what lets the map call activate.
            setUpMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);//普通地图模式
            mUiSettings.setCompassEnabled(true);//显示指南针
            aMap.setLocationSource(this);// 设置定位监听
            mUiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Every completed pan or zoom moves the single marker (clear removes the old
                    // one) and starts again from page 0, so the list always describes the current
                    // centre.
                    latlng = cameraPosition.target;
                    aMap.clear();
                    aMap.addMarker(new MarkerOptions().position(latlng));
                    currentPage = 0;
                    doSearchQuery();
                }

            });
        }
        rvMapSelection.addItemDecoration(new ItemDecoration(1, 80));
        rvMapSelection.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0; with no centre yet no search can be built, so the
                // spinner is simply stopped.
                currentPage = 0;
                if (latlng != null) {
                    doSearchQuery();
                } else {
                    rvMapSelection.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; because currentPage is then above 0,
                // onPoiSearched appends instead of replacing.
                currentPage++;
                doSearchQuery();
            }
        });
        rvMapSelection.setAdapter(R.layout.item_map_select, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                // The rows are the PoiItem objects that onPoiSearched passes to the list.
                PoiItem poiItem = (PoiItem) object;

                // Joins province, city, district and snippet with no separator; this joined text
                // is what is returned as the address.
                final String addr = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                String title = poiItem.getTitle();
                holder.setText(R.id.tv_map_name, title);
                // The second line adds the item's distance in metres below the address.
                holder.setText(R.id.tv_map_address, addr + "\n" + "距离" + poiItem.getDistance() + "米");
                holder.setOnClickListener(R.id.ll_map_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Coordinates are turned into strings by concatenation before they go into
                        // the result intent.
                        latitude = poiItem.getLatLonPoint().getLatitude() + "";
                        longitude = poiItem.getLatLonPoint().getLongitude() + "";
                        address = addr;
                        // Highlights the tapped row just before the screen closes.
                        holder.setTextColor(R.id.tv_map_name, Color.parseColor("#FD9E24"));
                        holder.setTextColor(R.id.tv_map_address, Color.parseColor("#ffFD9E24"));
                        sendAddress();
                    }
                });

            }
        });

    }

    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);
        // Zero alpha on the stroke and fill, plus a zero stroke width, hides the accuracy circle
        // around the location dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0); // 设置圆形的边框粗细
        myLocationStyle.myLocationType(4);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on each activation, but the client and its options are built
        // only once. Fixes come every 10 s in high-accuracy mode, and address data is requested so
        // that each fix carries the city used by the search.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(10000);
            // 返回地址信息
            mLocationOption.setNeedAddress(true);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * True until the first successful fix. That fix zooms to level 17, moves the camera and stops
     * the client.
     */
    private boolean isFirstLoc = true;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive after deactivate, when mListener is null, are dropped without any
        // message.
        if (mListener != null && aMapLocation != null) {
            // Only error code 0 is treated as a fix; any other code is shown in a toast and logged
            // together with its error text.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码

                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                // Runs once. stopLocation halts the periodic updates started in activate, so the
                // first fix sets the starting view.
                if (isFirstLoc) {
                    // 设置放大倍数
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    // 将地图移动到定位点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    //点击定位按钮 能够将地图的中心移动到定位点
                    mListener.onLocationChanged(aMapLocation);
                    // 获取定位信息
                    buffer = new StringBuffer();
                    buffer.append(aMapLocation.getCountry() + ""
                            + aMapLocation.getProvince() + ""
                            + aMapLocation.getCity() + ""
                            + aMapLocation.getProvince() + ""
                            + aMapLocation.getDistrict() + ""
                            + aMapLocation.getStreet() + ""
                            + aMapLocation.getStreetNum());
                    isFirstLoc = false;
                    mlocationClient.stopLocation();
                }
                // Each successful fix updates the location dot, then becomes the search centre.
                // city is set before doSearchQuery because the query reads it.
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17), 1000L, null);//缩放控制
                city = aMapLocation.getCity();
                doSearchQuery();
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Toast.makeText(this, errText, Toast.LENGTH_SHORT).show();
                Log.d("errtext", errText);
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared first so late fixes are ignored; the client is then stopped,
        // destroyed and set to null so that a later activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 返回上一个页面并且传值
     */
    public void sendAddress() {
        // The values go back as strings under the keys "address", "latitude" and "longitude". They
        // are set by the row click that calls this method.
        Intent i = new Intent();
        i.putExtra("address", address);
        i.putExtra("latitude", latitude);
        i.putExtra("longitude", longitude);
        setResult(POSITION_RESULT, i);
        finishAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView relies on these lifecycle calls being forwarded to it in order to draw,
        // pause and restore its state.
        mapKey.onResume();
    }

    @Override//在activity执行onPause时执行mMapView. onPause ()，暂停地图的绘制
    protected void onPause() {
        super.onPause();
        mapKey.onPause();
    }

    @Override//在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，保存地图当前的状态
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapKey.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped before the map view is destroyed.
        deactivate();
        mapKey.onDestroy();
    }

    /**
     * Required by the search listener; single-item searches are not used here.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {


    }

    /**
     * 位置查询结果
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only result code 1000 is processed; any other code is logged, and the list is left
        // unchanged.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result whose query differs from the latest stored query is logged and ignored.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    // An empty or null page changes nothing, so on a refresh the previous rows
                    // stay visible.
                    if (poiItems != null && poiItems.size() > 0) {
                        List<Object> list = new ArrayList<>();
                        list.clear();
                        list.addAll(poiItems);
                        // Page 0 (a refresh or a new centre) replaces the rows; any later page is
                        // appended.
                        if (currentPage == 0) {
                            rvMapSelection.setData(list);
                        } else {
                            rvMapSelection.addData(list);
                        }
                    }
                } else {
                    Log.d("tag", "无结果");
                }
            } else {
                Log.d("tag", "无结果");
            }
        } else {
            Log.d("tag", "onPoiSearched: 无搜索结果：" + rCode);
        }
    }


}
