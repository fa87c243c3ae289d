// Stand-in for the AMap map library (com.amap.api.maps.CameraUpdateFactory): builds camera changes
// (zoom, centre, both, or a box fitted into the map view) from the caller's values.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, zoom));
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, zoom));
    }

    /** Centres the box and picks the largest zoom at which it fits the view, less padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, w, h) -> {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            double x0 = AMap.mercX(sw.longitude), x1 = AMap.mercX(ne.longitude);
            double y0 = AMap.mercY(ne.latitude), y1 = AMap.mercY(sw.latitude);
            LatLng centre = AMap.fromMerc((x0 + x1) / 2, (y0 + y1) / 2);
            double dx = Math.max(x1 - x0, 1e-9), dy = Math.max(y1 - y0, 1e-9);
            double fitW = Math.max(1, w - 2 * padding), fitH = Math.max(1, h - 2 * padding);
            double zoom = Math.log(Math.min(fitW / (256 * dx), fitH / (256 * dy))) / Math.log(2);
            return new CameraPosition(centre, (float) zoom);
        });
    }
}
