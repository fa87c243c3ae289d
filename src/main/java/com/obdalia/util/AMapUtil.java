package com.obdalia.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between search points and map points, and route lengths and times as text.
 */
public class AMapUtil {

    /**
     * The map point of a search point; null for null.
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        if (point == null) {
            return null;
        }
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * The map points of a search polyline, in order; an empty list for null.
     */
    public static List<LatLng> convertArrList(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                list.add(convertToLatLng(point));
            }
        }
        return list;
    }

    /**
     * Metres as text: under 1000 in metres ("850米"), from 10 km in whole kilometres ("12公里"),
     * between them in kilometres to one decimal ("2.5公里").
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 10000) {
            return (lenMeter / 1000) + "公里";
        }
        if (lenMeter >= 1000) {
            return String.format(java.util.Locale.ROOT, "%.1f", lenMeter / 1000.0) + "公里";
        }
        return lenMeter + "米";
    }

    /**
     * Seconds as text: hours and minutes from one hour ("1小时5分钟"), minutes from one minute
     * ("12分钟"), otherwise seconds ("40秒").
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            return second / 3600 + "小时" + (second % 3600) / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }
}
