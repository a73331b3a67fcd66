/*
 * Drives the order list screen through its UI against a fresh server and checks both what it shows
 * and what the server records afterwards. Each test logs in through OrderScreens.main, which sets
 * whether client 101 is a super client, opens the list from the drawer or with dashboard-legend
 * arguments, and waits for the list to finish refreshing. The private helpers run the date-range
 * picker and the Mark As status-then-reason dialogs. Tests that change server data or the default
 * time zone rely on setUp giving each test a new server and on tearDown restoring the zone.
 */
package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.fragments.OrderScreens.count;
import static com.norvalia.loginextapp.mile.fragments.OrderScreens.idle;
import static com.norvalia.loginextapp.mile.fragments.OrderScreens.order;
import static com.norvalia.loginextapp.mile.fragments.OrderScreens.row;
import static com.norvalia.loginextapp.mile.fragments.OrderScreens.rows;
import static com.norvalia.loginextapp.mile.fragments.OrderScreens.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.AssignTripActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import server.StandInServer;

/** The order list from the Orders drawer entry (or a dashboard legend): browsing, marking, assigning, calling, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    /**
     * shadowOf(app).getNextStartedActivity reads from a queue, so each call takes the next intent
     * started since the previous call.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is created, before any test changes the default zone, so
     * tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private StandInServer server;

    @Before
    public void setUp() {
        // A new server per test keeps orders, users and statuses changed by one test from reaching
        // the next.
        server = Harness.freshServer();
    }

    @After
    public void tearDown() {
        // aDateRangeIsSentAsTheUtcBoundsOfItsLocalDays sets the default zone for the whole JVM, so
        // it is restored here even when that test fails.
        TimeZone.setDefault(zone);
        // Removes the Firebase instances set up during the test, so the next test's login starts
        // without them.
        FirebaseApp.clearInstancesForTest();
    }

    private static void pickRange(MainActivity main, OrderListFragment orders, Calendar from, Calendar to) {
        // The filter click shows the date picker fragment, and the idle lets its transaction run
        // so that findFragmentByTag can find it.
        orders.getView().findViewById(R.id.layout_filter).performClick();
        idle();
        View picker = main.getSupportFragmentManager().findFragmentByTag("").getView();
        ((DatePicker) picker.findViewById(R.id.wd_from_datepicker)).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        ((DatePicker) picker.findViewById(R.id.wd_to_datepicker)).updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        // OK starts a reload, so waiting for the swipe refresh to stop is what makes the following
        // count and rows reflect the new range.
        picker.findViewById(R.id.btn_ok).performClick();
        OrderScreens.waitForList(orders);
    }

    /** Mark As, the status chosen, and the reasons dialog it opens. */
    private static Dialog markAsWithReason(OrderListFragment orders, String status) {
        orders.getView().findViewById(R.id.button_order_mark).performClick();
        idle();
        OrderScreens.choose(status);
        // The status list is still the latest dialog right after the choice, so this polls until
        // the dialog with the reason spinner takes its place.
        Harness.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.spinner_reason) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void selectReason(Dialog reasons, String reason) {
        Spinner spinner = reasons.findViewById(R.id.spinner_reason);
        // Reasons are matched on their description rather than their position, and a missing
        // reason fails with the name that was asked for.
        for (int index = 0; index < spinner.getCount(); index++) {
            if (reason.equals(((com.norvalia.loginextapp.mile.loginextmodel.ClientRefTypeModel.DataBean) spinner.getItemAtPosition(index)).getClientRefMasterDesc())) {
                spinner.setSelection(index);
                idle();
                return;
            }
        }
        throw new AssertionError(reason + " is not offered");
    }

    @Test
    public void browsesTheLastSevenDaysThenADateRangeAndSearchesItByOrderNo() {
        MainActivity main = OrderScreens.main(server, false);
        OrderListFragment orders = OrderScreens.ordersFromDrawer(main);
        assertEquals("Orders", main.getSupportActionBar().getTitle().toString());
        // The default list covers the last seven days, which hold 18 orders in the server's data.
        assertEquals(18, count(orders));
        assertEquals(Arrays.asList("ORD-1008, Not Dispatched", "ORD-1005, Picked Up"), rows(orders).subList(0, 2));

        Calendar from = Calendar.getInstance();
        // From three days ago to yesterday; this range holds 8 of those orders, and ORD-1008,
        // which heads the default list, is not among them.
        from.add(Calendar.DATE, -3);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DATE, -1);
        pickRange(main, orders, from, to);
        assertEquals(8, count(orders));
        assertEquals(Arrays.asList("ORD-1009, Not Dispatched", "ORD-1013, Attempted Pickup"), rows(orders).subList(0, 2));

        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search_orders);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("1016", true);
        OrderScreens.waitForList(orders);
        assertEquals(List.of("ORD-1016, RTM"), rows(orders));

        // Closing the search reloads without the query, but the chosen date range stays, so the
        // count goes back to 8 and not 18.
        search.collapseActionView();
        OrderScreens.waitForList(orders);
        assertEquals(8, count(orders));
    }

    @Test
    public void loadsTheNextPageWhenTheListIsScrolledToItsEnd() {
        // 40 copies of order 7009, each with its own shipmentId and order number, join the 18
        // orders, making 58; the first load shows 50 of them.
        for (int index = 0; index < 40; index++) {
            JsonObject copy = order(server, 7009).deepCopy();
            copy.addProperty("shipmentId", 8000 + index);
            copy.addProperty("orderNo", "ORD-" + (8000 + index));
            server.data().getAsJsonArray("orders").add(copy);
        }
        OrderListFragment orders = OrderScreens.ordersFromDrawer(OrderScreens.main(server, false));
        assertEquals(50, count(orders));

        // Scrolling to the last loaded position, 49, fetches the next page, which holds the
        // remaining 8 orders, making 58.
        OrderScreens.list(orders).scrollToPosition(49);
        idle();
        OrderScreens.waitForList(orders);
        assertEquals(58, count(orders));
    }

    @Test
    public void showsADashboardLegendsOrdersUnderItsBannerUntilCancelled() {
        MainActivity main = OrderScreens.main(server, false);
        Bundle legend = new Bundle();
        legend.putString("DASHBOARD_CLICK_SCREENTAG", "DELIVER");
        legend.putString("DASHBOARD_CLICK_ITEMTAG", "ORDERSNOTCOMPLETED");
        // The reason arrives with plus signs for spaces, and the banner shows it with spaces, as
        // the next assertion checks.
        legend.putString("DASHBOARD_CLICK_ITEM_REASON_TAG", "Customer+not+available");
        OrderListFragment orders = OrderScreens.show(main, new OrderListFragment(), legend);
        View banner = orders.getView().findViewById(R.id.orderStatus);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Orders Not Completed: Customer not available", OrderScreens.text(banner, R.id.tv_orders_filter));
        assertEquals(List.of("ORD-1004, Attempted Delivery"), rows(orders));

        // Cancel hides the banner and reloads without the legend's filter, going back to the 18
        // orders of the plain list.
        banner.findViewById(R.id.bt_cancel).performClick();
        OrderScreens.waitForList(orders);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(18, count(orders));
    }

    @Test
    public void marksTheSelectedOrderNotPickedUpWithTheReasonTypedForOther() {
        MainActivity main = OrderScreens.main(server, false);
        OrderListFragment orders = OrderScreens.ordersFromDrawer(main);
        select(orders, "ORD-1008");
        // The long press opens the selection bar, but assign stays hidden because this login is
        // not a super client.
        assertEquals(View.VISIBLE, orders.buttonLayout.getVisibility());
        assertEquals(View.GONE, orders.getView().findViewById(R.id.button_order_assign).getVisibility());

        Dialog reasons = markAsWithReason(orders, "Not Picked Up");
        // Choosing Other opens the free-text field, and the server then stores the typed text as
        // the reason along with the id of the Other entry.
        selectReason(reasons, "Other");
        ((EditText) reasons.findViewById(R.id.edit_reason)).setText("Gate locked");
        reasons.findViewById(R.id.button_save).performClick();
        // The progress bar shows while the status is being sent, so its hiding marks the end of
        // the request, and the list then reloads.
        Harness.waitUntil(() -> orders.getView().findViewById(R.id.pb_order).getVisibility() == View.GONE);
        OrderScreens.waitForList(orders);

        // The order sent as NOTPICKEDUP is listed as Attempted Pickup, and because the save clears
        // the selection, the button bar is hidden.
        assertEquals("ORD-1008, Attempted Pickup", rows(orders).get(0));
        assertEquals("NOTPICKEDUP", order(server, 7008).get("orderStatus").getAsString());
        assertEquals("Gate locked", order(server, 7008).get("reason").getAsString());
        assertEquals(8012, order(server, 7008).get("reasonId").getAsLong());
        assertEquals(View.GONE, orders.buttonLayout.getVisibility());
    }

    @Test
    public void assignsNotDispatchedOrdersToATripChosenOnTheAssignScreen() {
        MainActivity main = OrderScreens.main(server, true);
        OrderListFragment orders = OrderScreens.ordersFromDrawer(main);
        select(orders, "ORD-1008");
        orders.getView().findViewById(R.id.button_order_assign).performClick();
        // The list only starts the assign screen, so the test builds that activity from the intent
        // the list started.
        Intent assign = shadowOf(app).getNextStartedActivity();
        assertEquals(AssignTripActivity.class.getName(), assign.getComponent().getClassName());

        AssignTripActivity trips = Robolectric.buildActivity(AssignTripActivity.class, assign).setup().get();
        RecyclerView list = trips.findViewById(R.id.recycler_select_trip_list);
        Harness.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Waiting for the adapter to hold items is not enough by itself, so the idle lets the rows
        // be laid out before they are read as children.
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
        View riverside = null;
        for (int index = 0; index < list.getChildCount(); index++) {
            if ("Riverside PM".equals(OrderScreens.text(list.getChildAt(index), R.id.tv_tripname))) {
                riverside = list.getChildAt(index);
            }
        }
        riverside.performClick();
        trips.findViewById(R.id.button_trip_assign).performClick();
        Harness.waitUntil(trips::isFinishing);

        // The assign screen finishes after the server accepts the assignment, and the toast counts
        // the orders and names the chosen trip.
        assertEquals("1 order assigned to Riverside PM", ShadowToast.getTextOfLatestToast());
        assertEquals(5002, order(server, 7008).get("tripId").getAsLong());
    }

    @Test
    public void callsTheCustomerFromARowAndTellsOfAMissingDeliveryMediumNumber() {
        MainActivity main = OrderScreens.main(server, true);
        OrderListFragment orders = OrderScreens.ordersFromDrawer(main);
        // The call button of a row opens a dialog with the customer's name and number, and
        // delivery medium details below them.
        row(orders, "ORD-1008").findViewById(R.id.iv_callingbutton).performClick();
        idle();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("Pimlico Print Shop", OrderScreens.text(call.findViewById(R.id.ll_customer_no).getRootView(), R.id.tv_customer_name));
        call.findViewById(R.id.ll_customer_no).performClick();
        // Tapping the customer's number starts a dial intent with a tel: URI instead of placing
        // the call.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+442079460108", dial.getDataString());

        row(orders, "ORD-1008").findViewById(R.id.iv_callingbutton).performClick();
        idle();
        call = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_db_no).getVisibility());
        // When the order has no delivery medium number, the row is still shown, but tapping it
        // shows a toast and no intent is started.
        call.findViewById(R.id.ll_db_no).performClick();
        assertEquals("Phone number not available", ShadowToast.getTextOfLatestToast());
        // The dial intent of the first tap was already taken from the queue, so null here means
        // the second tap started nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The statuses that Mark As offers for an order of a newly opened list. */
    private List<String> statusesOffered() {
        // Logs in again on each call, so a change made to the user before the call is applied to
        // the status list.
        OrderListFragment orders = OrderScreens.ordersFromDrawer(OrderScreens.main(server, false));
        select(orders, "ORD-1005");
        orders.getView().findViewById(R.id.button_order_mark).performClick();
        idle();
        return OrderScreens.offered();
    }

    @Test
    public void rtmAndReturnAreOfferedOutsideTheLastMileModelOnly() {
        List<String> offered = statusesOffered();
        // With no model type set, all 8 statuses are offered, RTM and Return among them.
        assertEquals(8, offered.size());
        assertTrue(offered.containsAll(List.of("RTM", "Return")));
        // The status dialog of the first login is dismissed so that it is not still open during
        // the second login.
        ShadowDialog.getLatestDialog().dismiss();

        // With the user's modelType set to LM, the list drops exactly RTM and Return, going from 8
        // to 6.
        server.user(Harness.USER).addProperty("modelType", "LM");
        offered = statusesOffered();
        assertEquals(6, offered.size());
        assertFalse(offered.contains("RTM") || offered.contains("Return"));
    }

    @Test
    public void aReasonIsNeededBeforeTheStatusIsSent() {
        MainActivity main = OrderScreens.main(server, false);
        OrderListFragment orders = OrderScreens.ordersFromDrawer(main);
        select(orders, "ORD-1008");
        Dialog reasons = markAsWithReason(orders, "Cancelled");
        View save = reasons.findViewById(R.id.button_save);
        // Save stays disabled until a reason is chosen from the spinner.
        assertFalse(save.isEnabled());

        selectReason(reasons, "Duplicate order");
        assertTrue(save.isEnabled());
        // Choosing Other shows the text field and disables save again until something is typed.
        selectReason(reasons, "Other");
        assertEquals(View.VISIBLE, reasons.findViewById(R.id.til_reason).getVisibility());
        assertFalse(save.isEnabled());
        EditText typed = reasons.findViewById(R.id.edit_reason);
        // Pressing Done on an empty field is refused with a toast, the dialog stays open, and the
        // order on the server stays NOTDISPATCHED.
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter a proper reason", ShadowToast.getTextOfLatestToast());
        assertTrue(reasons.isShowing());
        assertEquals("NOTDISPATCHED", order(server, 7008).get("orderStatus").getAsString());
    }

    @Test
    public void aDateRangeIsSentAsTheUtcBoundsOfItsLocalDays() {
        // Kiritimati is UTC+14, so each local day ends while the same date is still running in
        // UTC, and only bounds converted from local days give the result checked below.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        // The server is made again after the zone changes, so its data is built under the new
        // zone.
        server = Harness.freshServer();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Calendar lastSecond = (Calendar) yesterday.clone();
        lastSecond.set(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH), 23, 59, 30);
        // Order 7018 is placed 30 seconds before the end of yesterday, local time, and order 7008
        // one minute later, 30 seconds into today.
        order(server, 7018).addProperty("createdOnDt", lastSecond.getTimeInMillis());
        order(server, 7008).addProperty("createdOnDt", lastSecond.getTimeInMillis() + 60000);

        MainActivity main = OrderScreens.main(server, false);
        OrderListFragment orders = OrderScreens.ordersFromDrawer(main);
        pickRange(main, orders, yesterday, yesterday);
        // The range of yesterday alone holds 6 orders; 7018 is included and leads them, while 7008
        // falls just past the upper bound.
        assertEquals(6, count(orders));
        assertEquals("ORD-1018, Not Dispatched", rows(orders).get(0));
    }

    @Test
    public void assignIsOfferedToSuperClientsWhileEverySelectedOrderIsNotDispatched() {
        MainActivity main = OrderScreens.main(server, true);
        OrderListFragment orders = OrderScreens.ordersFromDrawer(main);
        View assign = orders.getView().findViewById(R.id.button_order_assign);
        select(orders, "ORD-1008");
        // When every selected order is Not Dispatched, assign is shown and clickable for a super
        // client.
        assertEquals(View.VISIBLE, assign.getVisibility());
        assertTrue(assign.isClickable());
        select(orders, "ORD-1005");
        // Adding ORD-1005, which is Picked Up, leaves the button visible but not clickable;
        // long-pressing it again removes it from the selection and makes assign clickable again.
        assertFalse(assign.isClickable());
        select(orders, "ORD-1005");
        assertTrue(assign.isClickable());
    }
}
