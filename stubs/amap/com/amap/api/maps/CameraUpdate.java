// Stand-in for the AMap map library (com.amap.api.maps.CameraUpdate): a change of the camera,
// made by CameraUpdateFactory and applied by AMap.moveCamera/animateCamera to the current camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Op {
        CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight);
    }

    private final Op op;

    CameraUpdate(Op op) {
        this.op = op;
    }

    CameraPosition applyTo(CameraPosition current, int viewWidth, int viewHeight) {
        CameraPosition next = op.apply(current, viewWidth, viewHeight);
        float zoom = Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, next.zoom));
        return new CameraPosition(next.target, zoom);
    }
}
