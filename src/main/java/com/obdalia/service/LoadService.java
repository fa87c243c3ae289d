/*
 * Downloads all provinces, cities and areas once per start and stores each list in its own region
 * table. Three API requests run at the same time with the service as their listener. A shared
 * counter tracks how many are still open. Each reply or error lowers it, and the call that brings
 * it to zero ends the service. After a full success, a CityDialog is also created first.
 */
package com.obdalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.obdalia.db.DBManager;
import com.obdalia.model.Region;
import com.obdalia.net.API;
import com.obdalia.view.CityDialog;
import com.example.baseproject.model.Base;
import com.example.baseproject.net.SNRequestDataListener;

import java.util.ArrayList;
import java.util.List;

public class LoadService extends Service implements SNRequestDataListener {
    /**
     * Outstanding region requests: one per call in loadData, so 3, and 0 once all have completed.
     */
    private int pendingRequests = 3;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        Log.e("Service","CreateService");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("Service","StartService");
        // Each start command sends all three requests again.
        loadData();
        return super.onStartCommand(intent, flags, startId);
    }

    private void loadData() {
        new API(this).getProvinceAll();
        new API(this).getCityAll();
        new API(this).getAreaAll();
    }

    @Override
    public void onCompleteData(List<Object> listData, Base base, int whichAPI) {
        // Each reply is cast element by element to Region, so the API must return Region objects.
        List<Region> list = new ArrayList<>();
        switch (whichAPI){
            case API.whichAPI.getProvinceAll:
                for (Object object : listData) {
                    list.add((Region) object);
                }
                DBManager.getInstance(this).insertRegion(list);
                pendingRequests--;
                break;
            case API.whichAPI.getCityAll:
                for (Object object : listData) {
                    list.add((Region) object);
                }
                DBManager.getInstance(this).insertRegionCity(list);
                pendingRequests--;
                break;
            case API.whichAPI.getAreaAll:
                for (Object object : listData) {
                    list.add((Region) object);
                }
                DBManager.getInstance(this).insertRegionArea(list);
                pendingRequests--;
                // Any other whichAPI value leaves the counter unchanged.
                break;
        }
        // All three region requests have finished
        if (pendingRequests==0){
            // Created with the service as its context just before the service stops.
            new CityDialog(this);
            stopSelf();
        }
    }

    /**
     * A failed request counts as finished too, so the service stops and the next start of the app
     * loads the regions again.
     */
    @Override
    public void onError(Exception e, int whichAPI) {
        pendingRequests--;
        if (pendingRequests == 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Service","DestroyService");
    }
}
