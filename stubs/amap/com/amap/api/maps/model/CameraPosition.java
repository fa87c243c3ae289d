// Stand-in for the AMap map library (com.amap.api.maps.model.CameraPosition): the map camera,
// i.e. the centre point (target) and zoom level that AMap keeps and reports.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
