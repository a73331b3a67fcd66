/*
 * Robolectric tests of a trip's detail screen, reached through ResourceScreens by logging in,
 * opening Trips and tapping a row, on a tall h1600dp screen. The helpers find card values by view
 * tags, open a row's edit dialog, pick from its lookup dropdown and save, then wait until the new
 * value is shown and loading has finished again. After each edit the stored trip record is read
 * from the server data by trip id. A rejected name edit is checked to keep the dialog open, show
 * the server's error and leave the record as it was.
 */
package com.norvalia.loginextapp.mile.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** A trip's details from its row in the trip list: the cards, and the edits of a trip not started (its orders: OrderListFragmentForTripTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TripDetailFragmentTest {

    private StandInServer server;
    /**
     * Assigned by openDetails; value, editIcon and edit all read its views, so openDetails has to
     * run first.
     */
    private DetailActivity details;

    @Before
    public void setUp() {
        server = Harness.freshServer();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Logs in, opens Trips from the drawer and taps the trip's row (of the five); waits for its cards. */
    private void openDetails(int row) {
        // The list is expected to hold five trips; row is the index of the one whose details open.
        details = ResourceScreens.openDetails(ResourceScreens.openList(ResourceScreens.logIn(), R.id.nav_trips, R.id.rv_trip_list, 5), row);
        waitLoaded();
    }

    private void waitLoaded() {
        // Ready only when card 1 has children and the loading view is GONE; after a save both have
        // to hold again before the next read.
        Harness.waitUntil(() -> ((android.view.ViewGroup) details.findViewById(R.id.table_layout_card_1)).getChildCount() > 0
                && details.findViewById(R.id.loading_view).getVisibility() == View.GONE);
    }

    /** The value shown in a card row. */
    private String value(String key) {
        // Editable rows are tagged with the layout prefix plus the key and keep their text in
        // tv_editable_text; other rows carry widget_value_ plus the key. If neither tag is found,
        // value is null and getText throws.
        View editable = details.findViewById(R.id.frameLayout_details_fragment).findViewWithTag("layout_dynamic_editale_text" + key);
        TextView value = editable != null ? editable.findViewById(R.id.tv_editable_text)
                : details.findViewById(R.id.frameLayout_details_fragment).findViewWithTag("widget_value_" + key);
        return value.getText().toString();
    }

    /**
     * Works only for editable rows; tests read the icon's visibility to tell whether a field may
     * be changed.
     */
    private View editIcon(String key) {
        return details.findViewById(R.id.frameLayout_details_fragment).findViewWithTag("layout_dynamic_editale_text" + key)
                .findViewById(R.id.imageview_editable_icon);
    }

    private JsonObject trip(long tripId) {
        return ResourceScreens.record(server, "trips", "tripId", tripId);
    }

    /** Taps the row's value, and gives the edit dialog it opens. */
    private Dialog edit(String key) {
        details.findViewById(R.id.frameLayout_details_fragment).findViewWithTag("layout_dynamic_editale_text" + key).performClick();
        // Idles the looper so the dialog opened by the click is showing before it is fetched as
        // the latest one.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the lookup list of the dialog and picks the entry. */
    private static void pick(Dialog dialog, String name) {
        AutoCompleteTextView dropdown = dialog.findViewById(R.id.atv_dropdown);
        // The dropdown's adapter is set only after the lookup answers, so it is waited for before
        // its entries are read.
        Harness.waitUntil(() -> dropdown.getAdapter() != null);
        for (int position = 0; position < dropdown.getAdapter().getCount(); position++) {
            if (dropdown.getAdapter().getItem(position).equals(name)) {
                // The listener is called by hand with null parent and view, so it only gets the
                // position (also passed as id); the text is set afterwards to match what a picked
                // entry shows.
                dropdown.getOnItemClickListener().onItemClick(null, null, position, position);
                dropdown.setText(name);
                return;
            }
        }
        // Fails the test when the wanted entry is not offered.
        throw new AssertionError("no " + name + " in the list");
    }

    /** Saves the dialog and waits until the trip shows the key's new value. */
    private void save(Dialog dialog, String key, String shown) {
        dialog.findViewById(R.id.button_save).performClick();
        // Waits on the shown value first and then on the reload, because the cards may be rebuilt
        // after a save.
        Harness.waitUntil(() -> value(key).equals(shown));
        waitLoaded();
    }

    @Test
    public void aTripsRowOpensItsDetailsWithTheStatusAndCards() {
        // Changed in the stored record before the screen opens, so the loaded trip carries a
        // longitude of 0.
        trip(5001).addProperty("lng", 0); // a whole-number coordinate
        openDetails(0); // City Loop AM
        assertEquals("City Loop AM", details.getTitle().toString());
        assertEquals("STARTED", ((TextView) details.findViewById(R.id.tv_trip_status)).getText().toString());
        assertEquals("LD21 KXF", value("vehicleNo"));
        assertEquals("Arjun Mehta", value("deliveryMediumName"));
        assertEquals("Central London", value("routeName"));
        assertEquals("5", value("orderCount"));
        assertEquals("34.5 km/h", value("speed"));
        assertEquals("Online", value("gpsStatus"));
        // The expected capacity text ends with a trailing space after the volume.
        assertEquals("60 units 900 kg 6 m³ ", value("capacity"));
        assertEquals("40%", ((TextView) details.findViewById(R.id.tv_percentage)).getText().toString());
        assertEquals(View.GONE, editIcon("vehicleNo").getVisibility());   // a started trip keeps its vehicle
    }

    @Test
    public void aTripNotStartedTakesAnotherVehicleDeliveryAssociateAndName() {
        openDetails(1); // Riverside PM
        assertEquals("LB68 PRT", value("vehicleNo"));

        Dialog vehicle = edit("vehicleNo");
        pick(vehicle, "LC19 MBA");
        save(vehicle, "vehicleNo", "LC19 MBA");
        // The picked vehicle is stored on the trip by id, 6002, not by its plate.
        assertEquals(6002, trip(5002).get("vehicleId").getAsLong());

        Dialog associate = edit("deliveryMediumName");
        pick(associate, "Dana Novak");
        save(associate, "deliveryMediumName", "Dana Novak");
        // Likewise the associate is stored as deliveryMediumId 4004.
        assertEquals(4004, trip(5002).get("deliveryMediumId").getAsLong());

        Dialog name = edit("tripName");
        // A name edit has no lookup, so the dialog's vehicle loader stays hidden.
        assertEquals(View.GONE, name.findViewById(R.id.vehicle_loader).getVisibility());
        ((EditText) name.findViewById(R.id.tv_dialog_error)).setText("Riverside Late");
        // The new name was typed into the tv_dialog_error field; saving also changes the screen's
        // title, checked below.
        save(name, "tripName", "Riverside Late");
        assertEquals("Riverside Late", trip(5002).get("tripName").getAsString());
        assertEquals("Riverside Late", details.getTitle().toString());

        // a name another trip has: the dialog comes back with the server's message
        Dialog taken = edit("tripName");
        EditText field = taken.findViewById(R.id.tv_dialog_error);
        field.setText("City Loop AM");
        // Clicked directly rather than through save, since save would wait for a value that is
        // never shown.
        taken.findViewById(R.id.button_save).performClick();
        Harness.waitUntil(() -> field.getError() != null);
        assertEquals("A trip named City Loop AM already exists", field.getError().toString());
        // A refused save keeps the dialog open, and the stored name stays as it was.
        assertEquals(true, taken.isShowing());
        assertEquals("Riverside Late", trip(5002).get("tripName").getAsString());
    }
}
