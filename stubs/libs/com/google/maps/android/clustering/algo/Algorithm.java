/*
 * Stand-in for maps-utils' Algorithm: keeps the items and groups them into clusters for a zoom.
 */
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.Set;

public interface Algorithm<T extends ClusterItem> {
    void addItem(T item);

    Collection<T> getItems();

    Set<? extends Cluster<T>> getClusters(float zoom);
}
