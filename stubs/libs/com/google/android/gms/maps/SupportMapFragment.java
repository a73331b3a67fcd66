/*
 * Stand-in for Google Maps' SupportMapFragment (the served one needs Google Play services, which
 * no machine here has, so its getMapAsync never answers). It shows a MapView and hands its
 * GoogleMap to each getMapAsync callback, on the main thread, once its view exists. Used from the
 * layouts as <fragment class="com.google.android.gms.maps.SupportMapFragment" android:id="@+id/map" />.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        deliver();
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        deliver();
    }

    private void deliver() {
        if (mapView == null) {
            return;
        }
        final GoogleMap map = mapView.getMap();
        for (final OnMapReadyCallback callback : waiting) {
            main.post(() -> callback.onMapReady(map));
        }
        waiting.clear();
    }
}
