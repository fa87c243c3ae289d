// Stand-in for the AMap location library (com.amap.api.location.AMapLocationClient): a device
// stand-in. startLocation() reports, on the main thread, the position given by system properties
// (read at each report; defaults: Shijiazhuang, Hebei):
//   amap.latitude, amap.longitude, amap.accuracy (m), amap.country, amap.province, amap.city,
//   amap.district, amap.street, amap.streetNum, amap.cityCode, amap.adCode, amap.address,
//   amap.errorCode (0 = success; any other value reports a failed fix), amap.errorInfo.
// It repeats every interval ms until stopLocation() or onDestroy().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String DEFAULT_LATITUDE = "38.042307";
    public static final String DEFAULT_LONGITUDE = "114.514860";
    public static final String DEFAULT_COUNTRY = "中国";
    public static final String DEFAULT_PROVINCE = "河北省";
    public static final String DEFAULT_CITY = "石家庄市";
    public static final String DEFAULT_DISTRICT = "长安区";
    public static final String DEFAULT_STREET = "中山东路";
    public static final String DEFAULT_STREET_NUM = "39号";
    public static final String DEFAULT_CITY_CODE = "0311";
    public static final String DEFAULT_AD_CODE = "130102";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean destroyed;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation fix = currentFix(option);
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
            if (started) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.clone();
    }

    /** (Re)starts reporting; the first fix is posted to the main thread at once. */
    public void startLocation() {
        if (destroyed) {
            return;
        }
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        destroyed = true;
    }

    /** System property amap.<key>, trimmed; def when it is unset or blank. Also read by PoiSearch. */
    public static String setting(String key, String def) {
        String v = System.getProperty("amap." + key);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    /** The fix the device reports now, from the amap.* system properties. */
    static AMapLocation currentFix(AMapLocationClientOption option) {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setTime(System.currentTimeMillis());
        int error;
        try {
            error = Integer.parseInt(setting("errorCode", "0"));
        } catch (NumberFormatException e) {
            error = 0;
        }
        if (error != AMapLocation.LOCATION_SUCCESS) {
            fix.setErrorCode(error);
            fix.setErrorInfo(setting("errorInfo", "location failed (stand-in error " + error + ")"));
            return fix;
        }
        fix.setLatitude(Double.parseDouble(setting("latitude", DEFAULT_LATITUDE)));
        fix.setLongitude(Double.parseDouble(setting("longitude", DEFAULT_LONGITUDE)));
        fix.setAccuracy(Float.parseFloat(setting("accuracy", "25")));
        if (option.isNeedAddress()) {
            fix.setCountry(setting("country", DEFAULT_COUNTRY));
            fix.setProvince(setting("province", DEFAULT_PROVINCE));
            fix.setCity(setting("city", DEFAULT_CITY));
            fix.setDistrict(setting("district", DEFAULT_DISTRICT));
            fix.setStreet(setting("street", DEFAULT_STREET));
            fix.setStreetNum(setting("streetNum", DEFAULT_STREET_NUM));
            fix.setCityCode(setting("cityCode", DEFAULT_CITY_CODE));
            fix.setAdCode(setting("adCode", DEFAULT_AD_CODE));
            fix.setAddress(setting("address", fix.getProvince() + fix.getCity() + fix.getDistrict()
                    + fix.getStreet() + fix.getStreetNum()));
        }
        return fix;
    }
}
