package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.fragments.OrderScreens.count;
import static com.norvalia.loginextapp.mile.fragments.OrderScreens.order;
import static com.norvalia.loginextapp.mile.fragments.OrderScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StandInServer;

/** A trip's orders, shown in the main screen with the trip's id as MainActivity hands it on from trip details. */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentForTripTest {

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void listsATripsOrdersAndMarksOneDelivered() {
        StandInServer server = Harness.freshServer();
        MainActivity main = OrderScreens.main(server, false);
        Bundle trip = new Bundle();
        trip.putString("trip_id_for_order", "5001");
        OrderListFragmentForTrip orders = OrderScreens.show(main, new OrderListFragmentForTrip(), trip);
        assertEquals(View.GONE, orders.getView().findViewById(R.id.layout_filter).getVisibility());
        assertEquals(5, count(orders));
        assertEquals(Arrays.asList("ORD-1005, Picked Up", "ORD-1004, Attempted Delivery"), rows(orders).subList(0, 2));

        OrderScreens.select(orders, "ORD-1004");
        orders.getView().findViewById(R.id.button_order_mark).performClick();
        OrderScreens.idle();
        OrderScreens.choose("Delivered");
        Harness.waitUntil(() -> orders.getView().findViewById(R.id.pb_order).getVisibility() == View.GONE);
        OrderScreens.waitForList(orders);

        assertEquals("ORD-1004, Delivered", rows(orders).get(1));
        assertEquals("DELIVERED", order(server, 7004).get("orderStatus").getAsString());
        assertFalse(order(server, 7004).has("reason"));
    }
}
