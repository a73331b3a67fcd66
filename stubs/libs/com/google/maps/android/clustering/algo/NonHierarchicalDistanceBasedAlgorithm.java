/*
 * Stand-in for maps-utils' NonHierarchicalDistanceBasedAlgorithm: taking the items in the order
 * they were added, each item not yet in a cluster starts one, which takes every other free item
 * within 100 dp of it on the screen at the given zoom (web Mercator, a world 256 dp wide at zoom
 * 0). Items may be added from any thread.
 */
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {

    private static final double DISTANCE_DP = 100;
    private final List<T> items = new ArrayList<>();

    @Override
    public synchronized void addItem(T item) {
        items.add(item);
    }

    @Override
    public synchronized Collection<T> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    public synchronized Set<? extends Cluster<T>> getClusters(float zoom) {
        double span = DISTANCE_DP / (256 * Math.pow(2, zoom));
        List<T> free = new ArrayList<>(items);
        Set<Group<T>> clusters = new LinkedHashSet<>();
        while (!free.isEmpty()) {
            T centre = free.remove(0);
            Group<T> group = new Group<>(centre.getPosition());
            group.items.add(centre);
            for (int i = 0; i < free.size(); i++) {
                if (distance(centre.getPosition(), free.get(i).getPosition()) <= span) {
                    group.items.add(free.remove(i--));
                }
            }
            clusters.add(group);
        }
        return clusters;
    }

    /** Distance in fractions of the world's width. */
    private static double distance(LatLng a, LatLng b) {
        double dx = Math.abs(a.longitude - b.longitude) / 360;
        dx = Math.min(dx, 1 - dx);
        return Math.hypot(dx, y(a.latitude) - y(b.latitude));
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static final class Group<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        private final List<T> items = new ArrayList<>();

        Group(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
