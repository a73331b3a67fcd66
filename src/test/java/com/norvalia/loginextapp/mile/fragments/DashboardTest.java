package com.norvalia.loginextapp.mile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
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
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The dashboard, the home screen after login: today's pickups and deliveries in four charts,
 * numbers and percentages, the drill-down to the order list, the attendance report, the delayed
 * delivery mediums, and the date-range dialog of the list it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Harness.freshServer();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    // ------------------------------------------------------------------ the server's data

    private JsonObject record(String store, String idField, long id) {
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
            record(store, idField, id).addProperty(field, System.currentTimeMillis() + minutes * 60000L);
        }
    }

    /** Gives the user's Resource menu the attendance entry (url Login_logout) that makes the app a tracker. */
    private void makeTracker() {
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
    private void home() {
        main = Robolectric.buildActivity(MainActivity.class, Harness.logIn(Harness.USER, Harness.PASSWORD)).setup().get();
        loaded();
    }

    private List<String> tabs() {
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
        ShadowLooper.idleMainLooper();
    }

    /** The screen on top in the tab content. */
    private Fragment shown() {
        ViewGroup content = main.findViewById(R.id.realtabcontent);
        return FragmentManager.findFragment(content.getChildAt(content.getChildCount() - 1));
    }

    private DashboardFragment dashboard() {
        return (DashboardFragment) shown();
    }

    /** Waits until the dashboard on top has its charts and has stopped its spinner. */
    private void loaded() {
        Harness.waitUntil(() -> shown() instanceof DashboardFragment && dashboard().getView().<ViewPager>findViewById(R.id.view_pager).getAdapter() != null
                && !dashboard().getView().<SwipeRefreshLayout>findViewById(R.id.swipeLayout_dashboard).isRefreshing());
    }

    /** Turns the dashboard to a chart page and gives that page's view. */
    private View page(int position) {
        ViewPager pager = dashboard().getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        // the pager's page at that position, which it has just shown
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String centre(View page) {
        return ((PieChart) page.findViewById(R.id.pc_total_orders)).getCenterText().toString().replace('\n', ' ');
    }

    /** The legend rows of a chart page as "name value". */
    private static List<String> legend(View page) {
        RecyclerView rows = page.findViewById(R.id.rv_legends);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(text(rows.getChildAt(i), R.id.tv_legend_status) + " " + text(rows.getChildAt(i), R.id.tv_legend_value));
        }
        return out;
    }

    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_legend_status)).getText().toString().equals(name)
                    || ((TextView) rows.getChildAt(i).findViewById(R.id.tv_delivery_boy)).getText().toString().equals(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void todaysPickupsShowFourChartsWithLegendsAndTotalsAndReloadOnPull() {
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
        assertEquals(5, ((PieChart) all.findViewById(R.id.pc_total_orders)).getData().getDataSet().getValues().size());
        View notCompleted = page(1);
        assertEquals("Orders Not Completed", text(notCompleted, R.id.tv_orders_label));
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
            record("orders", "shipmentId", 7008).addProperty("orderStatus", "PICKEDUP");
        }
        // the pull's spinner animation does not end under Robolectric (nothing draws), so the
        // listener that it would call is called
        dashboard().onRefresh();
        loaded();
        assertEquals(List.of("Not Dispatched 0", "In Transit 0", "Completed 2", "Not Completed 0", "Cancelled 0"), legend(page(0)));
    }
}
