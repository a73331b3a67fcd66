/*
 * Checks that each detail screen's map (trip, order, delivery medium and vehicle) shows exactly
 * one marker at its record's coordinates, and that a trip's marker icon follows its status.
 * markersOf finds the map inside the fragment in frameLayout_details_fragment and waits for a
 * first marker. assertOneMarkerAt then compares the count, the position and the icon name. The
 * position is taken from the record's own coordinate fields, whose names differ by store:
 * "lat"/"lng" for trips and delivery mediums, "latitude"/"longitude" for orders and vehicles.
 * setUp seeds a fresh server, and tearDown clears Firebase.
 */
package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.fragments.MapScreens.icon;
import static com.norvalia.loginextapp.mile.fragments.MapScreens.markers;
import static com.norvalia.loginextapp.mile.fragments.MapScreens.place;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;

import java.util.List;

import server.StandInServer;

/** The map of each detail screen (trip, order, delivery medium, vehicle): one marker at the record's place, coloured by its status. */
@RunWith(RobolectricTestRunner.class)
public class DetailMarkersTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.freshServer();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** The markers of a detail screen's map, once its record has loaded. */
    private static List<ImageView> markersOf(DetailActivity details) {
        Fragment shown = details.getSupportFragmentManager().findFragmentById(R.id.frameLayout_details_fragment);
        MapView map = MapScreens.map(shown);
        // Markers appear only once the record has loaded; markers is then called again so the
        // returned list reflects the map after the wait.
        Harness.waitUntil(() -> !markers(map).isEmpty());
        return markers(map);
    }

    private void assertOneMarkerAt(DetailActivity details, String store, String idField, long id, String latitude, String longitude) {
        List<ImageView> markers = markersOf(details);
        assertEquals(1, markers.size());
        // The expected place is built from the same server record the screen loaded, so no
        // coordinates are written into the test.
        assertEquals(place(ResourceScreens.record(server, store, idField, id), latitude, longitude), MapScreens.position(markers.get(0)));
        // A record shown on its own uses this icon, while the status test below expects
        // status-specific icons once tripStatus is set.
        assertEquals("mappointer_current_location", icon(markers.get(0)));
    }

    @Test
    public void eachDetailScreenShowsItsRecordAtItsPlace() {
        // Set before logIn, so it holds for every screen opened in this test.
        ShadowGeocoder.setIsPresent(false); // the address lookup then answers "NA" at once
        MainActivity main = ResourceScreens.logIn();
        DetailActivity trip = ResourceScreens.openDetails(ResourceScreens.openList(main, R.id.nav_trips, R.id.rv_trip_list, 5), 0);
        assertOneMarkerAt(trip, "trips", "tripId", 5001, "lat", "lng");
        // The last-location value is found by its tag inside the second card, and the wait allows
        // for the lookup to finish after the map has loaded.
        View lastLocation = trip.findViewById(R.id.table_layout_card_2).findViewWithTag("lastLocation");
        Harness.waitUntil(() -> "NA".equals(((TextView) lastLocation).getText().toString()));

        OrderScreens.row(OrderScreens.ordersFromDrawer(main), "ORD-1005").performClick();
        // Robolectric does not launch the activity, so DetailActivity is built from the recorded
        // intent.
        DetailActivity order = Robolectric.buildActivity(DetailActivity.class, Harness.nextStartedActivity()).setup().get();
        assertOneMarkerAt(order, "orders", "shipmentId", 7005, "latitude", "longitude");

        // The same MainActivity is reused: each list is reached through its drawer item after the
        // previous detail screens.
        RecyclerView deliveryMediums = ResourceScreens.openList(main, R.id.nav_delivery_medium, R.id.recycler_dm_list, 5);
        // Row 1 of each list is the record checked: delivery medium 4002 here and vehicle 6002
        // below, from a vehicle list of four rows.
        assertOneMarkerAt(ResourceScreens.openDetails(deliveryMediums, 1), "deliveryMediums", "deliveryMediumMasterId", 4002, "lat", "lng");

        RecyclerView vehicles = ResourceScreens.openList(main, R.id.nav_vehicle, R.id.recycler_vehicles_list, 4);
        assertOneMarkerAt(ResourceScreens.openDetails(vehicles, 1), "vehicles", "vehicleId", 6002, "latitude", "longitude");
    }

    @Test
    public void aTripsMarkerTakesTheColourOfItsStatus() {
        RecyclerView trips = ResourceScreens.openList(ResourceScreens.logIn(), R.id.nav_trips, R.id.rv_trip_list, 5);
        // Pairs of a tripStatus value and the icon name its marker must show.
        String[][] statusIcons = {{"Available", "pointer_available"}, {"INTRANSIT", "pointer_intransit"}};
        for (String[] statusIcon : statusIcons) {
            synchronized (server) {
                // The status is changed on the server before each opening, so every pass reloads
                // the record with the new value.
                ResourceScreens.record(server, "trips", "tripId", 5001).addProperty("tripStatus", statusIcon[0]);
            }
            // The status doubles as the assertion message, so a failure names which status got the
            // wrong icon.
            assertEquals(statusIcon[0], statusIcon[1], icon(markersOf(ResourceScreens.openDetails(trips, 0)).get(0)));
        }
    }
}
