package com.norvalia.loginextapp.mile.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Test helpers of the map screens: the markers a screen's map shows, tapping them, reading the card they open. */
final class MapScreens {

    private MapScreens() {
    }

    /** The map of a fragment whose layout holds the SupportMapFragment "map". */
    static MapView map(Fragment fragment) {
        return (MapView) ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(com.norvalia.loginextapp.mile.R.id.map)).getView();
    }

    /** The markers the map shows, each an image tagged with its Marker. */
    static List<ImageView> markers(MapView map) {
        List<ImageView> markers = new ArrayList<>();
        for (int index = 0; index < map.getChildCount(); index++) {
            if (map.getChildAt(index).getTag() instanceof Marker) {
                markers.add((ImageView) map.getChildAt(index));
            }
        }
        return markers;
    }

    /** The shown marker at a place. */
    static ImageView markerAt(MapView map, LatLng place) {
        for (ImageView marker : markers(map)) {
            if (position(marker).equals(place)) {
                return marker;
            }
        }
        throw new AssertionError("no marker at " + place);
    }

    static LatLng position(ImageView marker) {
        return ((Marker) marker.getTag()).getPosition();
    }

    /** The drawable a marker shows, by its resource name ("bitmap" for one drawn by the code). */
    static String icon(ImageView marker) {
        int id = shadowOf(marker.getDrawable()).getCreatedFromResId();
        return id > 0 ? marker.getResources().getResourceEntryName(id) : "bitmap";
    }

    /** A record's place on the map from its two fields (e.g. "lat", "lng"). */
    static LatLng place(JsonObject record, String latitude, String longitude) {
        return new LatLng(record.get(latitude).getAsDouble(), record.get(longitude).getAsDouble());
    }

    /** Taps a marker, and lets pass the wait before the card of the all-on-a-map screens is asked for. */
    static void tap(ImageView marker) {
        marker.performClick();
        ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS);
    }

    /** The value shown in the row of a card's field, or "" before the card holds it. */
    static String value(TableLayout card, String field) {
        View value = card.findViewWithTag("widget_value_" + field);
        return value == null ? "" : ((TextView) value).getText().toString();
    }
}
