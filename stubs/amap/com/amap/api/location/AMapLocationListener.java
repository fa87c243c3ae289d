// Stand-in for the AMap location library (com.amap.api.location.AMapLocationListener): receives
// the fixes that AMapLocationClient reports, on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
