/*
 * Stand-in for Google Maps' Polyline: a line that a map draws (see GoogleMap.addPolyline).
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Width and colour stay as made, unlike Google Maps' Polyline, whose setWidth and setColor change
 * them.
 */
public final class Polyline {

    private final Marker.Owner owner;
    private List<LatLng> points;
    private final float width;
    private final int color;
    private boolean visible = true;

    public Polyline(Marker.Owner owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        owner.changed(null);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.changed(null);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
