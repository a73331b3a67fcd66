/*
 * Tests the Info Scan screen, with a fresh server for each test. infoScan opens the screen, taps
 * Scan and returns the code scanned in the barcode activity as its result. tab switches the pager
 * and returns that page's RecyclerView, and exception reads a raised exception's record from the
 * server by its id. The tests look up manifest MF-MAN-0003, order ORD-1003 and an unknown code.
 * They raise exceptions from the manifest header, from an order row and from the order details,
 * then resolve and reject exceptions with notes. Each checks the screen and the server's records.
 */
package com.norvalia.loginextapp.mile.ui.infoscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.barcode.scanner.BarcodeActivity;
import com.norvalia.loginextapp.mile.customview.CustomViewPager;
import com.norvalia.loginextapp.mile.scan.ScanFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.StandInServer;

/** Info Scan: looking up a manifest, an order or an AWB, and its exceptions. */
@RunWith(RobolectricTestRunner.class)
public class InfoScanFragmentTest {

    /**
     * Kept per test so that exception() reads the records this test's own actions wrote.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.freshServer();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Opens Info Scan, taps Scan and scans the code; gives the screen afterwards. */
    static InfoScanFragment infoScan(String code) {
        // The cast holds only while the nav_info_scan destination is an InfoScanFragment; anything
        // else fails here with a ClassCastException.
        InfoScanFragment fragment = (InfoScanFragment) ScanFlow.open(R.id.nav_info_scan);
        fragment.getView().findViewById(R.id.rlScan).performClick();
        // The scanner is started for a result, so the code scanned there is handed back to the
        // fragment.
        ScanFlow.forResult(BarcodeActivity.class, scanner -> ScanFlow.scan(code));
        return fragment;
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The list of a tab (0: Order(s), 1: Exceptions), as laid out now. */
    static RecyclerView tab(InfoScanFragment fragment, int index) {
        // Setting the page and then idling lets the pager create and lay out that page before its
        // view is read.
        CustomViewPager pager = fragment.getView().findViewById(R.id.pager);
        pager.setCurrentItem(index);
        ScanFlow.idle();
        // Pages are taken from the child fragment manager by index, which assumes they were added
        // in tab order, Orders first; both pages hold their list under the same id
        // rv_exceptionList.
        Fragment page = fragment.getChildFragmentManager().getFragments().get(index);
        return page.getView().findViewById(R.id.rv_exceptionList);
    }

    private JsonObject exception(int id) {
        // Finds the server's raisedExceptions entry whose raisedExceptionId equals id.
        return ScanFlow.record(server, "raisedExceptions", "raisedExceptionId", id);
    }

    @Test
    public void aManifestShowsItsHeaderOrdersAndExceptionsAndAnUnknownCodeTheEmptyState() {
        InfoScanFragment fragment = infoScan("MF-MAN-0003");
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rl_manifestDisplay).getVisibility());
        // As the expected strings show, the visible texts come joined with " | ": every header
        // field, then the Raise Exception button's label.
        assertEquals("Manifest Details | Manifest ID | MF-MAN-0003 | No. of Orders | 2 | Origin | Manchester Hub | Destination | London Hub"
                + " | Scan Status | Outscanned | Raise Exception", ScanFlow.texts(fragment.getView().findViewById(R.id.rl_manifestDisplay)));
        // Each tab title carries its counts in brackets; these must stay the same after the second
        // lookup below.
        assertEquals("Orders |  (2/2) | Exceptions |  (2/2)", ScanFlow.texts(fragment.getView().findViewById(R.id.tabs)));

        // looked up again: each row once
        fragment.getView().findViewById(R.id.rlScan).performClick();
        ScanFlow.forResult(BarcodeActivity.class, scanner -> ScanFlow.scan("MF-MAN-0003"));
        assertEquals("Orders |  (2/2) | Exceptions |  (2/2)", ScanFlow.texts(fragment.getView().findViewById(R.id.tabs)));
        // Rows are read only after the re-scan, so these are the lists the second lookup produced:
        // two orders and two exceptions, not four of each.
        List<String> orders = ScanFlow.rows(tab(fragment, 0));
        assertEquals(2, orders.size());
        // Rows come in display order: ORD-1008 is the first order, the manifest's SEAL exception
        // is the first exception and ORD-1008's DMG the second.
        assertTrue(orders.get(0), orders.get(0).startsWith("Order Number | ORD-1008 | Manifest ID | MF-MAN-0003"));
        List<String> exceptions = ScanFlow.rows(tab(fragment, 1));
        assertEquals(2, exceptions.size());
        assertTrue(exceptions.get(0), exceptions.get(0).contains("Exception Code | SEAL | Exception Name | Seal broken"));
        assertTrue(exceptions.get(0), exceptions.get(0).contains("Type | Informational | Status | OPEN"));
        assertTrue(exceptions.get(1), exceptions.get(1).contains("Order Number | ORD-1008 | Exception Code | DMG"));

