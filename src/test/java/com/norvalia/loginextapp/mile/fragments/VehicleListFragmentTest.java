package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.fragments.ResourceScreens.row;
import static com.norvalia.loginextapp.mile.fragments.ResourceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.data.DataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The vehicle list: from the drawer, its rows, search by number and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class VehicleListFragmentTest {

    @After
    public void tearDown() {
        // Clears Firebase's instances so that each test starts without the previous test's app.
        FirebaseApp.clearInstancesForTest();
    }

    /** Each row as "number | type | driver | status". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Loops over the adapter's count rather than the list's children, so items that are not
        // laid out are still read through ResourceScreens.row.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            rows.add(text(row, R.id.card_vehicle_row_title) + " | " + text(row, R.id.card_vehicle_row_type) + " | "
                    + text(row, R.id.card_vehicle_driver_name) + " | " + text(row, R.id.vehicle_status_text));
        }
        return rows;
    }

    @Test
    public void listsTheClientsVehiclesSearchesByNumberAndRefreshes() {
        StandInServer server = Harness.freshServer();
        MainActivity main = ResourceScreens.logIn();
        RecyclerView list = ResourceScreens.openList(main, R.id.nav_vehicle, R.id.recycler_vehicles_list, 4);
        assertEquals("Vehicles", main.getSupportActionBar().getTitle().toString());
        // Rows keep the server's order; "- -" is what a row shows for a vehicle with no driver, as
        // LC19 MBA and LA17 OLD have.
        assertEquals(List.of("LD21 KXF | Van | Arjun Mehta | In Transit", "LC19 MBA | Truck | - - | Available",
                "LB68 PRT | Bike | Bea Collins | Available", "LA17 OLD | Van | - - | Inactive"), rows(list));

        ResourceScreens.search(main, R.id.action_search_vehicles, "lb68");
        // The lower-case "lb68" still matches "LB68 PRT", and it is the only number that does, so
        // the list drops to one row.
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("LB68 PRT | Bike | Bea Collins | Available"), rows(list));

        // a pull reloads from the server and drops the search
        synchronized (server) {
            // The server's data is changed while holding its lock; vehicle 6003 is LB68 PRT, whose
            // row should read Inactive after the reload.
            ResourceScreens.record(server, "vehicles", "vehicleId", 6003).addProperty("status", "inactive");
        }
        ((VehicleListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container)).onRefresh(); // what the swipe layout calls on a pull
        // The count going back to 4 shows that the reload also dropped the search.
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("LB68 PRT | Bike | Bea Collins | Inactive", rows(list).get(2));
        // After a successful reload the swipe layout's spinner must be off.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipeLayout)).isRefreshing());

        // a refused request stops the spinner too
        DataManager.getInstance(main).writeString("WWW-Authenticate", "expired");
        ((VehicleListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container)).onRefresh();
        // An "expired" stored token gets the reload refused; the test only asks that the spinner
        // still stops.
        Harness.waitUntil(() -> !((SwipeRefreshLayout) main.findViewById(R.id.swipeLayout)).isRefreshing());
    }
}
