package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.fragments.ResourceScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** A vehicle's details from its list row, and its active switch. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailsFragmentTest {

    @After
    public void tearDown() {
        // Firebase instances are cleared after every test so that the next test's app start can
        // initialise them again.
        FirebaseApp.clearInstancesForTest();
    }

    private static DetailActivity details(RecyclerView list, int position) {
        DetailActivity detail = ResourceScreens.openDetails(list, position);
        // The first card's table fills after the screen opens, so waiting for at least one child
        // keeps callers from reading an empty table.
        Harness.waitUntil(() -> ((TableLayout) detail.findViewById(R.id.table_layout_card_1)).getChildCount() > 0);
        return detail;
    }

    private static String shown(DetailActivity detail, String tag) {
        // Values are found by view tag inside the first card's table, e.g.
        // "widget_value_vehicleType" for the type cell.
        return ((TextView) detail.findViewById(R.id.table_layout_card_1).findViewWithTag(tag)).getText().toString();
    }

    private static String status(DetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_vehicle_status)).getText().toString();
    }

    @Test
    public void theActiveSwitchChangesTheServersFlagAndTheDetailsReloadButNotInTransit() {
        StandInServer server = Harness.freshServer();
        // This is the server's live record for vehicle 6002, so its flag can be read after each
        // press without fetching it again.
        JsonObject truck = ResourceScreens.record(server, "vehicles", "vehicleId", 6002);
        RecyclerView list = ResourceScreens.openList(ResourceScreens.logIn(), R.id.nav_vehicle, R.id.recycler_vehicles_list, 4);
        // Row 1 is the truck LC19 MBA, which is available and so has an enabled switch; row 0 is
        // the van in transit.
        DetailActivity detail = details(list, 1);
        SwitchCompat active = detail.findViewById(R.id.switch_active_inactive);
        assertEquals("LC19 MBA", detail.getTitle().toString());
        assertEquals("Available", status(detail));
        assertTrue(active.isChecked() && active.isEnabled());
        assertEquals("Truck", shown(detail, "widget_value_vehicleType"));
        assertEquals("Offline", shown(detail, "widget_value_gpsStatus"));

        ResourceScreens.press(active);
        // The status text changes only once the reload is done, so the server's flag is read after
        // this wait and not before.
        Harness.waitUntil(() -> "Inactive".equals(status(detail)));
        assertEquals("false", value(server, truck, "isActiveFl"));
        assertFalse(active.isChecked());
        assertEquals("The vehicle status has been changed", ShadowToast.getTextOfLatestToast());

        ResourceScreens.press(active);
        Harness.waitUntil(() -> "Available".equals(status(detail)));
        assertEquals("true", value(server, truck, "isActiveFl"));

        // The switch of the in-transit vehicle in row 0 is disabled, so it cannot be turned off
        // from this screen.
        DetailActivity inTransit = details(list, 0);
        assertEquals("In Transit", status(inTransit));
        assertFalse(((SwitchCompat) inTransit.findViewById(R.id.switch_active_inactive)).isEnabled());
    }
}
