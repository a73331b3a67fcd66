/*
 * Follows a trip's order count into its own order list and marks one order delivered. The trip's
 * details are opened, the orderCount label is tapped, and the MainActivity intent that tap starts
 * is built into an activity. That activity's OrderListFragmentForTrip must carry the trip id, hide
 * the filter, and list five orders. Marking ORD-1004 as Delivered must update both its row and the
 * server's record.
 */
package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.fragments.OrderScreens.count;
import static com.norvalia.loginextapp.mile.fragments.OrderScreens.order;
import static com.norvalia.loginextapp.mile.fragments.OrderScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StandInServer;

/** A trip's orders, from the order count of its details: the main screen shows them with the trip's id that it hands on. */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentForTripTest {

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void aTripsOrderCountListsItsOrdersAndMarksOneDelivered() {
        // Kept so the order record can be read back after it is marked.
        StandInServer server = Harness.freshServer();
        DetailActivity trip = ResourceScreens.openDetails(ResourceScreens.openList(ResourceScreens.logIn(), R.id.nav_trips, R.id.rv_trip_list, 5), 0); // City Loop AM
        View cards = trip.findViewById(R.id.frameLayout_details_fragment);
        // The count's label appears only once the cards have loaded, so the click waits for it.
        Harness.waitUntil(() -> cards.findViewWithTag("widget_label_orderCount") != null);
        cards.findViewWithTag("widget_label_orderCount").performClick();
        Intent intent = Harness.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        OrderListFragmentForTrip orders = OrderScreens.loaded(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        // The trip id reaches the fragment as the String argument "trip_id_for_order", not as a
        // number.
        assertEquals("5001", orders.getArguments().getString("trip_id_for_order"));
        // The filter layout is GONE in the per-trip list.
        assertEquals(View.GONE, orders.getView().findViewById(R.id.layout_filter).getVisibility());
        assertEquals(5, count(orders));
        assertEquals(Arrays.asList("ORD-1005, Picked Up", "ORD-1004, Attempted Delivery"), rows(orders).subList(0, 2));

        OrderScreens.select(orders, "ORD-1004");
        orders.getView().findViewById(R.id.button_order_mark).performClick();
        OrderScreens.idle();
        OrderScreens.choose("Delivered");
        // The mark request is done once the progress bar is GONE; the list is then waited on again
        // before its rows are read.
        Harness.waitUntil(() -> orders.getView().findViewById(R.id.pb_order).getVisibility() == View.GONE);
        OrderScreens.waitForList(orders);

        assertEquals("ORD-1004, Delivered", rows(orders).get(1));
        // The server now holds DELIVERED in upper case, while the row shows "Delivered".
        assertEquals("DELIVERED", order(server, 7004).get("orderStatus").getAsString());
        // Marking as delivered left no reason on the record.
        assertFalse(order(server, 7004).has("reason"));
    }
}
