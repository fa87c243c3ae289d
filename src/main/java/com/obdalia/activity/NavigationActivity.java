/*
 * Places a marker at the rescue point from the intent, then starts a high-accuracy location
 * request. The first successful fix stops locating and sends an asynchronous driving route search
 * from there to the rescue point. onDriveRouteSearched draws the first returned path with a
 * DrivingRouteOverlay and writes its length and duration into tvRoute, or writes an error text
 * instead. The map view follows the activity's lifecycle callbacks throughout. The location client
 * and route search exist only when the rescue point parsed.
 */
package com.obdalia.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.obdalia.R;
import com.obdalia.util.AMapUtil;
import com.obdalia.util.ToastUtil;
import com.obdalia.view.widget.DrivingRouteOverlay;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.util.PermissionManager;

/**
 * The driving route from the user's position to the rescue point of the "latitude" and
 * "longitude" extras (strings, as InTheRescueActivity passes them), drawn on the map with its
 * length and time.
 */
public class NavigationActivity extends BaseActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener {
    private MapView mapView;
    private AMap aMap;
    private TextView tvRoute;
    private AMapLocationClient locationClient;
    private RouteSearch routeSearch;
    /** The rescue point; null when the extras hold no coordinates. */
    private LatLonPoint end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        title.setText("导航");
        tvRoute = findViewById(R.id.tv_route_navigation);
        mapView = findViewById(R.id.map_navigation);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // A missing extra makes getStringExtra return null, so parseDouble throws
        // NullPointerException. A malformed extra throws NumberFormatException. Catching
        // RuntimeException covers both.
        try {
            end = new LatLonPoint(Double.parseDouble(getIntent().getStringExtra("latitude")),
                    Double.parseDouble(getIntent().getStringExtra("longitude")));
        } catch (RuntimeException e) {
            end = null;
        }
        if (end == null) {
            tvRoute.setText("救援地点未知，无法规划路线");
            // Returning here leaves routeSearch and locationClient null, which is why onDestroy
            // checks locationClient before using it. mapView is already set, so its lifecycle
            // calls still work.
            return;
        }
        LatLng target = AMapUtil.convertToLatLng(end);
        aMap.addMarker(new MarkerOptions().position(target).icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 14));
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        PermissionManager.Granted(this, PermissionManager.LOCATION);
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /** The first fix is the start of the route; the search answers in onDriveRouteSearched. */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        // On an error the client keeps running, so a later successful fix can still start the
        // search.
        if (location.getErrorCode() != 0) {
            tvRoute.setText("定位失败：" + location.getErrorInfo());
            return;
        }
        // Stopping before the search keeps later fixes from starting more searches.
        locationClient.stopLocation();
        LatLonPoint start = new LatLonPoint(location.getLatitude(), location.getLongitude());
        // DrivingDefault selects the default driving strategy for the query.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(start, end), RouteSearch.DrivingDefault, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Any code other than 1000 counts as a failure, and the text from ToastUtil.errorText
        // takes the route line's place.
        if (errorCode != 1000) {
            tvRoute.setText(ToastUtil.errorText(errorCode));
        } else if (result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            tvRoute.setText("没有找到驾车路线");
        } else {
            // Only the first returned path is drawn and measured.
            DrivePath path = result.getPaths().get(0);
            // Clearing removes the rescue-point marker placed in onCreate before the overlay adds
            // its own drawing.
            aMap.clear();
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(this, aMap, path,
                    result.getStartPos(), result.getTargetPos(), null);
            overlay.setNodeIconVisibility(false);
            overlay.setIsColorfulline(true);
            overlay.addToMap();
            overlay.zoomToSpan();
            // Distance and duration are truncated to int before formatting; for example 12345.6
            // becomes 12345.
            tvRoute.setText("全程" + AMapUtil.getFriendlyLength((int) path.getDistance())
                    + "，预计用时" + AMapUtil.getFriendlyTime((int) path.getDuration()));
        }
    }

    /**
     * Only driving queries are sent, so the bus, walk and ride callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity's lifecycle calls, so each callback here forwards to
        // it.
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
        // Null when onCreate returned early because the coordinates were missing.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        mapView.onDestroy();
    }
}
