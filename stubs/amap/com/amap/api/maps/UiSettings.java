// Stand-in for the AMap map library (com.amap.api.maps.UiSettings): the switches of the map's
// controls; MapView draws the compass and the my-location button when they are on.
package com.amap.api.maps;

public final class UiSettings {
    private final Runnable changed;
    private boolean compassEnabled;
    private boolean myLocationButtonEnabled;

    UiSettings(Runnable changed) {
        this.changed = changed;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
        changed.run();
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        changed.run();
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
