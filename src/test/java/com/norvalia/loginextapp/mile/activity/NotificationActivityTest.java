/*
 * Robolectric tests of NotificationActivity, reached the way a user reaches it: log in, choose
 * Notifications in MainActivity's drawer, then build the screen from the intent that choice
 * started. The helpers find the tab fragment that has a view, its RecyclerView, and the message
 * text of rows, scrolling so each row is bound. addAlert writes a new alert into the user's alerts
 * array on the server. The tests cover the high alerts' order, paging and refresh, a low-alert
 * refresh refused after the server resets, a refresh that empties the list, and the new-alert
 * bubble driven by Push notifications and its tap.
 */
package com.norvalia.loginextapp.mile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.data.PreferenceHelper;
import com.norvalia.loginextapp.mile.fragments.HighAlertsFragment;
import com.norvalia.loginextapp.mile.fragments.LowAlertsFragment;
import com.norvalia.loginextapp.mile.services.Push;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** The Notifications screen: high and low alerts from the server, paged, refreshed, and the new-alert bubble. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private NotificationActivity screen;

    @Before
    public void setUp() {
        server = Harness.freshServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Harness.logIn(Harness.USER, Harness.PASSWORD)).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        // The intent is the one the drawer choice above started, so the screen gets exactly the
        // extras MainActivity put on it.
        screen = Robolectric.buildActivity(NotificationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * A fragment of the class whose view is not yet created is skipped, so a returned tab always
     * has a view to search. The AssertionError names the class when no such tab is found.
     */
    private <T extends Fragment> T tab(Class<T> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return tab.cast(fragment);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName() + " on screen");
    }

    private RecyclerView list(Class<? extends Fragment> tab) {
        return tab(tab).getView().findViewById(R.id.recycler_alerts_list);
    }

    /**
     * Scrolls to the top and drains the main looper so row 0 gets bound. It returns null rather
     * than throwing when no holder is bound yet, so waitUntil conditions built on it simply keep
     * waiting.
     */
    private static String firstMessage(RecyclerView list) {
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tv_message)).getText().toString();
    }

    /** The messages of every row of the list, scrolling through it. */
    private static List<String> messages(RecyclerView list) {
        List<String> messages = new ArrayList<>();
        // getItemCount is read on every pass, so rows the adapter gains during the scroll are
        // collected too.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            // Each position is scrolled to first because RecyclerView binds only rows near the
            // viewport. For an unbound row findViewHolderForAdapterPosition gives null.
            messages.add(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_message)).getText().toString());
        }
        return messages;
    }

    private void addAlert(int id, String message, String level) {
        JsonObject alert = new JsonObject();
        alert.addProperty("id", id);
        alert.addProperty("message", message);
        alert.addProperty("time", 1718100000000L);
        alert.addProperty("level", level);
        // The write is made under the server's monitor so it does not interleave with requests the
        // app makes meanwhile.
        synchronized (server) {
            server.data().getAsJsonObject("alerts").getAsJsonArray(Harness.USER).add(alert);
        }
    }

    @Test
    public void highAlertsShowNewestFirstPageOnByTheLastAlertIdAndRefresh() {
        RecyclerView list = list(HighAlertsFragment.class);
        // The first page holds ten alerts, and row 0 is read only after they arrive.
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Manifest MF-2208 handed over with 3 missing parcels", ((TextView) first.findViewById(R.id.tv_message)).getText().toString());
        // The expected text uses the same pattern, the default locale and the same millisecond
        // value, so the check holds in any locale. 12 * 600000 adds 7,200,000 ms to the base
        // value.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault()).format(new Date(1718002800000L + 12 * 600000L)),
                ((TextView) first.findViewById(R.id.tv_date)).getText().toString());

        // reaching the last row asks for the alerts after it; the page after those is empty
        list.scrollToPosition(9);
        // 13 is the first page of 10 plus 3 more. The count stays at 13 because the request after
        // those returns nothing.
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 13);
        List<String> all = messages(list);
        // Thirteen distinct messages among 13 rows shows that paging repeated no alert.
        assertEquals(13, new HashSet<>(all).size());
        assertEquals("Order ORD-1042 delayed by 45 minutes at Leeds hub", all.get(12));

        // pull to refresh starts again from the newest
        addAlert(9100, "Order ORD-1099 delayed by 2 hours", "high");
        // The spinner must be on straight after this call, before the reload answers.
        tab(HighAlertsFragment.class).onRefresh(); // what the swipe layout calls on a pull
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        assertTrue(swipe.isRefreshing());
        Harness.waitUntil(() -> "Order ORD-1099 delayed by 2 hours".equals(firstMessage(list)));
        assertFalse(swipe.isRefreshing());
        // After the refresh the list holds one page of 10 again, with the new alert first, in
        // place of the 13 loaded before.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void lowAlertsTabListsTheLowAlertsAndARefusedRefreshStopsTheSpinnerAndKeepsThem() {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView list = list(LowAlertsFragment.class);
        // The low tab is selected above, and its list is read once its three rows arrive.
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("Delivery associate Tom Baker logged in", "Vehicle LX21 KMP service due in 7 days", "Route plan for 14 June published"), messages(list));

        server.reset(); // the session ends
        tab(LowAlertsFragment.class).onRefresh();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // The test waits on the spinner, not on a count, because a refused refresh changes no
        // rows. The next check confirms that the three rows were kept.
        Harness.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void lowAlertsRefreshedToNoneEmptyTheList() {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView list = list(LowAlertsFragment.class);
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Gson's asList is a view backed by the array, so removeIf deletes every low alert from
        // the server data in place, under the server's lock.
        synchronized (server) {
            server.data().getAsJsonObject("alerts").getAsJsonArray(Harness.USER)
                    .asList().removeIf(alert -> "low".equals(alert.getAsJsonObject().get("level").getAsString()));
        }
        tab(LowAlertsFragment.class).onRefresh();
        // An empty answer must clear the old rows, so the count falls from 3 to 0.
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void alertPushShowsTheBubbleOnItsTabAndTappingItReloads() {
        RecyclerView high = list(HighAlertsFragment.class);
        Harness.waitUntil(() -> high.getAdapter().getItemCount() == 10);
        // This is the high-alerts bubble; the first check shows that a low push leaves it hidden.
        TextView bubble = screen.findViewById(R.id.popup_bubble_high_alert);

        // a low alert does not show on the high alerts tab
        Push.notification("lowAlert", "{\"message\":\"Route plan for 15 June published\"}");
        // Drains what the push posted to the main thread before the visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, bubble.getVisibility());

        addAlert(9101, "Vehicle KX20 ABC breakdown reported", "high");
        Push.notification("highAlert", "{\"message\":\"Vehicle KX20 ABC breakdown reported\"}");
        // Two pushes for one alert give "2 New Alerts", so the bubble counts pushes rather than
        // distinct alerts.
        Push.notification("highAlert", "{\"message\":\"Vehicle KX20 ABC breakdown reported\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("2 New Alerts", bubble.getText().toString());

        bubble.performClick();
        // Advances the main looper by one second so that work the tap posted with a delay up to
        // then also runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, bubble.getVisibility());
        // The tap resets only the high count to 0. The earlier low push leaves LOW_ALERTS_COUNTS
        // at 1.
        assertEquals(0, PreferenceHelper.getInstance(app).readInt("HIGH_ALERTS_COUNTS"));
        assertEquals(1, PreferenceHelper.getInstance(app).readInt("LOW_ALERTS_COUNTS"));
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView reloaded = list(HighAlertsFragment.class);
        // The list is fetched again after the tap, and its first row must become the alert added
        // with id 9101.
        Harness.waitUntil(() -> "Vehicle KX20 ABC breakdown reported".equals(firstMessage(reloaded)));
    }
}
