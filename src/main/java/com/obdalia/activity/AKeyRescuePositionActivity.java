package com.obdalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the position of a one-key rescue: the map starts at the user's location and the places
 * around its centre are listed; moving the map searches around the new centre. A tapped place goes
 * back to AKeyRescueActivity as the String extras "address", "latitude" and "longitude" with
 * result code 222.
 */
public class AKeyRescuePositionActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {
    private static final int POSITION_RESULT = 222;
    private MapView mapView;
    private AMap aMap;
    private RefreshRecyclerView rvPosition;
    private AMapLocationClient locationClient;
    private LatLng centre;
    private String city = "";
    /** Zero-based page of the search; page 0 replaces the list, later pages append. */
    private int page = 0;
    private PoiSearch.Query query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akey_rescue_position);
        title.setText("选择救援位置");
        mapView = findViewById(R.id.map_position);
        rvPosition = findViewById(R.id.rv_position);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                page = 0;
                search(position.target);
            }
        });
        rvPosition.addItemDecoration(new ItemDecoration(1, 80));
        rvPosition.setAdapter(R.layout.item_map_select, new RefreshViewAdapter.RefreshViewAdapterListener() {
            @Override
            public void setHolder(BaseViewHolder holder, Object object) {
                final PoiItem item = (PoiItem) object;
                final String address = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getTitle();
                holder.setText(R.id.tv_map_name, item.getTitle());
                holder.setText(R.id.tv_map_address, item.getCityName() + item.getAdName() + item.getSnippet()
                        + "\n距离" + item.getDistance() + "米");
                holder.setOnClickListener(R.id.ll_map_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putExtra("address", address);
                        data.putExtra("latitude", item.getLatLonPoint().getLatitude() + "");
                        data.putExtra("longitude", item.getLatLonPoint().getLongitude() + "");
                        setResult(POSITION_RESULT, data);
                        finishAnim();
                    }
                });
            }
        });
        rvPosition.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                search(centre);
            }

            @Override
            public void onLoadMore() {
                page++;
                search(centre);
            }
        });
        PermissionManager.Granted(this, PermissionManager.LOCATION);
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        if (location.getErrorCode() != 0) {
            showToast("定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
            return;
        }
        locationClient.stopLocation();
        city = location.getCity();
        LatLng me = new LatLng(location.getLatitude(), location.getLongitude());
        aMap.addMarker(new MarkerOptions().position(me).icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker)));
        // Moving the camera searches around its new centre (onCameraChangeFinish).
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(me, 17));
    }

    /** Places within 5 km of the point, 20 a page, nearest first. */
    private void search(LatLng point) {
        if (point == null) {
            rvPosition.setRefreshing(false);
            return;
        }
        centre = point;
        query = new PoiSearch.Query("", "", city);
        query.setPageSize(20);
        query.setPageNum(page);
        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(this);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(point.latitude, point.longitude), 5000, true));
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        rvPosition.setRefreshing(false);
        // A reply to an older search is dropped.
        if (code != 1000 || result == null || result.getQuery() != query || result.getPois() == null) {
            return;
        }
        List<Object> list = new ArrayList<Object>(result.getPois());
        if (page == 0) {
            rvPosition.setData(list);
        } else {
            rvPosition.addData(list);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.onDestroy();
        mapView.onDestroy();
    }
}
