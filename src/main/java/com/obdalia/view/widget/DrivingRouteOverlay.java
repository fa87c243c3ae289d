package com.obdalia.view.widget;

import android.content.Context;
import android.content.res.Resources;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.obdalia.R;
import com.obdalia.util.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a planned drive on a map: a start and an end marker, a marker for each via point and,
 * when node icons are visible, one at the start of each step (titled with its instruction), and
 * the route's line. A plain line is one colour; a colourful line colours each step by its speed,
 * green when it is driven at 40 km/h or faster, yellow from 20 km/h, red below. Only what this
 * overlay added is removed by removeFromMap().
 */
public class DrivingRouteOverlay {
    private static final int COLOR_ROUTE = 0xFF537EDC;
    private static final int COLOR_SMOOTH = 0xFF00B050;
    private static final int COLOR_SLOW = 0xFFFFBA00;
    private static final int COLOR_JAM = 0xFFEE3B3B;
    private static final int SPAN_PADDING = 50;

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;
    private final float lineWidth;
    private boolean nodeIconVisible = true;
    private boolean colorfulLine;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        this.aMap = amap;
        this.drivePath = path;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
        this.throughPoints = throughPointList == null ? new ArrayList<LatLonPoint>() : throughPointList;
        // InTheRescueActivity hands on a context it never sets: the system's display density then.
        this.lineWidth = 6 * (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().density;
    }

    /** Whether addToMap puts a marker at the start of each step. */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /** Whether addToMap colours each step by its speed instead of drawing one colour. */
    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    public void addToMap() {
        List<DriveStep> steps = drivePath == null || drivePath.getSteps() == null
                ? new ArrayList<DriveStep>() : drivePath.getSteps();
        List<LatLng> route = new ArrayList<>();
        if (startPoint != null) {
            route.add(startPoint);
        }
        for (DriveStep step : steps) {
            List<LatLng> points = AMapUtil.convertArrList(step.getPolyline());
            if (nodeIconVisible && !points.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(points.get(0)).title(step.getInstruction())));
            }
            if (colorfulLine && points.size() > 1) {
                polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(lineWidth).color(speedColor(step))));
            }
            route.addAll(points);
        }
        if (endPoint != null) {
            route.add(endPoint);
        }
        if (!colorfulLine && route.size() > 1) {
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(route).width(lineWidth).color(COLOR_ROUTE)));
        }
        for (LatLonPoint p : throughPoints) {
            markers.add(aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(p)).title("途经点")));
        }
        if (startPoint != null) {
            markers.add(aMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start))));
        }
        if (endPoint != null) {
            markers.add(aMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.end))));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : polylines) {
            line.remove();
        }
        markers.clear();
        polylines.clear();
    }

    /**
     * Moves the camera so that the start, the end, the via points and the whole line fit the map.
     */
    public void zoomToSpan() {
        List<LatLng> points = new ArrayList<>();
        if (startPoint != null) points.add(startPoint);
        if (endPoint != null) points.add(endPoint);
        points.addAll(AMapUtil.convertArrList(throughPoints));
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                points.addAll(AMapUtil.convertArrList(step.getPolyline()));
            }
        }
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng p : points) {
            builder.include(p);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }

    /** A step's colour by its average speed; a step without a duration counts as smooth. */
    private static int speedColor(DriveStep step) {
        if (step.getDuration() <= 0) {
            return COLOR_SMOOTH;
        }
        float kmh = step.getDistance() / step.getDuration() * 3.6f;
        return kmh >= 40 ? COLOR_SMOOTH : kmh >= 20 ? COLOR_SLOW : COLOR_JAM;
    }
}
