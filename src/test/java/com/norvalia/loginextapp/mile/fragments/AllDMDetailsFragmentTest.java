/*
 * Logs in, opens the delivery medium list, and starts AllDMDetailsActivity from its toolbar
 * action. It then reads the map's marker views through MapScreens to check the count label, marker
 * icons, camera fit, clustering, and the card a tapped marker fills. open waits first for the
 * count text and then for at least one marker, so assertions run after both asynchronous loads.
 * Marker positions are taken from the server's deliveryMediums records by id, so the test and the
 * map use the same coordinates. setUp resets the server, and the clustering test edits it under
 * its lock before calling open.
 */
package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.fragments.MapScreens.icon;
import static com.norvalia.loginextapp.mile.fragments.MapScreens.markerAt;
import static com.norvalia.loginextapp.mile.fragments.MapScreens.markers;
import static com.norvalia.loginextapp.mile.fragments.MapScreens.place;
import static com.norvalia.loginextapp.mile.fragments.MapScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.AllDMDetailsActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** All delivery mediums on a map, from the Delivery Medium list's menu: the markers, their count and a tapped one's card. */
@RunWith(RobolectricTestRunner.class)
public class AllDMDetailsFragmentTest {

    private StandInServer server;
    private AllDMDetailsActivity screen;
    private MapView map;

