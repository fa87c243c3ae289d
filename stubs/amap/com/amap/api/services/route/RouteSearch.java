// Stand-in for the AMap search library (com.amap.api.services.route.RouteSearch): drive route
// planning that works from its input instead of AMap's servers. A DriveRouteQuery from A to B
// (through any via points) gives one DrivePath of straight legs, one DriveStep per leg, each with
// its great-circle distance and a duration at an assumed 40 km/h; the taxi fare is 13 yuan for
// the first 3 km and 2.3 yuan per km after that. The listener hears onDriveRouteSearched on the
// main thread with 1000, or 1901 when the query has no start or end point. The drive mode and the
// areas and roads to avoid are taken and not used.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    public static final int CODE_OK = 1000;
    public static final int CODE_INVALID_PARAMS = 1901;
    /** Assumed average driving speed, metres per second (40 km/h). */
    static final double SPEED_MPS = 40000.0 / 3600.0;
    /** The eight compass points from north, clockwise; PoiSearch names directions with them too. */
    public static final String[] HEADINGS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
        public List<LatLonPoint> getPassedByPoints() { return passedByPoints; }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        handler.post(() -> {
            if (l == null) return;
            FromAndTo ft = query == null ? null : query.getFromAndTo();
            if (ft == null || ft.getFrom() == null || ft.getTo() == null) {
                l.onDriveRouteSearched(null, CODE_INVALID_PARAMS);
            } else {
                l.onDriveRouteSearched(plan(query), CODE_OK);
            }
        });
    }

    static DriveRouteResult plan(DriveRouteQuery query) {
        FromAndTo ft = query.getFromAndTo();
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(ft.getFrom());
        if (query.getPassedByPoints() != null) stops.addAll(query.getPassedByPoints());
        stops.add(ft.getTo());
        List<DriveStep> steps = new ArrayList<>();
        float total = 0f;
        for (int i = 0; i + 1 < stops.size(); i++) {
            LatLonPoint a = stops.get(i), b = stops.get(i + 1);
            float d = AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
            List<LatLonPoint> line = new ArrayList<>();
            int parts = Math.max(1, Math.min(20, (int) (d / 200)));
            for (int j = 0; j <= parts; j++) {
                double f = (double) j / parts;
                line.add(new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
            }
            String heading = heading(a, b);
            boolean last = i + 2 == stops.size();
            String instruction = "向" + heading + "行驶" + Math.round(d) + "米" + (last ? "到达终点" : "到达途经点");
            steps.add(new DriveStep(instruction, d, (float) (d / SPEED_MPS), Collections.unmodifiableList(line)));
            total += d;
        }
        long duration = Math.round(total / SPEED_MPS);
        DrivePath path = new DrivePath(Collections.unmodifiableList(steps), total, duration);
        double km = total / 1000.0;
        float taxi = (float) (km <= 3 ? 13.0 : 13.0 + (km - 3) * 2.3);
        List<DrivePath> paths = new ArrayList<>();
        paths.add(path);
        return new DriveRouteResult(ft.getFrom(), ft.getTo(), paths, Math.round(taxi * 10) / 10f);
    }

    private static String heading(LatLonPoint a, LatLonPoint b) {
        double dy = b.getLatitude() - a.getLatitude();
        double dx = (b.getLongitude() - a.getLongitude()) * Math.cos(Math.toRadians(a.getLatitude()));
        double deg = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
        return HEADINGS[(int) Math.round(deg / 45.0) % 8];
    }
}
