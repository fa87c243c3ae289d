// Stand-in for the AMap map library (com.amap.api.maps.MapView): a plain FrameLayout that keeps
// one AMap and draws it on a Web Mercator grid: lines, markers (their resource icons), info
// windows, the my-location dot with its accuracy circle, compass and my-location button. Dragging
// pans the camera (camera-change listeners hear it), a tap is a click on the view, and
// onSaveInstanceState/onCreate keep the camera across re-creation.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;

/**
 * Holds one AMap and restores its camera from the bundle in onCreate. Single-finger drags become
 * AMap.panBy calls, the last one passing true when the finger lifts or the gesture is cancelled. A
 * tap becomes a click, or a move to the device position when it lands on the my-location button.
 * onDraw paints everything by projecting points through AMap.toScreen. While the view has no width
 * or height yet, mapWidth and mapHeight fall back to the display size.
 */
public class MapView extends FrameLayout {
    private static final String STATE_KEY = "com.amap.api.maps.MapView.camera";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> icons = new SparseArray<>();
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] c = savedInstanceState.getDoubleArray(STATE_KEY);
            if (c != null && c.length == 3) {
                map.moveCamera(new CameraUpdate((cur, w, h) ->
                        new CameraPosition(new LatLng(c[0], c[1]), (float) c[2])));
            }
        }
    }

    /**
     * Empty in this stub, while AMap's MapView needs onResume and onPause to resume and pause its
     * map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(STATE_KEY, new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    /** Stops camera animations and turns the my-location layer off (its source is deactivated). */
    public void onDestroy() {
        map.destroy();
    }

    int mapWidth() {
        int w = getWidth();
        return w > 0 ? w : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        int h = getHeight();
        return h > 0 ? h : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only a one-finger drag moves the map here. Further pointers reach the default branch, so
        // there is no pinch zoom, rotation or tilt, unlike AMap's MapView, which handles these
        // gestures by default.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(e.getX() - downX, e.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(lastX - e.getX(), lastY - e.getY(), false);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panBy(lastX - e.getX(), lastY - e.getY(), true);
                } else if (map.getUiSettings().isMyLocationButtonEnabled() && inLocationButton(e.getX(), e.getY())) {
                    Location my = map.getMyLocation();
                    if (my != null) {
                        map.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(my.getLatitude(), my.getLongitude())));
                    }
                } else {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.panBy(0, 0, true);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private boolean inLocationButton(float x, float y) {
        float s = dp(40), m = dp(12);
        return x >= mapWidth() - m - s && x <= mapWidth() - m && y >= mapHeight() - m - s && y <= mapHeight() - m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        CameraPosition cam = map.getCameraPosition();
        canvas.drawColor(Color.rgb(242, 239, 233));
        // Tile grid (256 px tiles) so that panning and zooming show.
        double world = AMap.worldSize(cam.zoom);
        double left = AMap.mercX(cam.target.longitude) * world - w / 2.0;
        double top = AMap.mercY(cam.target.latitude) * world - h / 2.0;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.rgb(220, 215, 205));
        for (double x = -((left % 256) + 256) % 256; x < w; x += 256) canvas.drawLine((float) x, 0, (float) x, h, paint);
        for (double y = -((top % 256) + 256) % 256; y < h; y += 256) canvas.drawLine(0, (float) y, w, (float) y, paint);

        for (Polyline line : map.polylines()) {
            Path path = new Path();
            boolean first = true;
            for (LatLng p : line.getPoints()) {
                float[] s = map.toScreen(p);
                if (first) path.moveTo(s[0], s[1]);
                else path.lineTo(s[0], s[1]);
                first = false;
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }

        for (Marker m : map.markers()) {
            if (m.getPosition() == null) continue;
            float[] s = map.toScreen(m.getPosition());
            Bitmap icon = m.getIcon() == null ? null : icon(m.getIcon().getResId());
            float topY;
            if (icon != null) {
                canvas.drawBitmap(icon, s[0] - icon.getWidth() / 2f, s[1] - icon.getHeight(), null);
                topY = s[1] - icon.getHeight();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(230, 60, 50));
                canvas.drawCircle(s[0], s[1] - dp(10), dp(8), paint);
                topY = s[1] - dp(18);
            }
            if (m.isInfoWindowShown() && m.getTitle() != null) {
                paint.setTextSize(dp(13));
                float tw = paint.measureText(m.getTitle());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawRect(s[0] - tw / 2 - dp(6), topY - dp(26), s[0] + tw / 2 + dp(6), topY - dp(4), paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(m.getTitle(), s[0] - tw / 2, topY - dp(10), paint);
            }
        }

        Location my = map.getMyLocation();
        MyLocationStyle style = map.getMyLocationStyle();
        if (my != null && map.isMyLocationEnabled() && style.isMyLocationShowing()) {
            float[] s = map.toScreen(new LatLng(my.getLatitude(), my.getLongitude()));
            double metresPerPx = Math.cos(Math.toRadians(my.getLatitude())) * 2 * Math.PI * AMapUtils.EARTH_RADIUS_M / world;
            float r = (float) (my.getAccuracy() / metresPerPx);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.getRadiusFillColor());
            canvas.drawCircle(s[0], s[1], r, paint);
            if (style.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(style.getStrokeWidth());
                paint.setColor(style.getStrokeColor());
                canvas.drawCircle(s[0], s[1], r, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(s[0], s[1], dp(8), paint);
            paint.setColor(Color.rgb(60, 140, 255));
            canvas.drawCircle(s[0], s[1], dp(6), paint);
        }

        paint.setStyle(Paint.Style.FILL);
        if (map.getUiSettings().isCompassEnabled()) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(dp(32), dp(32), dp(18), paint);
            paint.setColor(Color.rgb(230, 60, 50));
            paint.setTextSize(dp(14));
            canvas.drawText("N", dp(32) - paint.measureText("N") / 2, dp(37), paint);
        }
        if (map.getUiSettings().isMyLocationButtonEnabled()) {
            float size = dp(40), m = dp(12);
            paint.setColor(Color.WHITE);
            canvas.drawRect(w - m - size, h - m - size, w - m, h - m, paint);
            paint.setColor(Color.rgb(60, 140, 255));
            canvas.drawCircle(w - m - size / 2, h - m - size / 2, dp(6), paint);
        }
    }

    private Bitmap icon(int resId) {
        if (resId == 0) return null;
        Bitmap b = icons.get(resId);
        if (b == null) {
            try {
                b = BitmapFactory.decodeResource(getResources(), resId);
            } catch (RuntimeException e) {
                b = null;
            }
            if (b != null) icons.put(resId, b);
        }
        return b;
    }
}
