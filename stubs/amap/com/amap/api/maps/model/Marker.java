// Stand-in for the AMap map library (com.amap.api.maps.model.Marker): a marker on the map, with
// its own copy of the options it was added with; remove() takes it off its map.
package com.amap.api.maps.model;

public final class Marker {
    /** Link back to the map that holds the marker (set by AMap). */
    public interface Owner {
        void removeMarker(Marker marker);

        void markerChanged();
    }

    private final Owner owner;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        infoWindowShown = !removed;
        owner.markerChanged();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            infoWindowShown = false;
            owner.removeMarker(this);
        }
    }
}
