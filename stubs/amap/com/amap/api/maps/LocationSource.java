// Stand-in for the AMap map library (com.amap.api.maps.LocationSource): what feeds the map's
// my-location layer. AMap calls activate() with its own listener when the layer is turned on
// (setMyLocationEnabled(true)) and deactivate() when it is turned off or the map is destroyed.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
