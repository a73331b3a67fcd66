/*
 * Stand-in for Google Maps' Marker: a marker that a map shows (see GoogleMap.addMarker); changes
 * go to the map's view at once.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    /** What a marker tells its map about itself. */
    public interface Owner {
        void changed(Marker marker);

        void removed(Marker marker);

        void showInfoWindow(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.changed(this);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.changed(this);
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public void remove() {
        owner.removed(this);
    }
}
