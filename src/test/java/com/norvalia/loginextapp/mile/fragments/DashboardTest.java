/*
 * Checks the dashboard under Robolectric against the server from Harness.freshServer. Each test
 * first edits the server's JSON data (times, statuses, menu entries, the user's model type), then
 * logs in with home(), which builds MainActivity and blocks until the dashboard has its charts.
 * Helpers read the tab labels, turn the chart pager to a page, and read its centre text and legend
 * rows. Other helpers find what a tap has put in the tab content or in main_container. All waiting
 * goes through Harness.waitUntil on conditions, not fixed delays, apart from one sleep in the
 * paging test.
 */
package com.norvalia.loginextapp.mile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.StandInServer;

/**
 * The dashboard, the home screen after login: today's pickups and deliveries in four charts,
 * numbers and percentages, the drill-down to the order list, the attendance report, the delayed
 * delivery mediums, and the date-range dialog of the list it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The shadow of this application records the activities that rows start, and the
     * delayed-mediums test reads them back with getNextStartedActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        // a phone that is tapped is in touch mode: a field does not take the focus that a removed view had
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        server = Harness.freshServer();
    }

    @After
    public void tearDown() {
        // Removes every FirebaseApp instance, so the next test's activities start without those of
        // this one.
        FirebaseApp.clearInstancesForTest();
    }

    // ------------------------------------------------------------------ the server's data

    private JsonObject record(String store, String idField, long id) {
        // Returns the first record of the store whose id field equals the id, compared as a long,
        // so the id field must hold a number. When no record matches, the test fails with an
        // AssertionError that names the store and the id.
        for (JsonElement e : server.data().getAsJsonArray(store)) {
            if (e.getAsJsonObject().get(idField).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + store + " " + id);
    }

    /** Sets a time field of a record to the given minutes from now. */
    private void at(String store, String idField, long id, String field, int minutes) {
        synchronized (server) {
            // The time is wall-clock now plus minutes × 60000; for example -300 gives five hours
            // ago and 30 gives half an hour ahead. The L suffix makes the product a long. The edit
            // is made under the server's lock, like the other edits of its data in these tests.
            record(store, idField, id).addProperty(field, System.currentTimeMillis() + minutes * 60000L);
        }
    }

    /** Gives the user's Resource menu the attendance entry (url Login_logout) that makes the app a tracker. */
    private void makeTracker() {
        // The entry is added to the accessHirarchyDTO array of each menu in the "full" list whose
        // url is Resource. It must run before home(), because the tabs are read when the dashboard
        // opens after login.
        JsonObject entry = new JsonObject();
        entry.addProperty("name", "Attendance");
        entry.addProperty("url", "Login_logout");
        for (JsonElement e : server.data().getAsJsonObject("menus").getAsJsonArray("full")) {
            if ("Resource".equals(e.getAsJsonObject().get("url").getAsString())) {
                e.getAsJsonObject().getAsJsonArray("accessHirarchyDTO").add(entry);
            }
        }
    }

    // ------------------------------------------------------------------ the screens

    /** Logs in; MainActivity opens on the dashboard, whose first tab is loaded. */
    private void home(String user, String password) {
        main = Robolectric.buildActivity(MainActivity.class, Harness.logIn(user, password)).setup().get();
        // Tests read the pager right after this call, so the wait has to end with the charts in
        // place.
        loaded();
    }

    private void home() {
        // This default user has both pickups and deliveries; theTabsFollowTheUsersModelType
        // changes its model type before logging in.
        home(Harness.USER, Harness.PASSWORD);
    }

    private List<String> tabs() {
        // Returns the labels in tab order. chooseTab turns a label into an index through this
        // order, so a label that is not shown gives -1 and the click that follows fails.
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tv_tabHeader)).getText().toString());
        }
        return labels;
    }

    private void chooseTab(String label) {
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(tabs().indexOf(label)).performClick();
        // Idling runs the tab's fragment transaction before the caller reads it. Callers still
        // call loaded() to wait for the tab's data.
        ShadowLooper.idleMainLooper();
    }

    /** The screen on top in the tab content. */
    private Fragment shown() {
        ViewGroup content = main.findViewById(R.id.realtabcontent);
        // The last child of realtabcontent is drawn above the others, and
        // FragmentManager.findFragment maps it back to its fragment. The result is null when the
        // container is missing or empty, and the waits treat that as not ready yet.
        return content == null || content.getChildCount() == 0 ? null : FragmentManager.findFragment(content.getChildAt(content.getChildCount() - 1));
    }

    private DashboardFragment dashboard() {
        // Throws ClassCastException when another screen is on top, so call it only after loaded().
        return (DashboardFragment) shown();
    }

    /** Waits until the dashboard on top has its charts and has stopped its spinner. */
    private void loaded() {
        // The dashboard counts as ready only when three things hold at once: it is the fragment on
        // top, its pager has an adapter, and its SwipeRefreshLayout has stopped refreshing.
        Harness.waitUntil(() -> shown() instanceof DashboardFragment && dashboard().getView().<ViewPager>findViewById(R.id.view_pager).getAdapter() != null
                && !dashboard().getView().<SwipeRefreshLayout>findViewById(R.id.swipeLayout_dashboard).isRefreshing());
    }

    /** Reloads the dashboard, as its pull to refresh does, and waits for the new charts. */
    private void reload() {
        ViewPager pager = dashboard().getView().findViewById(R.id.view_pager);
        // The old adapter is kept so the new charts can be told apart by identity: the wait ends
        // only when the pager holds a different adapter object and refreshing has stopped.
        Object before = pager.getAdapter();
        // the pull's spinner animation does not end under Robolectric (nothing draws), so the
        // listener that it would call is called
        dashboard().onRefresh();
        Harness.waitUntil(() -> pager.getAdapter() != before && !dashboard().getView().<SwipeRefreshLayout>findViewById(R.id.swipeLayout_dashboard).isRefreshing());
    }

    /** Turns the dashboard to a chart page and gives that page's view. */
    private View page(int position) {
        ViewPager pager = dashboard().getView().findViewById(R.id.view_pager);
        // false skips the scroll animation. The idle then lets the pager add the page at that
        // position before it is read.
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        // the pager's page at that position, which it has just shown
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static String text(View view, int id) {
        // The id must name a TextView under the view; a missing id throws NullPointerException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String centre(View page) {
        // Newlines in the chart's centre text become spaces, so a centre split over lines compares
        // with a one-line string such as "Total 2".
        return ((PieChart) page.findViewById(R.id.pc_total_orders)).getCenterText().toString().replace('\n', ' ');
    }

    /** The legend rows of a chart page as "name value". */
    private static List<String> legend(View page) {
        // Reads the rows that the RecyclerView has laid out as child views, in screen order. Name
        // and value are joined by one space, giving strings such as "Completed 1" or "Cancelled
        // 0.0 %".
        RecyclerView rows = page.findViewById(R.id.rv_legends);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(text(rows.getChildAt(i), R.id.tv_legend_status) + " " + text(rows.getChildAt(i), R.id.tv_legend_value));
        }
        return out;
    }

    /** The legend row of a chart page that names the status or reason. */
    private static View legendRow(View page, String name) {
        RecyclerView rows = page.findViewById(R.id.rv_legends);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The name must match exactly and the first laid-out row that matches is returned;
            // with no match the test fails.
            if (text(rows.getChildAt(i), R.id.tv_legend_status).equals(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no legend row " + name);
    }

    private Fragment inMainContainer() {
        // Idles first so that a transaction started by the tap before this call has run. The
        // fragment found is then the one that a legend row or a drawer entry put in
        // main_container.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The delayed list, once its page has come and its spinner has stopped. */
    private RecyclerView delayedList(int rows) {
        // The count must equal rows exactly, not just reach it. This lets the paging test tell one
        // page of 50 from a second page that brings the total to 61.
        Harness.waitUntil(() -> shown() instanceof DashboardDelayedDMFragment
                && !shown().getView().<SwipeRefreshLayout>findViewById(R.id.swipeLayout_dm).isRefreshing()
                && shown().getView().<RecyclerView>findViewById(R.id.recycler_dm_list).getAdapter().getItemCount() == rows);
        return shown().getView().findViewById(R.id.recycler_dm_list);
    }

    private static int icon(View row, int id) {
        // Gives the drawable resource id that Robolectric's shadow recorded for the image, so it
        // can be compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void todaysPickupsShowFourChartsWithLegendsAndTotalsAndReloadOnPull() {
        // Order 7005's window runs from five hours ago to one hour ago, and order 7008's window
        // starts half an hour ago. These times split the two pickups across the delayed chart's
        // legend.
        at("orders", "shipmentId", 7005, "startTimeWindow", -300);
        at("orders", "shipmentId", 7005, "endTimeWindow", -60);
        at("orders", "shipmentId", 7008, "startTimeWindow", -30);
        home();
        assertEquals("Dashboard", main.getSupportActionBar().getTitle().toString());
        assertEquals(List.of("Pickup", "Delivery", "Delayed"), tabs());
        assertEquals("Today's Activities", text(dashboard().getView(), R.id.tv_today_activtiy));

        View all = page(0);
        assertEquals("Total Pickups", text(all, R.id.tv_orders_label));
        assertEquals("Total 2", centre(all));
        assertEquals(List.of("Not Dispatched 1", "In Transit 0", "Completed 1", "Not Completed 0", "Cancelled 0"), legend(all));
        // The pie keeps one entry per status, five in all, even where the legend shows a count of
        // 0.
        assertEquals(5, ((PieChart) all.findViewById(R.id.pc_total_orders)).getData().getDataSet().getValues().size());
        View notCompleted = page(1);
        assertEquals("Orders Not Completed", text(notCompleted, R.id.tv_orders_label));
        // With nothing not completed, this page shows its no-data layout and message.
        assertEquals(View.VISIBLE, notCompleted.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals("All successful!", text(notCompleted, R.id.tv_no_data_1));
        View delayed = page(2);
        assertEquals("Delayed Orders", text(delayed, R.id.tv_orders_label));
        assertEquals("Total 2", centre(delayed));
        assertEquals(List.of("Delayed Not Dispatched 1", "Delayed Dispatch 0", "On Time Dispatch 1", "Before Time Dispatch 0"), legend(delayed));
        View states = page(3);
        assertEquals("Order States", text(states, R.id.tv_orders_label));
        assertEquals(List.of("RTM 0", "Return 0", "Forward 2"), legend(states));

        synchronized (server) {
            // Marking 7008 PICKEDUP on the server moves it to Completed after the reload: Not
            // Dispatched and Completed go from 1 and 1 to 0 and 2.
            record("orders", "shipmentId", 7008).addProperty("orderStatus", "PICKEDUP");
        }
        reload();
        assertEquals(List.of("Not Dispatched 0", "In Transit 0", "Completed 2", "Not Completed 0", "Cancelled 0"), legend(page(0)));
    }

    @Test
    public void deliveriesSwitchBetweenNumbersAndTheirShareOfTodaysOrders() {
        home();
        chooseTab("Delivery");
        loaded();
        assertEquals("Total Deliveries", text(page(0), R.id.tv_orders_label));
        assertEquals("Total 6", centre(page(0)));

        // The percent choice shows every page as shares of the day's 6 deliveries, to one decimal:
        // 2 of 6 is 33.3 % and 1 of 6 is 16.7 %.
        dashboard().getView().findViewById(R.id.rb_percent).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Total 100.0%", centre(page(0)));
        assertEquals(List.of("Not Dispatched 33.3 %", "In Transit 33.3 %", "Completed 16.7 %", "Not Completed 16.7 %", "Cancelled 0.0 %"), legend(page(0)));
        // Page 1's centre is the not-completed share of all 6 deliveries, 1 of 6, not a share of
        // its own total.
        assertEquals("Total 16.7%", centre(page(1)));
        assertEquals(List.of("Customer not available 16.7 %"), legend(page(1)));
        assertEquals(List.of("RTM 0.0 %", "Return 0.0 %", "Forward 100.0 %"), legend(page(3)));
        // a reload keeps the percentages
        reload();
        assertEquals("Total 16.7%", centre(page(1)));

        // Going back to numbers needs only an idle, not a reload.
        dashboard().getView().findViewById(R.id.rb_number).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Total 1", centre(page(1)));
        assertEquals(List.of("Customer not available 1"), legend(page(1)));
    }

    @Test
    public void aLegendRowOpensTheOrderListFilteredByItsStatusOrReasonAndTheDrawerComesBack() {
        // in French, where the tabs' names are not the dashboards' own
        home("dispatcher@norvalia.example", "Dispatch#2024");
        chooseTab("Livraison");
        loaded();
        legendRow(page(1), "Customer not available").performClick();
        Fragment list = inMainContainer();
        assertTrue(list instanceof OrderListFragment);
        assertEquals("DELIVER", list.getArguments().getString("DASHBOARD_CLICK_SCREENTAG"));
        assertEquals("ORDERSNOTCOMPLETED", list.getArguments().getString("DASHBOARD_CLICK_ITEMTAG"));
        // The reason reaches the list form-encoded, with each space as '+'.
        assertEquals("Customer+not+available", list.getArguments().getString("DASHBOARD_CLICK_ITEM_REASON_TAG"));

        main.onBackPressed();
        // Back returns from the list to the dashboard, and loaded() waits for its charts before
        // the next tab is chosen.
        loaded();
        chooseTab("Collecte");
        loaded();
        legendRow(page(0), "Non terminé").performClick();
        list = inMainContainer();
        assertEquals("PICKUP", list.getArguments().getString("DASHBOARD_CLICK_SCREENTAG"));
        assertEquals("NOTCOMPLETED", list.getArguments().getString("DASHBOARD_CLICK_ITEMTAG"));
        // A status row carries no reason, so that argument is absent and reads null.
        assertNull(list.getArguments().getString("DASHBOARD_CLICK_ITEM_REASON_TAG"));

        // the drawer's first entry brings the dashboard back
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Dashboard", menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(R.id.nav_dashboard, 0);
        // The drawer's dashboard entry puts the tab host back in main_container. Its first page is
        // Pickup's, labelled in French.
        assertTrue(inMainContainer() instanceof DashboardTabHomeFragment);
        loaded();
        assertEquals("Total des collectes", text(page(0), R.id.tv_orders_label));
        assertTrue(menu.getItem(0).isChecked());
    }

    @Test
    public void aTrackerUserSeesTheAttendanceOfItsDeliveryMediums() {
        makeTracker();
        home();
        assertEquals(List.of("Attendance Report"), tabs());
        assertEquals(View.GONE, dashboard().getView().findViewById(R.id.radio_group).getVisibility());
        View report = page(0);
        assertEquals("Delivery Associates", text(report, R.id.tv_orders_label));
        assertEquals("Total 4", centre(report));
        assertEquals(List.of("Login 2", "Logout 1", "Not Logged In 1"), legend(report));
        // its rows lead nowhere
        View login = legendRow(report, "Login");
        assertEquals(View.INVISIBLE, login.findViewById(R.id.iv_right_arrow).getVisibility());
        // performClick returns false when no click listener ran, and main_container still holds
        // the tab host.
        assertFalse(login.performClick());
        assertTrue(inMainContainer() instanceof DashboardTabHomeFragment);
    }

    @Test
    public void delayedDeliveryMediumsAreListedLatestFirstToCallOrOpen() {
        // Trip 5001 ends half an hour ago. Trip 5005 is set to STARTED with an end 2000 minutes
        // ago, about 33 hours, so both trips give delayed rows.
        at("trips", "tripId", 5001, "estimatedEndDate", -30);
        synchronized (server) {
            record("trips", "tripId", 5005).addProperty("tripStatus", "STARTED");
        }
        // later than the trip 5001 orders' time windows of today can make Arjun
        at("trips", "tripId", 5005, "estimatedEndDate", -2000);
        home();
        chooseTab("Delayed");
        RecyclerView list = delayedList(2);
        View emil = list.getChildAt(0);
        View arjun = list.getChildAt(1);
        assertEquals("Emil Sorensen", text(emil, R.id.tv_delivery_boy));
        assertEquals("Arjun Mehta", text(arjun, R.id.tv_delivery_boy));
        // an inactive one is greyed
        assertEquals(Color.GRAY, ((TextView) emil.findViewById(R.id.tv_delivery_boy)).getCurrentTextColor());
        assertEquals(Color.DKGRAY, ((TextView) arjun.findViewById(R.id.tv_delivery_boy)).getCurrentTextColor());
        long tracked = record("deliveryMediums", "deliveryMediumMasterId", 4001).get("trackingDate").getAsLong();
        // The expected text is formatted in the default locale and time zone, in 12-hour form with
        // AM or PM.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy hh:mm aa").format(tracked), text(arjun, R.id.tv_last_tracking));
        assertEquals(R.drawable.green_circle, icon(arjun, R.id.indicator_online));
        assertEquals(R.drawable.red_circle, icon(emil, R.id.indicator_online));
        assertEquals(R.drawable.battery_full, icon(arjun, R.id.iv_batteryprec));
        assertEquals(R.drawable.battery_medium, icon(emil, R.id.iv_batteryprec));

        arjun.findViewById(R.id.call).performClick();
        // Robolectric only records the dial intent; no dialer runs.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+447700900101", dial.getDataString());

        arjun.performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), details.getComponent().getClassName());
        // The row opens DetailActivity with the medium's master id and its detail type as extras.
        assertEquals(4001L, details.getLongExtra("DETAILS_ID", 0));
        assertEquals("Delivery Medium", details.getStringExtra("DETAIL_TYPE"));
    }

    @Test
    public void theDateRangeDialogOfTheListHandsOnAValidRangeAndRefusesAReversedOne() {
        home();
        legendRow(page(0), "Completed").performClick();
        OrderListFragment list = (OrderListFragment) inMainContainer();
        // The list's first load is waited out before its filter is tapped.
        Harness.waitUntil(() -> !list.getView().<SwipeRefreshLayout>findViewById(R.id.swipeLayout_order).isRefreshing());
        list.getView().findViewById(R.id.layout_filter).performClick();
        ShadowLooper.idleMainLooper();
        DateRangePickerDialogFragment dialog = null;
        // The dialog is found by its type among the activity's fragments. If none was added,
        // dialog stays null and the next line fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DateRangePickerDialogFragment) {
                dialog = (DateRangePickerDialogFragment) f;
            }
        }
        View view = dialog.getView();
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        // A from-date of tomorrow falls after today, the end of the range, so OK must be refused.
        day.add(Calendar.DATE, 1);
        ((DatePicker) view.findViewById(R.id.wd_from_datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The reset makes the toast read after OK come from this click alone.
        ShadowToast.reset();
        view.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please select a valid date range", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        // Tomorrow minus 4 days is three days ago, a valid start. OK then closes the dialog, and
        // the filter reads that date, a dash, and today.
        day.add(Calendar.DATE, -4);
        ((DatePicker) view.findViewById(R.id.wd_from_datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        view.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        SimpleDateFormat shown = new SimpleDateFormat("dd/MM/yyyy");
        assertEquals(shown.format(day.getTime()) + " - " + shown.format(today.getTime()), text(list.getView(), R.id.layout_filter));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void theTabsFollowTheUsersModelType() {
        // both pickups and deliveries (FMLM) and the tracker are the other tests' users
        server.user(Harness.USER).addProperty("modelType", "LM");
        // With model type LM the Pickup tab is gone, so page 0 shows deliveries.
        home();
        assertEquals(List.of("Delivery", "Delayed"), tabs());
        assertEquals("Total Deliveries", text(page(0), R.id.tv_orders_label));
        assertEquals("Total 6", centre(page(0)));
    }

    @Test
    public void theDelayedListLoadsAPageAtTheEndOfTheLastAndStopsAtTheTotal() throws InterruptedException {
        synchronized (server) {
            // Sixty copies of medium 4001 and of trip 5001 are added, with ids 9000+i and 9500+i,
            // and each copied trip points at its own medium. With Arjun's row this makes the 61
            // delayed rows asserted below.
            JsonArray mediums = server.data().getAsJsonArray("deliveryMediums");
            JsonArray trips = server.data().getAsJsonArray("trips");
            for (int i = 0; i < 60; i++) {
                JsonObject medium = record("deliveryMediums", "deliveryMediumMasterId", 4001).deepCopy();
                medium.addProperty("deliveryMediumMasterId", 9000 + i);
                medium.addProperty("deliveryMediumMasterName", "Rider " + i);
                mediums.add(medium);
                JsonObject trip = record("trips", "tripId", 5001).deepCopy();
                trip.addProperty("tripId", 9500 + i);
                trip.addProperty("deliveryMediumId", 9000 + i);
                trips.add(trip);
            }
        }
        for (int i = 0; i < 60; i++) {
            // Copy i ends i+1 minutes ago, from 1 minute for copy 0 to 60 minutes for copy 59.
            // Trip 5001 ends 100 minutes ago, earlier than every copy, and Arjun Mehta is expected
            // on top.
            at("trips", "tripId", 9500 + i, "estimatedEndDate", -1 - i);
        }
        at("trips", "tripId", 5001, "estimatedEndDate", -100);
        home();
        chooseTab("Delayed");
        RecyclerView list = delayedList(50);
        assertEquals("Arjun Mehta", text(list.getChildAt(0), R.id.tv_delivery_boy));

        ShadowToast.reset();
        // Scrolling to row 49, the end of the first page of 50, loads the next page, which brings
        // the 11 rows left: 61.
        list.scrollToPosition(49);
        ShadowLooper.idleMainLooper();
        list = delayedList(61);
        // Row 60 is the last of the 61, so no further page may load and the count must stay 61.
        list.scrollToPosition(60);
        ShadowLooper.idleMainLooper();
        delayedList(61);
        // a page past the total would say there are no more
        assertNull(ShadowToast.getLatestToast());

        // a pull while the last load is still on its way shows the new load alone
        ((DashboardDelayedDMFragment) shown()).onRefresh();
        ((DashboardDelayedDMFragment) shown()).onRefresh();
        // Two pulls in a row must end with a single page of 50, not the rows of both loads. The
        // sleep and idle give a late answer time to arrive before the count is checked again.
        list = delayedList(50);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(50, list.getAdapter().getItemCount());
    }
}