    @Before
    public void setUp() {
        // The reference is kept so tests can read and extend the same records the screen loads.
        server = Harness.freshServer();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Logs in, opens the delivery medium list (of so many rows) and its all-on-a-map action; waits for the markers. */
    private void open(int listed) {
        MainActivity main = ResourceScreens.logIn();
        ResourceScreens.openList(main, R.id.nav_delivery_medium, R.id.recycler_dm_list, listed);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_all_dms, 0);
        // The menu action only records the intent it starts, so the activity is built from that
        // intent by hand.
        screen = Robolectric.buildActivity(AllDMDetailsActivity.class, Harness.nextStartedActivity()).setup().get();
        TextView count = screen.findViewById(R.id.tv_available_drivers);
        // The count label is filled asynchronously. Waiting for any text ensures the fragment and
        // map exist before they are looked up.
        Harness.waitUntil(() -> count.getText().length() > 0);
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout_mainContent);
        map = MapScreens.map(shown);
        Harness.waitUntil(() -> !markers(map).isEmpty());
    }

    private LatLng placeOf(long id) {
        // A delivery medium's marker is found by the lat and lng of its server record.
        return place(ResourceScreens.record(server, "deliveryMediums", "deliveryMediumMasterId", id), "lat", "lng");
    }

    /** Taps the delivery medium's marker and waits until the card shows its name. */
    private TableLayout tapAndWait(long id, String name) {
        MapScreens.tap(markerAt(map, placeOf(id)));
        TableLayout card = screen.findViewById(R.id.table_layout_driveralldetails_card);
        Harness.waitUntil(() -> value(card, "deliveryMediumMasterName").equals(name)
                && !value(card, "speed").isEmpty() && !"Loading...".equals(((TextView) card.findViewWithTag("lastLocation")).getText().toString()));
        return card;
    }

    private static String phone(TableLayout card) {
        // The tag name is matched exactly as written in the layout code; the phone text sits
        // inside that tagged view.
        return ((TextView) card.findViewWithTag("layout_dynamic_editale_text").findViewById(R.id.tv_editable_text)).getText().toString();
    }

    private static String battery(TableLayout card) {
        return ((TextView) card.findViewWithTag("ll_custom_bar").findViewById(R.id.tv_percentage)).getText().toString();
    }

    @Test
    public void theActiveOnesWithAPlaceShowOnTheMapAndATappedOneLoadsItsCard() {
        ShadowGeocoder.setIsPresent(false); // the address lookup then answers "NA" at once
        open(5);
        assertEquals("Delivery Associates", screen.getSupportActionBar().getTitle().toString());
        assertEquals("Available Delivery Associates:", ((TextView) screen.findViewById(R.id.lblText)).getText().toString());
        // Five rows are listed, and the count reads 4 while only 3 markers are drawn, as the
        // following asserts show.
        assertEquals("4", ((TextView) screen.findViewById(R.id.tv_available_drivers)).getText().toString()); // Dana has no place yet
        assertEquals("Only the delivery mediums whose last location is known are shown", ShadowToast.getTextOfLatestToast());
        assertEquals(3, markers(map).size());
        Rect inside = new Rect(0, 0, map.getWidth(), map.getHeight());
        int left = map.getWidth(), right = 0;
        for (long id : new long[]{4001, 4002, 4003}) {
            ImageView marker = markerAt(map, placeOf(id));
            assertEquals("pointer_available", icon(marker));
            // The point tested is the marker's bottom centre, where the pin points, and it must
            // lie inside the map's bounds.
            assertTrue(inside.contains(marker.getLeft() + marker.getWidth() / 2, marker.getBottom()));
            left = Math.min(left, marker.getLeft());
            right = Math.max(right, marker.getRight());
        }
        // If the markers span more than half the map's width, the camera has zoomed to fit them
        // rather than staying at a default view.
        assertTrue("the camera fits the markers to the map", right - left > map.getWidth() / 2);

        TableLayout card = tapAndWait(4002, "Bea Collins");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_sheet_driver_detail).getVisibility());
        // Tapping swaps that marker's icon to the selected one while the card fills in.
        assertEquals("available_selected", icon(markerAt(map, placeOf(4002))));
        assertEquals("+447700900102", phone(card));
        assertEquals("IDLE", value(card, "gpsStatus"));
        assertEquals("0 km/h", value(card, "speed"));
        assertEquals("45.5%", battery(card));
        assertEquals("NA", ((TextView) card.findViewWithTag("lastLocation")).getText().toString());

        tapAndWait(4001, "Arjun Mehta");
        // Selecting another marker puts the previous one back to the normal icon. The same card
        // view is then refilled, so the earlier card reference shows 4001's values.
        assertEquals("pointer_available", icon(markerAt(map, placeOf(4002))));
        assertEquals("available_selected", icon(markerAt(map, placeOf(4001))));
        assertEquals("+447700900101", phone(card));
        assertEquals("online", value(card, "gpsStatus"));
        assertEquals("34.5 km/h", value(card, "speed"));
        assertEquals("82%", battery(card));

        screen.findViewById(R.id.view_tint_mode).performClick();
        // Tapping the tint hides the sheet as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.bottom_sheet_driver_detail).getVisibility());
    }

    @Test
    public void moreThanTenTogetherShowAsOneMarkerAndTenOrFewerEachAsTheirOwn() {
        LatLng manchester = new LatLng(53.4808, -2.2426), birmingham = new LatLng(52.4862, -1.8904);
        synchronized (server) {
            // 21 copies of 4002 get ids 4200 to 4220. Copies 0 to 10 (eleven) go to Manchester and
            // the other ten to Birmingham.
            for (int i = 0; i < 21; i++) {
                JsonObject dm = ResourceScreens.record(server, "deliveryMediums", "deliveryMediumMasterId", 4002).deepCopy();
                dm.addProperty("deliveryMediumMasterId", 4200 + i);
                dm.addProperty("lat", i < 11 ? manchester.latitude : birmingham.latitude);
                dm.addProperty("lng", i < 11 ? manchester.longitude : birmingham.longitude);
                server.data().getAsJsonArray("deliveryMediums").add(dm);
            }
        }
        // 5 seeded rows plus 21 copies gives the 26 the list should show.
        open(26);
        // The count rises by the 21 copies, from 4 to 25.
        assertEquals("25", ((TextView) screen.findViewById(R.id.tv_available_drivers)).getText().toString());
        int atManchester = 0, atBirmingham = 0;
        for (ImageView marker : markers(map)) {
            if (MapScreens.position(marker).equals(manchester)) {
                atManchester++;
                assertEquals("bitmap", icon(marker)); // the cluster's count, drawn
            } else if (MapScreens.position(marker).equals(birmingham)) {
                atBirmingham++;
                assertEquals("pointer_available", icon(marker));
            }
        }
        assertEquals(1, atManchester);
        assertEquals(10, atBirmingham);
        // The total of 14 is 1 Manchester cluster, plus 10 single Birmingham markers, plus the 3
        // seeded markers.
        assertEquals(14, markers(map).size());
    }
}
