// Stand-in for the AMap search library (com.amap.api.services.poisearch.PoiSearch): a POI search
// that works from its input instead of AMap's servers. Around the bound's centre (or, without a
// bound, the device position of the amap.* properties) it lays out TOTAL places on a spiral inside
// the bound's radius, nearest first; each is named from the keyword (or, with no keyword, from a
// list of roadside kinds), with its compass direction and distance, and carries the query's city
// (or amap.city) and the amap.province / amap.district names. Pages are zero-based, pageSize
// items each. searchPOIAsyn() answers on the main thread with code 1000, or 1901 for a query
// without keyword, city and bound.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.RouteSearch;

import java.util.ArrayList;

public class PoiSearch {
    public static final int CODE_OK = 1000;
    public static final int CODE_INVALID_PARAMS = 1901;
    /** How many places any one search yields in all. */
    static final int TOTAL = 45;
    private static final String[] KINDS = {"加油站", "汽车维修", "停车场", "洗车店", "轮胎店", "便利店", "餐厅", "酒店", "银行", "药店"};
    private static final String[] ROADS = {"中山路", "建设大街", "和平路", "裕华路", "胜利大街", "体育大街", "育才街", "友谊大街"};

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() { return query; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = Math.max(1, pageSize); }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = Math.max(0, pageNum); }
    }

    /** A circle to search in; the distance-sort flag is not used (places always come nearest first). */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return radius; }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }
    public void setBound(SearchBound bound) { this.bound = bound; }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final OnPoiSearchListener l = listener;
        handler.post(() -> {
            if (l == null) return;
            if (!valid(q, b)) {
                l.onPoiSearched(null, CODE_INVALID_PARAMS);
            } else {
                l.onPoiSearched(search(q, b), CODE_OK);
            }
        });
    }

    private static boolean valid(Query q, SearchBound b) {
        return q != null && (b != null || !q.getQueryString().isEmpty() || !q.getCity().isEmpty());
    }

    static PoiResult search(Query q, SearchBound b) {
        LatLonPoint centre = b != null && b.getCenter() != null ? b.getCenter() : new LatLonPoint(
                Double.parseDouble(AMapLocationClient.setting("latitude", AMapLocationClient.DEFAULT_LATITUDE)),
                Double.parseDouble(AMapLocationClient.setting("longitude", AMapLocationClient.DEFAULT_LONGITUDE)));
        int radius = b != null && b.getRange() > 0 ? b.getRange() : 3000;
        String city = q.getCity().isEmpty()
                ? AMapLocationClient.setting("city", AMapLocationClient.DEFAULT_CITY) : q.getCity();
        String province = AMapLocationClient.setting("province", AMapLocationClient.DEFAULT_PROVINCE);
        String district = AMapLocationClient.setting("district", AMapLocationClient.DEFAULT_DISTRICT);
        String keyword = q.getQueryString();
        // The keyword also turns the spiral, so different keywords give different places.
        double turn = (keyword + q.getCategory()).hashCode() % 360;
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = q.getPageNum() * q.getPageSize();
        for (int k = from; k < Math.min(TOTAL, from + q.getPageSize()); k++) {
            double distance = radius * (k + 1.0) / (TOTAL + 1.0);
            double bearing = (turn + k * 137.508) % 360;
            if (bearing < 0) bearing += 360;
            LatLonPoint p = offset(centre, distance, bearing);
            String kind = keyword.isEmpty() ? (q.getCategory().isEmpty() ? KINDS[k % KINDS.length] : q.getCategory()) : keyword;
            String direction = RouteSearch.HEADINGS[(int) Math.round(bearing / 45.0) % 8];
            String title = kind + "(" + direction + (int) Math.round(distance) + "米)";
            String snippet = ROADS[(k * 3 + (int) Math.abs(turn)) % ROADS.length] + ((k * 37) % 300 + 1) + "号";
            PoiItem item = new PoiItem(p, title, snippet);
            item.setProvinceName(province);
            item.setCityName(city);
            item.setAdName(district);
            item.setDistance((int) Math.round(distance));
            page.add(item);
        }
        return new PoiResult(q, page);
    }

    /** The point distanceM metres from start in the given bearing (degrees from north). */
    static LatLonPoint offset(LatLonPoint start, double distanceM, double bearingDeg) {
        double d = distanceM / AMapUtils.EARTH_RADIUS_M, t = Math.toRadians(bearingDeg);
        double p1 = Math.toRadians(start.getLatitude()), l1 = Math.toRadians(start.getLongitude());
        double p2 = Math.asin(Math.sin(p1) * Math.cos(d) + Math.cos(p1) * Math.sin(d) * Math.cos(t));
        double l2 = l1 + Math.atan2(Math.sin(t) * Math.sin(d) * Math.cos(p1), Math.cos(d) - Math.sin(p1) * Math.sin(p2));
        return new LatLonPoint(round6(Math.toDegrees(p2)), round6(Math.toDegrees(l2)));
    }

    private static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }
}
