// Stand-in for the AMap map library (com.amap.api.maps.model.BitmapDescriptor): names the image
// of a marker (a drawable/mipmap resource id); MapView draws that resource for the marker.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
