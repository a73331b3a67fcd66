/*
 * Opens AllOrderDetailsActivity from the order list's toolbar action and checks both of its tabs:
 * the label and count, the marker icons and whether they lie on the map, the camera fit, and the
 * card a tapped marker fills. shownTab keeps looking up the current tab fragment until its view
 * exists and its map holds the expected number of markers, so both a tab switch and a map load are
 * waited for. Order coordinates come from the server's records by shipment id.
 */
package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.fragments.MapScreens.icon;
import static com.norvalia.loginextapp.mile.fragments.MapScreens.markerAt;
import static com.norvalia.loginextapp.mile.fragments.MapScreens.markers;
import static com.norvalia.loginextapp.mile.fragments.MapScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.AllOrderDetailsActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** All orders on a map, from the order list's menu: a tab of those in transit and one of those not dispatched. */
@RunWith(RobolectricTestRunner.class)
public class AllOrderDetailsFragmentTest {

    /**
     * This field is set inside the test rather than in a setUp method, so any new test must set it
     * before calling placeOf.
     */
    private StandInServer server;
    private AllOrderDetailsActivity screen;

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** The tab shown, once its markers are on the map. */
    private Fragment shownTab(int markerCount) {
        Harness.waitUntil(() -> {
            // The fragment is looked up again on each poll because switching tabs replaces the
            // fragment at realtabcontent.
            Fragment tab = screen.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            return tab.getView() != null && markers(MapScreens.map(tab)).size() == markerCount;
        });
        return screen.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static String label(Fragment tab) {
        // This joins the label and the count into one string, e.g. "In Transit Orders: " and "2".
        return ((TextView) tab.getView().findViewById(R.id.tv_available_label)).getText().toString()
                + ((TextView) tab.getView().findViewById(R.id.tv_available_drivers)).getText();
    }

    private LatLng placeOf(long shipmentId) {
        // An order's marker is located by the latitude and longitude of its server record.
        return MapScreens.place(OrderScreens.order(server, shipmentId), "latitude", "longitude");
    }

    /** Taps the order's marker and waits until the tab's card shows its number. */
    private TableLayout tapAndWait(Fragment tab, long shipmentId, String orderNo) {
        MapScreens.tap(markerAt(MapScreens.map(tab), placeOf(shipmentId)));
        TableLayout card = tab.getView().findViewById(R.id.table_layout_driveralldetails_card);
        Harness.waitUntil(() -> value(card, "orderNo").equals(orderNo));
        return card;
    }

    @Test
    public void eachTabShowsItsOrdersAndTheirCountAndATappedOneLoadsItsCard() {
        server = Harness.freshServer();
        MainActivity main = OrderScreens.main(server, false);
        OrderScreens.ordersFromDrawer(main);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_all_trips, 0);
        screen = Robolectric.buildActivity(AllOrderDetailsActivity.class, Harness.nextStartedActivity()).setup().get();
        assertEquals("Orders", screen.getSupportActionBar().getTitle().toString());

        Fragment inTransit = shownTab(2);
        assertEquals("In Transit Orders: 2", label(inTransit));
        MapView map = MapScreens.map(inTransit);
        for (ImageView marker : markers(map)) {
            assertEquals("pointer_available", icon(marker));
            // Each marker must overlap the map's bounds at least partly.
            assertTrue(marker.getRight() > 0 && marker.getLeft() < map.getWidth() && marker.getBottom() > 0 && marker.getTop() < map.getHeight());
        }
        // The left edges of the two in-transit markers must be more than half the map's width
        // apart, showing that the camera was fitted to them.
        assertTrue("the camera fits the markers to the map", Math.abs(markerAt(map, placeOf(7001)).getLeft() - markerAt(map, placeOf(7002)).getLeft()) > map.getWidth() / 2);
        TableLayout card = tapAndWait(inTransit, 7002, "ORD-1002");
        assertEquals("available_selected", icon(markerAt(map, placeOf(7002))));
        assertEquals("Bloomsbury Florist", value(card, "customerName"));
        assertEquals("Arjun Mehta", value(card, "deliveryMediumMasterName"));
        assertEquals("28.5", value(card, "packageValue"));
        tapAndWait(inTransit, 7001, "ORD-1001");
        // The second tap refills the same card view, so the earlier reference now shows ORD-1001's
        // customer.
        assertEquals("Fleet Street Books", value(card, "customerName"));
        assertEquals("pointer_available", icon(markerAt(map, placeOf(7002))));

        AllOrderDetailsActivity.mTabHost.setCurrentTab(1); // Robolectric's tab host keeps no tab views to tap
        Fragment notDispatched = shownTab(5);
        assertEquals("Not Dispatched Orders: 5", label(notDispatched));
        // The not-dispatched tab has its own card view, so this card is looked up within that tab.
        TableLayout waiting = tapAndWait(notDispatched, 7008, "ORD-1008");
        assertEquals("-", value(waiting, "deliveryMediumMasterName")); // no trip yet
    }
}
