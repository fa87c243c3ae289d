// Stand-in for the AMap map library (com.amap.api.maps.model.BitmapDescriptorFactory): makes a
// BitmapDescriptor for a resource id.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
