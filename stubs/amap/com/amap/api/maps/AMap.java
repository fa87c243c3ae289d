// Stand-in for the AMap map library (com.amap.api.maps.AMap): the map model behind a MapView. It
// keeps the camera, markers, lines, UI settings and my-location state, and calls the listeners
// itself: camera-change listeners on moveCamera/animateCamera (and when the user drags the view),
// and the LocationSource's activate()/deactivate() as the my-location layer is turned on/off.
// Location fixes given to the activate() listener become the map's "my location" (drawn as a blue
// dot). The map type and the map-click listener are taken and not used (the map is always drawn
// as the normal one; the app only ever clears the listener).
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    /** The type of setOnMapClickListener's argument; the map never calls it. */
    public interface OnMapClickListener {
    }

    /** The type of animateCamera's callback argument; the map never calls it. */
    public interface CancelableCallback {
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void removeMarker(Marker marker) {
            markers.remove(marker);
            view.invalidate();
        }

        @Override
        public void markerChanged() {
            view.invalidate();
        }
    };
    /** The map's default view before any camera move: central Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnCameraChangeListener cameraListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private Runnable pendingAnimation;
    private final LocationSource.OnLocationChangedListener layerListener = location -> {
        if (myLocationEnabled) {
            myLocation = location;
            AMap.this.view.invalidate();
        }
    };

    AMap(MapView view) {
        this.view = view;
        this.uiSettings = new UiSettings(view::invalidate);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        view.invalidate();
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** Sets the camera at once; the listener hears onCameraChange and then onCameraChangeFinish. */
    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = update.applyTo(camera, view.mapWidth(), view.mapHeight());
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250L, null);
    }

    /**
     * The camera takes its new position at once (onCameraChange is called now); after durationMs,
     * on the main thread, onCameraChangeFinish follows. A newer camera move before then cancels it.
     * The app passes no callback (null), so none is called.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cancelAnimation();
        camera = update.applyTo(camera, view.mapWidth(), view.mapHeight());
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
        final CameraPosition end = camera;
        pendingAnimation = () -> {
            pendingAnimation = null;
            if (cameraListener != null) {
                cameraListener.onCameraChangeFinish(end);
            }
        };
        handler.postDelayed(pendingAnimation, Math.max(0L, durationMs));
    }

    private void cancelAnimation() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
        }
    }

    /** Drag from the view: moves the centre; finished = the finger was lifted. */
    void panBy(float dxPx, float dyPx, boolean finished) {
        double world = worldSize(camera.zoom);
        double x = mercX(camera.target.longitude) + dxPx / world;
        double y = Math.max(0, Math.min(1, mercY(camera.target.latitude) + dyPx / world));
        camera = new CameraPosition(fromMerc(x, y), camera.zoom);
        view.invalidate();
        if (cameraListener != null) {
            if (finished) {
                cameraListener.onCameraChangeFinish(camera);
            } else {
                cameraListener.onCameraChange(camera);
            }
        }
    }

    // ---- clicks ----

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerOwner, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, p -> {
            polylines.remove(p);
            view.invalidate();
        });
        polylines.add(line);
        view.invalidate();
        return line;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    /** Removes every marker and line; the my-location layer stays. */
    public void clear() {
        for (Marker m : new ArrayList<>(markers)) {
            m.remove();
        }
        polylines.clear();
        view.invalidate();
    }

    // ---- my location ----

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(layerListener);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(layerListener);
            } else {
                locationSource.deactivate();
            }
        }
        if (!enabled) {
            myLocation = null;
        }
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** The last fix given to the map's location listener while the layer was on, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    void destroy() {
        cancelAnimation();
        setMyLocationEnabled(false);
    }

    // ---- Web Mercator projection: x, y in [0, 1] across the world ----

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double mercX(double lon) {
        return (lon + 180.0) / 360.0;
    }

    static double mercY(double lat) {
        double l = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + l / 2)) / (2 * Math.PI);
    }

    static LatLng fromMerc(double x, double y) {
        double lon = x * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, lon);
    }

    /** Screen position (px, in the view) of a point under the current camera. */
    float[] toScreen(LatLng p) {
        double world = worldSize(camera.zoom);
        float x = (float) (view.mapWidth() / 2.0 + (mercX(p.longitude) - mercX(camera.target.longitude)) * world);
        float y = (float) (view.mapHeight() / 2.0 + (mercY(p.latitude) - mercY(camera.target.latitude)) * world);
        return new float[]{x, y};
    }

    List<Marker> markers() {
        return markers;
    }
}