        fragment.getView().findViewById(R.id.rlScan).performClick();
        ScanFlow.forResult(BarcodeActivity.class, scanner -> ScanFlow.scan("NOTHING-1"));
        // An unknown code hides the manifest header.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.rl_manifestDisplay).getVisibility());
        // The Orders page's empty state sits three parents above its RecyclerView, so this
        // getParent chain breaks if that layout's nesting changes.
        View ordersTab = (View) tab(fragment, 0).getParent().getParent().getParent();
        assertEquals(View.VISIBLE, ordersTab.findViewById(R.id.llEmptyState).getVisibility());
    }

    @Test
    public void raiseAnExceptionOnTheManifest() {
        InfoScanFragment fragment = infoScan("MF-MAN-0003");
        fragment.getView().findViewById(R.id.btn_raise_exception).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        // The manifest's dialog offers manifest codes, SEAL and SHORT, unlike the order dialog,
        // which offers DMG, ADDR and HOLD.
        assertEquals(List.of("SEAL : Seal broken", "SHORT : Short shipment"), ScanFlow.choices(content, R.id.atv_dropdown));
        ScanFlow.pick(content, R.id.atv_dropdown, "SHORT : Short shipment");
        content.findViewById(R.id.button_save).performClick();
        RecyclerView exceptions = tab(fragment, 1);
        // Raising is not immediate, so the test waits until the Exceptions tab lists SHORT before
        // checking the toast and the server.
        Harness.waitUntil(() -> ScanFlow.rows(exceptions).toString().contains("SHORT"));
        assertEquals("Exception raised on 1 manifests", ShadowToast.getTextOfLatestToast());
        // The new record is 9004 and is tied to module 7003, which the test takes for the
        // manifest.
        assertEquals("Short shipment", exception(9004).get("exceptionName").getAsString());
        assertEquals(7003, exception(9004).get("moduleId").getAsInt());

        // from an order row of the Orders tab: the Exceptions tab shows it beside the manifest's
        RecyclerView orders = tab(fragment, 0);
        // The rows are read first so that the list is laid out and getChildAt(0) exists before its
        // buttons are clicked.
        ScanFlow.rows(orders);
        // The first order row's iconUpDown is clicked before its rw_btn_raise_exception.
        orders.getChildAt(0).findViewById(R.id.iconUpDown).performClick();
        orders.getChildAt(0).findViewById(R.id.rw_btn_raise_exception).performClick();
        View orderDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScanFlow.pick(orderDialog, R.id.atv_dropdown, "HOLD : On hold");
        orderDialog.findViewById(R.id.button_save).performClick();
        RecyclerView all = tab(fragment, 1);
        // Four rows are expected: the manifest's two exceptions, SHORT raised above and this HOLD
        // on the order.
        Harness.waitUntil(() -> ScanFlow.rows(all).size() == 4);
        assertTrue(ScanFlow.rows(all).toString(), ScanFlow.rows(all).toString().contains("HOLD"));
    }

    @Test
    public void raiseAnExceptionOnTheScannedOrder() {
        InfoScanFragment fragment = infoScan("ORD-1003");
        // For an order lookup, the Orders tab's first page shows that order's details panel, with
        // the order number in tv_value_1.
        Fragment ordersTab = fragment.getChildFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, ordersTab.getView().findViewById(R.id.ll_parent_orderDetails).getVisibility());
        assertEquals("ORD-1003", text(ordersTab, R.id.tv_value_1));
        // the tab asks for the exception codes each time it shows: they are there before a user taps
        Harness.waitUntil(() -> !((List<?>) ReflectionHelpers.getField(ordersTab, "exceptionCodeListOrderModelList")).isEmpty());
        ordersTab.getView().findViewById(R.id.btn_raise_exception_od).performClick();
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The order dialog offers order codes only.
        assertEquals(List.of("DMG : Damaged", "ADDR : Address incomplete", "HOLD : On hold"), ScanFlow.choices(content, R.id.atv_dropdown));
        ScanFlow.pick(content, R.id.atv_dropdown, "HOLD : On hold");
        content.findViewById(R.id.button_save).performClick();
        RecyclerView exceptions = tab(fragment, 1);
        Harness.waitUntil(() -> ScanFlow.rows(exceptions).toString().contains("HOLD"));
        // Record 9004 again, as in the manifest test, because each test starts from a fresh
        // server; this one is Restrictive and tied to module 5003.
        assertEquals("Restrictive", exception(9004).get("exceptionType").getAsString());
        assertEquals(5003, exception(9004).get("moduleId").getAsInt());
    }

    @Test
    public void resolveAndRejectRaisedExceptionsWithNotes() {
        InfoScanFragment fragment = infoScan("MF-MAN-0003");
        RecyclerView exceptions = tab(fragment, 1);
        assertEquals(2, ScanFlow.rows(exceptions).size());
        // The first row is the SEAL exception, record 9003; resolving it asks for a note, which
        // the server keeps with status CLOSED.
        exceptions.getChildAt(0).findViewById(R.id.btnResolved).performClick();
        View notes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) notes.findViewById(R.id.edit_reason)).setText("Resealed at the hub");
        notes.findViewById(R.id.button_save).performClick();
        // The resolved row leaves the list, so one row remains, the DMG exception.
        Harness.waitUntil(() -> ScanFlow.rows(exceptions).size() == 1);
        assertEquals("CLOSED", exception(9003).get("exceptionStatus").getAsString());
        assertEquals("Resealed at the hub", exception(9003).get("exceptionNotes").getAsString());
        assertTrue(ScanFlow.rows(exceptions).get(0).contains("DMG"));
        // the app left and come back to: the manifest still shows
        ScanFlow.leaveAndComeBack();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rl_manifestDisplay).getVisibility());
        // After coming back, the exceptions title drops from (2/2) to (1/1) and the orders title
        // shows (2) instead of (2/2).
        assertEquals("Orders |  (2) | Exceptions |  (1/1)", ScanFlow.texts(fragment.getView().findViewById(R.id.tabs)));

        // The remaining DMG row is server record 9002; after rejecting it, the test polls that
        // record until its status is REJECTED.
        exceptions.getChildAt(0).findViewById(R.id.btnRejected).performClick();
        notes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) notes.findViewById(R.id.edit_reason)).setText("Not damaged");
        notes.findViewById(R.id.button_save).performClick();
        Harness.waitUntil(() -> "REJECTED".equals(exception(9002).get("exceptionStatus").getAsString()));
    }
}
