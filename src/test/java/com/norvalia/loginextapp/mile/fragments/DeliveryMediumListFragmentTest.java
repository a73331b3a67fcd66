/*
 * Tests the delivery medium list under Robolectric against a server that setUp seeds anew before
 * each test, so one test's edits never reach the next. The first test edits a client flag, logs in
 * and opens the list from the drawer. It then checks each row's status, trip, tracking time,
 * status dot, battery icon and name colour, and ends with the call button and the search. The
 * second test rewrites the drawer's menu entry to the Login_logout url and checks that the same
 * rows then show login state instead. Expected times come from the server's records through when,
 * not from fixed strings.
 */
package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.fragments.ResourceScreens.row;
import static com.norvalia.loginextapp.mile.fragments.ResourceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.StandInServer;

/** The delivery medium list: from the drawer, its rows, search by name, the call button, and the tracker variant. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryMediumListFragmentTest {

    /**
     * Replaced in setUp before every test; when reads records from it, so expected values follow
     * whatever this test's server was seeded with.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.freshServer();
    }

    @After
    public void tearDown() {
        // FirebaseApp keeps its instances in a static registry, so without this the next test's
        // fresh application would still find the previous test's instance.
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Formats a delivery medium's timestamp the way a row shows it. field is one key or one dotted
     * pair: "trackingDate" is read from the record itself, while
     * "deliveryMediumLoginDetails.mobileTime" splits into two parts, takes the object at path[0]
     * as holder and reads "mobileTime" from it. A field absent from the holder makes get return
     * null and getAsLong throw.
     */
    private String when(long dmId, String field) {
        JsonObject dm = ResourceScreens.record(server, "deliveryMediums", "deliveryMediumMasterId", dmId);
        // split takes a regex, so the dot is escaped; an unescaped "." would match every
        // character.
        String[] path = field.split("\\.");
        JsonObject holder = path.length == 1 ? dm : dm.getAsJsonObject(path[0]);
        long millis = holder.get(path[path.length - 1]).getAsLong();
        // hh with aa gives a 12-hour clock with an AM/PM marker, which Locale.US fixes whatever
        // the host's locale; the time zone is the JVM default.
        return new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US).format(new Date(millis));
    }

    /**
     * Robolectric's drawable shadow records the resource id the drawable was created from, so
     * icons are compared with R.drawable constants rather than bitmaps.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads every adapter position from 0 to getItemCount() - 1 in order, so the result keeps the
     * order the list shows.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            names.add(text(row(list, position), R.id.tv_delivery_boy));
        }
        return names;
    }

    @Test
    public void listsTheClientsDeliveryMediumsWithStatusDotBatteryAndSearchesAndCalls() {
        // Edited before logIn, so the data the app loads at login already carries the flag.
        server.client(101).addProperty("isSuperClient", true);
        MainActivity main = ResourceScreens.logIn();
        // 5 matches the five names asserted next.
        RecyclerView list = ResourceScreens.openList(main, R.id.nav_delivery_medium, R.id.recycler_dm_list, 5);
        assertEquals("Delivery Associates", main.getSupportActionBar().getTitle().toString());
        assertEquals(List.of("Arjun Mehta", "Bea Collins", "Chidi Okafor", "Dana Novak", "Emil Sorensen"), names(list));

        View arjun = row(list, 0);
        assertEquals("In Transit", text(arjun, R.id.tv_dm_status));
        assertEquals("City Loop AM", text(arjun, R.id.tv_tripname));
        // Uses the record's trackingDate formatted by when, so the expectation follows the seeded
        // millis and the host time zone.
        assertEquals(when(4001, "trackingDate"), text(arjun, R.id.tv_last_tracking));
        // Rows 0 to 2 between them cover the green, yellow and red dots and the full, medium and
        // low battery icons.
        assertEquals(R.drawable.green_circle, icon(arjun, R.id.indicator_online));
        assertEquals(R.drawable.battery_full, icon(arjun, R.id.iv_batteryprec));
        // An active associate's name is DKGRAY; compare the inactive row's GRAY below.
        assertEquals(Color.DKGRAY, ((TextView) arjun.findViewById(R.id.tv_delivery_boy)).getCurrentTextColor());

        View bea = row(list, 1);
        assertEquals("Available", text(bea, R.id.tv_dm_status));
        assertEquals("Riverside PM", text(bea, R.id.tv_tripname));
        assertEquals(R.drawable.yellow_circle, icon(bea, R.id.indicator_online));
        assertEquals(R.drawable.battery_medium, icon(bea, R.id.iv_batteryprec));

        View chidi = row(list, 2); // its only trip has ended
        // "- -" is the placeholder shown when there is no current trip.
        assertEquals("- -", text(chidi, R.id.tv_tripname));
        assertEquals(R.drawable.red_circle, icon(chidi, R.id.indicator_online));
        assertEquals(R.drawable.battery_low, icon(chidi, R.id.iv_batteryprec));

        View dana = row(list, 3); // never tracked, no battery reading
        assertEquals("Absent", text(dana, R.id.tv_dm_status));
        assertEquals("- -", text(dana, R.id.tv_last_tracking));
        // With no battery reading the icon still shows, as battery_fully_discharged, rather than
        // being hidden.
        assertEquals(R.drawable.battery_fully_discharged, icon(dana, R.id.iv_batteryprec));

        View emil = row(list, 4); // an inactive delivery medium's name is greyed
        assertEquals("Inactive", text(emil, R.id.tv_dm_status));
        assertEquals(Color.GRAY, ((TextView) emil.findViewById(R.id.tv_delivery_boy)).getCurrentTextColor());

        // the call button opens the dialer on the row's number
        row(list, 1).findViewById(R.id.call).performClick();
        // Robolectric only records started activities, so the dial intent is read back rather than
        // launched; ACTION_DIAL opens the dialer without placing a call. Row 1 is Bea, so the
        // number is hers.
        Intent dial = Harness.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+447700900102", dial.getData().toString());

        // search by name, and closing the search lists them all again
        ResourceScreens.search(main, R.id.action_search_trips, "okaf");
        // The lower-case query "okaf" still finds "Chidi Okafor", so the match ignores case and
        // may fall mid-name.
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Chidi Okafor"), names(list));
        // A null query closes the search, and the wait that follows checks all five rows return.
        ResourceScreens.search(main, R.id.action_search_trips, null);
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void aTrackerUsersEntryListsTheLoginStateAndItsTime() {
        // The menu data is edited while holding the server object's monitor, so the edit cannot
        // interleave with other code that locks the same object.
        synchronized (server) { // the user's menu offers Login_logout instead of deliveryMedium
            // Walks menus.full[1].accessHirarchyDTO[0], the entry that the drawer's delivery
            // medium item is built from.
            JsonObject entry = server.data().getAsJsonObject("menus").getAsJsonArray("full").get(1).getAsJsonObject()
                    .getAsJsonArray("accessHirarchyDTO").get(0).getAsJsonObject();
            entry.addProperty("url", "Login_logout");
            entry.addProperty("name", "Field Force");
        }
        MainActivity main = ResourceScreens.logIn();
        // The entry's name was set to "Field Force", yet the drawer shows "Sales Force", so for
        // this url the title does not come from the entry's name.
        assertEquals("Sales Force", ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_delivery_medium).getTitle().toString());
        // The same drawer item id and list id still lead to the list; only what the rows show
        // changes.
        RecyclerView list = ResourceScreens.openList(main, R.id.nav_delivery_medium, R.id.recycler_dm_list, 5);
        assertEquals("Sales Force", main.getSupportActionBar().getTitle().toString());

        View arjun = row(list, 0);
        // The trip column now carries the login state, and the time comes from the nested
        // mobileTime instead of trackingDate.
        assertEquals("Login", text(arjun, R.id.tv_tripname));
        assertEquals(when(4001, "deliveryMediumLoginDetails.mobileTime"), text(arjun, R.id.tv_last_tracking));
        // The status column is GONE in this mode rather than left blank.
        assertEquals(View.GONE, arjun.findViewById(R.id.tv_dm_status).getVisibility());
        assertEquals("Logout", text(row(list, 2), R.id.tv_tripname));
        View dana = row(list, 3);
        // A medium with no login shows "Not Logged In" with the "- -" time placeholder.
        assertEquals("Not Logged In", text(dana, R.id.tv_tripname));
        assertEquals("- -", text(dana, R.id.tv_last_tracking));
    }
}
