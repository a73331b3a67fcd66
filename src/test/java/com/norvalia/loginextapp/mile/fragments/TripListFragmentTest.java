/*
 * Robolectric tests of the Trips list in the main screen, logged in as the harness user and run
 * against a fresh server each time. Helpers open Trips from the drawer, wait until the swipe
 * layout stops refreshing, read each visible row as name, status and delivery medium, and select
 * rows with a long press followed by taps. Starting and ending go through the bottom buttons and a
 * confirm dialog. Ending starts the pending-orders activity, which the tests build from the
 * captured intent, inspect, check orders in and deliver from. Results are checked both on screen
 * and in the server's stored trip and order records.
 */
package com.norvalia.loginextapp.mile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.activity.PendingOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** Trips from the drawer: the list, its search, paging and refresh; starting and ending trips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TripListFragmentTest {

    private StandInServer server;
    /**
     * Kept so a test can pause and resume the activity, which makes the list load again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Set by openTrips; rows, row and press read it, so openTrips has to come first.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        server = Harness.freshServer();
        // The login intent carries the harness credentials; setup takes the activity through
        // create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, Harness.logIn(Harness.USER, Harness.PASSWORD)).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Chooses Trips in the drawer and waits for the first page. */
    private TripListFragment openTrips() {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.nav_trips, 0);
        // Idles so the fragment switch from the drawer is committed before its views are looked
        // up.
        ShadowLooper.idleMainLooper();
        list = main.findViewById(R.id.rv_trip_list);
        waitLoaded();
        return (TripListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private void waitLoaded() {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeLayout_trip);
        // The refresh indicator serves as the loading flag for the first load, searches, paging
        // and refresh alike.
        Harness.waitUntil(() -> !swipe.isRefreshing());
    }

    /** Lets any answer still on its way arrive. */
    private static void settle() {
        // The condition only turns true once 300 ms of wall time have passed, so waitUntil acts as
        // a pause here.
        long end = System.currentTimeMillis() + 300;
        Harness.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Name, status and delivery medium of each row on screen. */
    private List<String> rows() {
        // Reads only the child views on screen, not every adapter item; the tall screen fits all
        // five seeded trips.
        List<String> rows = new ArrayList<>();
        for (int index = 0; index < list.getChildCount(); index++) {
            rows.add(text(list.getChildAt(index), R.id.tv_tripname) + " | " + text(list.getChildAt(index), R.id.tv_trip_status)
                    + " | " + text(list.getChildAt(index), R.id.tv_dm_name));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View row(String tripName) {
        for (int index = 0; index < list.getChildCount(); index++) {
            if (text(list.getChildAt(index), R.id.tv_tripname).equals(tripName)) {
                return list.getChildAt(index);
            }
        }
        // The failure message lists the rows that were on screen.
        throw new AssertionError("no row " + tripName + " in " + rows());
    }

    /** A long press or a tap on a trip's row, and the layout that follows it. */
    private void press(String tripName, boolean longPress) {
        if (longPress) {
            row(tripName).performLongClick();
        } else {
            row(tripName).performClick();
        }
        // Idles so the change in selection is laid out before the buttons are checked.
        ShadowLooper.idleMainLooper();
    }

    private JsonObject record(String store, String idField, long id) {
        return ResourceScreens.record(server, store, idField, id);
    }

    private String tripStatus(long tripId) {
        return record("trips", "tripId", tripId).get("tripStatus").getAsString();
    }

    private String orderStatus(long shipmentId) {
        return record("orders", "shipmentId", shipmentId).get("orderStatus").getAsString();
    }

    private boolean clickable(int buttonId) {
        return main.findViewById(buttonId).isClickable();
    }

    /** Taps the button and confirms its dialog. */
    private void pressAndConfirm(int buttonId) {
        main.findViewById(buttonId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the AppCompat confirm dialog is clicked directly, and the looper
        // idles so the request starts.
        ShadowLooper.idleMainLooper();
    }

    /** Ends the selected trips: End, confirm, and the pending-orders screen that it starts. */
    private PendingOrderActivity endSelected() {
        pressAndConfirm(R.id.bt_stop_trip);
        // Ending starts PendingOrderActivity, and the shadow keeps its intent; building the
        // activity from that intent passes along the extras the trip list set.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PendingOrderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PendingOrderActivity.class, intent).setup().get();
    }

    /** Each group of the pending orders with its orders (checked marked by a '+'). */
    private static List<String> pending(PendingOrderActivity screen) {
        ExpandableListView groups = screen.findViewById(R.id.elv_pending_orders);
        Harness.waitUntil(() -> groups.getExpandableListAdapter() != null);
        // Every group is expanded so that its orders exist as child views to read.
        for (int group = 0; group < groups.getExpandableListAdapter().getGroupCount(); group++) {
            groups.expandGroup(group);
        }
        ShadowLooper.idleMainLooper();
        List<String> shown = new ArrayList<>();
        for (int index = 0; index < groups.getChildCount(); index++) {
            View view = groups.getChildAt(index);
            // Group headers are plain TextViews; order rows are CheckedTextViews prefixed by their
            // check state, so an unchecked ORD-1002 reads "-ORD-1002".
            shown.add(view instanceof CheckedTextView ? (((CheckedTextView) view).isChecked() ? "+" : "-") + ((TextView) view).getText() : ((TextView) view).getText().toString());
        }
        return shown;
    }

    private static void tap(PendingOrderActivity screen, String orderNo) {
        ExpandableListView groups = screen.findViewById(R.id.elv_pending_orders);
        for (int index = 0; index < groups.getChildCount(); index++) {
            // Only order rows match; a group header with the same text is skipped.
            if (groups.getChildAt(index) instanceof CheckedTextView && ((TextView) groups.getChildAt(index)).getText().toString().equals(orderNo)) {
                groups.getChildAt(index).performClick();
                return;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    private static void deliver(PendingOrderActivity screen) {
        screen.findViewById(R.id.bt_deliver).performClick();
        // The screen finishes once delivery completes, which is the signal to go on.
        Harness.waitUntil(screen::isFinishing);
    }

    @Test
    public void tripsEntryListsTheClientsTripsSearchesThemByNameAndRefreshes() {
        TripListFragment trips = openTrips();
        assertEquals("Trips", main.getSupportActionBar().getTitle().toString());
        // The trip with no delivery medium shows "--" after the DB label.
        assertEquals(List.of("City Loop AM | Started | DB: Arjun Mehta", "Riverside PM | Not Started | DB: Bea Collins",
                "North Sweep | Not Started | DB: --", "Morning Run West | Ended | DB: Chidi Okafor",
                "Docklands Drop | Ended | DB: Emil Sorensen"), rows());
        // The count reads items loaded over the server's total.
        assertEquals("5 / 5", ((TextView) main.findViewById(R.id.textview_list_count)).getText().toString());

        MenuItem searchItem = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search_trips);
        searchItem.expandActionView();
        ((SearchView) searchItem.getActionView()).setQuery("river", true);
        // Submitting the query loads from the server again, so the refresh has to end before the
        // rows are read.
        waitLoaded();
        assertEquals(List.of("Riverside PM | Not Started | DB: Bea Collins"), rows());
        ((SearchView) searchItem.getActionView()).setQuery("harbour", true);
        waitLoaded();
        // With no match the no-data view shows and the list itself is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Collapsing the search clears the query and brings all five trips back.
        searchItem.collapseActionView();
        waitLoaded();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(5, rows().size());

        // a pull to refresh shows what the server holds now
        record("trips", "tripId", 5003).addProperty("deliveryMediumId", 4004);
        // onRefresh is called directly in place of a pull gesture.
        trips.onRefresh();
        waitLoaded();
        assertEquals("North Sweep | Not Started | DB: Dana Novak", rows().get(2));
    }

    @Test
    public void pagesLoadAsTheListScrollsAndStopAtTheServersTotal() {
        JsonObject template = record("trips", "tripId", 5002);
        // Fifty-five copies of trip 5002 with new ids and names make 60 trips, more than one page.
        for (int n = 1; n <= 55; n++) {
            JsonObject trip = template.deepCopy();
            trip.addProperty("tripId", 5100 + n);
            trip.addProperty("tripName", "Extra " + n);
            server.data().getAsJsonArray("trips").add(trip);
        }
        openTrips();
        // The first page stops at 50 of the 60.
        assertEquals(50, list.getAdapter().getItemCount());
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeLayout_trip);

        // Scrolling far past the end asks for the next page at once, so the refresh flag is
        // already up before anything is idled.
        list.scrollBy(0, 100000);
        assertTrue(swipe.isRefreshing());
        waitLoaded();
        // The second page adds the last ten: 50 + 10 = 60.
        assertEquals(60, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        // At the bottom the last child is Extra 55, the final trip added.
        assertEquals("Extra 55", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_tripname));
        assertEquals("60 / 60", ((TextView) main.findViewById(R.id.textview_list_count)).getText().toString());

        // all 60 loaded: scrolling on asks for no further page
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        assertFalse(swipe.isRefreshing());
        // The no-data view stays hidden while rows are loaded.
        assertEquals(View.GONE, main.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void startingTripsMarksThemStartedAndListsEachTripOnce() {
        // Gives North Sweep a delivery medium so the server lets it start; without one it is
        // refused, as the next test shows.
        record("trips", "tripId", 5003).addProperty("deliveryMediumId", 4004);
        openTrips();
        MenuItem searchItem = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search_trips);
        searchItem.expandActionView();
        ((SearchView) searchItem.getActionView()).setQuery("r", true);
        // The query "r" matches four names; City Loop AM has no r.
        waitLoaded();
        assertEquals(4, rows().size());
        // The long press starts a selection and the tap adds North Sweep to it.
        press("Riverside PM", true);
        press("North Sweep", false);
        pressAndConfirm(R.id.bt_start_trip);
        // Once the trips have started the selection is gone and the button bar hides.
        Harness.waitUntil(() -> main.findViewById(R.id.trip_bottom_button_layout).getVisibility() == View.GONE);
        waitLoaded();
        // Lets late answers land, so a page arriving after the reload cannot add rows after the
        // check for five distinct trips.
        settle();

        assertEquals("STARTED", tripStatus(5002));
        assertEquals("STARTED", tripStatus(5003));
        // After starting, the search is gone and each trip appears once with its new status.
        assertEquals(List.of("City Loop AM | Started | DB: Arjun Mehta", "Riverside PM | Started | DB: Bea Collins",
                "North Sweep | Started | DB: Dana Novak", "Morning Run West | Ended | DB: Chidi Okafor",
                "Docklands Drop | Ended | DB: Emil Sorensen"), rows());
        assertEquals(View.GONE, main.findViewById(R.id.trip_bottom_button_layout).getVisibility());
    }

    /** The message of the next dialog after the given one that is not the progress dialog. */
    private static String nextMessage(android.app.AlertDialog previous) {
        // Skips the dialog already seen and any ProgressDialog shown while a request runs; with
        // null, the first non-progress alert dialog counts.
        Harness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != previous && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aRefusedStartShowsTheServersMessageAndChangesNothing() {
        openTrips();
        // North Sweep has no delivery associate: 412
        press("North Sweep", true);
        pressAndConfirm(R.id.bt_start_trip);
        // The server's refusal comes back as the dialog's message, and the stored status stays
        // NOTSTARTED.
        assertEquals("Trip North Sweep needs a delivery associate and a vehicle before it starts", nextMessage(null));
        assertEquals("NOTSTARTED", tripStatus(5003));
        // Kept so the next wait ignores this dialog and waits for a new one.
        android.app.AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Riverside PM was started elsewhere after the list loaded: 409
        record("trips", "tripId", 5002).addProperty("tripStatus", "STARTED");
        press("Riverside PM", true);
        pressAndConfirm(R.id.bt_start_trip);
        assertEquals("Trip Riverside PM cannot be started: it is STARTED", nextMessage(first));
    }

    @Test
    public void startAndEndFollowTheSelectedTripsStatusAndTheStructuresPermission() {
        openTrips();
        View buttons = main.findViewById(R.id.trip_bottom_button_layout);
        assertEquals(View.GONE, buttons.getVisibility());
        press("Riverside PM", true);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        // A single trip that has not started can start but not end.
        assertTrue(clickable(R.id.bt_start_trip));
        assertFalse(clickable(R.id.bt_stop_trip));

        press("City Loop AM", false);       // a started trip joins: neither applies to both
        assertFalse(clickable(R.id.bt_start_trip));
        assertFalse(clickable(R.id.bt_stop_trip));
        press("Riverside PM", false);       // only the started trip is left: it can end
        assertFalse(clickable(R.id.bt_start_trip));
        assertTrue(clickable(R.id.bt_stop_trip));
        press("Morning Run West", false);   // an ended trip blocks both
        assertFalse(clickable(R.id.bt_start_trip));
        assertFalse(clickable(R.id.bt_stop_trip));
        press("Morning Run West", false);
        press("City Loop AM", false);       // nothing selected: the buttons go
        assertEquals(View.GONE, buttons.getVisibility());

        // without the start permission, Start stays off for a trip that has not started
        server.data().getAsJsonObject("structures").getAsJsonObject("ALL_TRIPS_LIST_VIEW").getAsJsonObject("buttons")
                .getAsJsonObject("startTrip").addProperty("permission", false);
        openTrips();
        press("Riverside PM", true);
        assertFalse(clickable(R.id.bt_start_trip));
    }

    @Test
    public void endingATripDeliversTheCheckedShipmentsAndReturnsTheRestToNotDispatched() {
        openTrips();
        press("City Loop AM", true);
        PendingOrderActivity screen = endSelected();
        // The trip name heads the group and its pending orders follow, all unchecked.
        assertEquals(List.of("City Loop AM", "-ORD-1001", "-ORD-1002"), pending(screen));
        assertEquals("Pending Orders (2)", screen.getSupportActionBar().getTitle().toString());
        tap(screen, "ORD-1001");
        assertEquals(List.of("City Loop AM", "+ORD-1001", "-ORD-1002"), pending(screen));
        // Checked orders become DELIVERED and unchecked ones NOTDISPATCHED, and the trip ENDED, as
        // the checks below show.
        deliver(screen);

        assertEquals("ENDED", tripStatus(5001));
        assertEquals("DELIVERED", orderStatus(7001));
        assertEquals("NOTDISPATCHED", orderStatus(7002));
        assertEquals("NOTDELIVERED", orderStatus(7004));
        // Pausing and resuming reloads the list, which now shows the trip as Ended.
        controller.pause().resume();
        waitLoaded();
        assertEquals("City Loop AM | Ended | DB: Arjun Mehta", rows().get(0));
    }

    @Test
    public void pendingShipmentsGroupByTripAndTripsWithoutAnyEndWithEmptyLists() {
        // Both trips are marked started so that all three can be ended together.
        record("trips", "tripId", 5002).addProperty("tripStatus", "STARTED");
        record("trips", "tripId", 5003).addProperty("tripStatus", "STARTED");
        openTrips();
        press("City Loop AM", true);
        press("Riverside PM", false);
        press("North Sweep", false);
        PendingOrderActivity screen = endSelected();
        // North Sweep has no pending orders, so it gets no group, yet it is still ended below.
        assertEquals(List.of("City Loop AM", "-ORD-1001", "-ORD-1002", "Riverside PM", "-ORD-1006", "-ORD-1007"), pending(screen));
        // Select-all checks every order; tapping ORD-1007 then unchecks just that one.
        screen.findViewById(R.id.cb_select_all).performClick();
        tap(screen, "ORD-1007");
        assertEquals(List.of("City Loop AM", "+ORD-1001", "+ORD-1002", "Riverside PM", "+ORD-1006", "-ORD-1007"), pending(screen));
        deliver(screen);

        assertEquals(List.of("ENDED", "ENDED", "ENDED"), List.of(tripStatus(5001), tripStatus(5002), tripStatus(5003)));
        assertEquals(List.of("DELIVERED", "DELIVERED", "DELIVERED", "NOTDISPATCHED"),
                List.of(orderStatus(7001), orderStatus(7002), orderStatus(7006), orderStatus(7007)));
    }

    @Test
    public void tripsSharingANameKeepTheirOwnGroupsAndAFailedLookupFreesTheScreen() {
        record("trips", "tripId", 5002).addProperty("tripStatus", "STARTED");
        openTrips();
        press("City Loop AM", true);
        press("Riverside PM", false);
        // Renamed after selection, so both trips share a name; the second group has its trip id
        // appended to keep the groups apart.
        record("trips", "tripId", 5002).addProperty("tripName", "City Loop AM");
        PendingOrderActivity screen = endSelected();
        assertEquals(List.of("City Loop AM", "-ORD-1001", "-ORD-1002", "City Loop AM (5002)", "-ORD-1006", "-ORD-1007"), pending(screen));
        screen.findViewById(R.id.cb_select_all).performClick();
        deliver(screen);
        assertEquals(List.of("ENDED", "ENDED"), List.of(tripStatus(5001), tripStatus(5002)));
        assertEquals(List.of("DELIVERED", "DELIVERED"), List.of(orderStatus(7006), orderStatus(7007)));

        // a trip the server does not know fails the lookup: the wait dialog goes
        Robolectric.buildActivity(PendingOrderActivity.class, new Intent(main, PendingOrderActivity.class).putExtra("QueryTripIds", "5999")).setup();
        // The latest dialog right after setup is the wait dialog; it must be dismissed once the
        // lookup fails.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        Harness.waitUntil(() -> !wait.isShowing());
    }

    @Test
    public void aTripWithNoPendingShipmentsEndsAtOnce() {
        // With both of the trip's orders already delivered, it has nothing pending.
        record("orders", "shipmentId", 7001).addProperty("orderStatus", "DELIVERED");
        record("orders", "shipmentId", 7002).addProperty("orderStatus", "DELIVERED");
        openTrips();
        press("City Loop AM", true);
        PendingOrderActivity screen = endSelected();
        Harness.waitUntil(screen::isFinishing);
        assertEquals("ENDED", tripStatus(5001));
        // The screen finishes without ever setting the list's adapter.
        assertEquals(null, ((ExpandableListView) screen.findViewById(R.id.elv_pending_orders)).getExpandableListAdapter());
    }
}
