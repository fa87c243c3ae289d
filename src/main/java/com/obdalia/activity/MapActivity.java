package com.obdalia.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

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
import com.obdalia.R;
import com.obdalia.fragment.LoveUnitFragment;
import com.obdalia.fragment.MyRescueFragment;
import com.obdalia.fragment.ToBeSavedFragment;
import com.obdalia.fragment.VolunteerFragment;
import com.obdalia.model.RescueState;
import com.obdalia.net.API;
import com.example.baseproject.base.BaseActivity;
import com.example.baseproject.model.Base;
import com.example.baseproject.util.PermissionManager;

import java.util.List;

/**
 * The user's own rescue. The map shows the user and, once a volunteer has taken the rescue, the
 * volunteer. Under it three tabs: the rescue's state (ToBeSavedFragment, which the state from
 * getData() is handed to; MyRescueFragment with its start-a-rescue button instead when the user
 * has no open rescue), the volunteers nearby (VolunteerFragment) and the companies nearby
 * (LoveUnitFragment). A push about the rescue calls getData() again.
 */
public class MapActivity extends BaseActivity implements AMapLocationListener, TabLayout.OnTabSelectedListener {
    private MapView mapView;
    private AMap aMap;
    private TabLayout tabLayout;
    private AMapLocationClient locationClient;
    private final ToBeSavedFragment toBeSaved = new ToBeSavedFragment();
    private final MyRescueFragment myRescue = new MyRescueFragment();
    /** The fragment of each tab; the first becomes myRescue when there is no open rescue. */
    private final Fragment[] pages = {toBeSaved, new VolunteerFragment(), new LoveUnitFragment()};
    private Fragment shown;
    private LatLng me;
    private RescueState state;
    private boolean requested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        title.setText("我的救援");
        mapView = findViewById(R.id.map_map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        tabLayout = findViewById(R.id.tab_map);
        tabLayout.addTab(tabLayout.newTab().setText("救援状态"));
        tabLayout.addTab(tabLayout.newTab().setText("附近志愿者"));
        tabLayout.addTab(tabLayout.newTab().setText("爱心单位"));
        tabLayout.addOnTabSelectedListener(this);
        showPage(pages[0]);
        PermissionManager.Granted(this, PermissionManager.LOCATION);
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /** Asks for the rescue's state again; the reply updates the state tab and the map. */
    public void getData() {
        requested = true;
        new API(this).selectRescueDataByType();
    }

    /**
     * The first fix is the user's position, which ToBeSavedFragment measures the volunteer's
     * distance from; the state is asked for after it (or after a failed fix).
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        locationClient.stopLocation();
        if (location.getErrorCode() == 0) {
            me = new LatLng(location.getLatitude(), location.getLongitude());
            toBeSaved.setLatlon(me.latitude, me.longitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(me, 14));
            drawMarkers();
        } else {
            showToast("定位失败：" + location.getErrorInfo());
        }
        if (!requested) {
            getData();
        }
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        super.onCompleteData(listData, base, whichAPI);
        if (whichAPI != API.whichAPI.selectRescueDataByType) {
            return;
        }
        if (!base.getCode().equals("10000")) {
            showToast(base.getMsg());
            return;
        }
        state = listData.isEmpty() ? null : (RescueState) listData.get(0);
        if (state == null || state.getStatus() == 0) {
            // No open rescue: the first tab offers to start one.
            if (pages[0] != myRescue) {
                pages[0] = myRescue;
                tabLayout.getTabAt(0).setText("发起救援");
                if (tabLayout.getSelectedTabPosition() == 0) {
                    showPage(myRescue);
                }
            }
        } else {
            getSupportFragmentManager().executePendingTransactions();
            if (toBeSaved.getView() != null) {
                toBeSaved.upDataStatus(state);
            }
        }
        drawMarkers();
    }

    /** The user, and the volunteer while one has taken the rescue (states 2 and 3). */
    private void drawMarkers() {
        aMap.clear();
        if (me != null) {
            aMap.addMarker(new MarkerOptions().position(me).title("我的位置")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
        }
        if (state != null && (state.getStatus() == 2 || state.getStatus() == 3) && state.getRescuerUser() != null) {
            RescueState.RescuerUserBean rescuer = state.getRescuerUser();
            if (!TextUtils.isEmpty(rescuer.getLatitudeFresh()) && !TextUtils.isEmpty(rescuer.getLongitudeFresh())) {
                try {
                    LatLng at = new LatLng(Double.parseDouble(rescuer.getLatitudeFresh()), Double.parseDouble(rescuer.getLongitudeFresh()));
                    aMap.addMarker(new MarkerOptions().position(at).title(rescuer.getNikename())
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker))).showInfoWindow();
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    /** Hides the page showing and shows the given one, adding it the first time. */
    private void showPage(Fragment page) {
        if (page == shown) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown != null) {
            transaction.hide(shown);
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.fl_map, page);
        }
        transaction.commitAllowingStateLoss();
        shown = page;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showPage(pages[tab.getPosition()]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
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
