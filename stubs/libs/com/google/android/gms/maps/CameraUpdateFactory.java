/*
 * Stand-in for Google Maps' CameraUpdateFactory: camera moves to a point, or to fit a box into the
 * map, with padding.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Each factory returns a CameraUpdate whose move the map applies later to its current camera, size
 * and density; a bounds fit needs a laid-out map and zooms so the padded box fills it.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, width, height, density) -> new CameraPosition(latLng, current.zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height, density) -> new CameraPosition(latLng, Projection.clampZoom(zoom)));
    }

    /** Fits the box into the map's own size; the map must have been laid out. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
            }
            return fit(bounds, width, height, padding, density);
        });
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = Projection.x(bounds.southwest.longitude), east = Projection.x(bounds.northeast.longitude);
        if (east < west) {
            east += 1;
        }
        double north = Projection.y(bounds.northeast.latitude), south = Projection.y(bounds.southwest.latitude);
        double room = Math.min((width - 2.0 * padding) / (east - west), (height - 2.0 * padding) / (south - north)) / density;
        float zoom = room > 0 ? (float) (Math.log(room / Projection.TILE) / Math.log(2)) : Projection.MIN_ZOOM;
        return new CameraPosition(Projection.latLng((west + east) / 2, (north + south) / 2), Projection.clampZoom(zoom));
    }
}
