/*
 * Stand-in for Google Maps' Projection: between points on the map and pixels on its view, for the
 * camera at the time it was taken (web Mercator, a world 256 dp wide at zoom 0).
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    static final double TILE = 256;
    static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    private final double world, centerX, centerY;
    private final int width, height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.world = TILE * Math.pow(2, camera.zoom) * density;
        this.centerX = x(camera.target.longitude) * world;
        this.centerY = y(camera.target.latitude) * world;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public Point toScreenLocation(LatLng point) {
        double dx = x(point.longitude) * world - centerX;
        dx -= Math.rint(dx / world) * world;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + y(point.latitude) * world - centerY));
    }

    public LatLng fromScreenLocation(Point point) {
        return latLng((centerX + point.x - width / 2.0) / world, (centerY + point.y - height / 2.0) / world);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, height));
        LatLng northeast = fromScreenLocation(new Point(width, 0));
        if (width >= world) {
            southwest = new LatLng(southwest.latitude, -180);
            northeast = new LatLng(northeast.latitude, 179.999999);
        }
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Longitude as a fraction of the world's width, from the west edge. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, from the north edge. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * Math.max(0, Math.min(1, y))))));
        return new LatLng(latitude, x * 360 - 180);
    }
}
