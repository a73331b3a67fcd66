/*
 * Stand-in for maps-utils' ClusterItem (android-maps-utils needs the Google Maps library, which
 * cannot run here: see com.google.android.gms.maps.GoogleMap): an item with a place on the map.
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
