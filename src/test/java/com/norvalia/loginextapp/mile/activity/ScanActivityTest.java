/*
 * Robolectric tests of the hub scan flow. Each test opens in-scan or out-scan from the drawer or
 * from the scan configuration, scans codes on BarcodeActivity through ScanFlow, then opens the
 * ScanActivity review and completes it. The tab helper switches the review's pager and returns
 * that page's list. order and manifest find records in the server's scanOrders and scanManifests,
 * so tests can check what completing wrote. Each test asserts the scanner's reply per code, the
 * review's tabs and rows, the toast after completing, and the stored statuses or manifests.
 */
package com.norvalia.loginextapp.mile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.barcode.scanner.BarcodeActivity;
import com.norvalia.loginextapp.mile.customview.CustomViewPager;
import com.norvalia.loginextapp.mile.fragments.ScannedOrderListFragment;
import com.norvalia.loginextapp.mile.scan.ScanFlow;
import com.norvalia.loginextapp.mile.ui.hubScanConfiguration.ScanConfigurationActivity;
import com.norvalia.loginextapp.mile.ui.hubScanConfiguration.ScanConfigurationActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StandInServer;

/** Scanning in and out: the scanner screen, the review's tabs, removing rows, completing. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * A fresh server is made for each test, and the record lookups read this instance after
     * completing.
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

    /**
     * Moves the pager to the page and idles ScanFlow before reading fragments. The page's fragment
     * is taken at the same index in the manager's list, which relies on that list being in tab
     * order.
     */
    private static RecyclerView tab(ScanActivity review, int index) {
        CustomViewPager pager = review.findViewById(R.id.pager);
        pager.setCurrentItem(index);
        ScanFlow.idle();
        Fragment page = review.getSupportFragmentManager().getFragments().get(index);
        return page.getView().findViewById(R.id.rv_outscan_list);
    }

    private JsonObject order(long shipmentId) {
        // Returns the scanOrders record whose shipmentId matches, so a test can read the
        // hubScanStatus that completing wrote.
        return ScanFlow.record(server, "scanOrders", "shipmentId", shipmentId);
    }

    @Test
    public void inScanScansReviewsRemovesAndCompletes() {
        ScannedOrderListFragment history = (ScannedOrderListFragment) ScanFlow.open(R.id.nav_in_scan);
        // rlScan on the history list starts the scanner, which ScanFlow.next then builds.
        history.getView().findViewById(R.id.rlScan).performClick();
        BarcodeActivity scanner = ScanFlow.next(BarcodeActivity.class);

        // scanOn gives the scanner's reply: the code itself when it is accepted, otherwise the
        // refusal message.
        assertEquals("ORD-1001", ScanFlow.scanOn(scanner, "ORD-1001"));
        assertEquals("Order ORD-1003 is already in-scanned", ScanFlow.scanOn(scanner, "ORD-1003"));
        assertEquals("ORD-1005", ScanFlow.scanOn(scanner, "ORD-1005"));
        // the manifest has an open exception: the scanner asks before keeping it
        ScanFlow.scan("MF-MAN-0003");
        // The exception dialog shows only after the scan is looked up, so the test waits until it
        // is showing before reading its title.
        Harness.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Manifest ID: #7003", ((TextView) alert.findViewById(R.id.tv_order_title)).getText().toString());
        // Continuing keeps the manifest, which then appears as the scan result.
        alert.findViewById(R.id.tv_continue).performClick();
        assertEquals("MF-MAN-0003", ((TextView) scanner.findViewById(R.id.tv_scan_result)).getText().toString());
        assertEquals("No order or manifest found for XYZ-1", ScanFlow.scanOn(scanner, "XYZ-1"));
        Button review = scanner.findViewById(R.id.btn_review);
        // The count is 3 for ORD-1001, ORD-1005 and MF-MAN-0003; the refused ORD-1003 and XYZ-1
        // are not counted.
        assertEquals("Review (3)", review.getText().toString());
        review.performClick();
        ScanActivity scanReview = ScanFlow.next(ScanActivity.class);

        TabLayout tabs = scanReview.findViewById(R.id.tabs);
        // Order(2) counts only the two directly scanned orders; the manifest's two orders show on
        // its own row as "2 Orders".
        assertEquals("Order(2)", ScanFlow.texts(tabs.getTabAt(0).getCustomView()));
        assertEquals("Manifest", ScanFlow.texts(tabs.getTabAt(1).getCustomView()));
        List<String> manifests = ScanFlow.rows(tab(scanReview, 1));
        assertEquals(1, manifests.size());
        assertTrue(manifests.get(0), manifests.get(0).startsWith("MF-MAN-0003 | ") && manifests.get(0).endsWith(" | 2 Orders"));
        RecyclerView orders = tab(scanReview, 0);
        List<String> rows = ScanFlow.rows(orders);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("AWB-9100 | ") && rows.get(0).endsWith(" | 22 King Street, Leeds LS1 2HL"));
        assertTrue(rows.get(1), rows.get(1).endsWith(" | 12 Baker Street, London NW1 6XE | 2 Crates"));

        // search the orders tab, then clear the search
        MenuItem searchItem = ((Toolbar) scanReview.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search_scan);
        // The search item goes through the activity's handler first, and only then is its action
        // view typed into.
        scanReview.onOptionsItemSelected(searchItem);
        SearchView search = (SearchView) searchItem.getActionView();
        // With submit false, the filtering has to follow the text change itself, not a submitted
        // query.
        search.setQuery("9001", false);
        Harness.waitUntil(() -> ScanFlow.rows(orders).size() == 1);
        assertTrue(ScanFlow.rows(orders).get(0).startsWith("AWB-9001 | "));
        search.setQuery("", false);
        Harness.waitUntil(() -> ScanFlow.rows(orders).size() == 2);

        // remove ORD-1005 (AWB-9100) before completing
        shadowOf(scanReview).clickMenuItem(R.id.action_delete_scan_order);
        ScanFlow.rows(orders);
        // Child 0 is the AWB-9100 row, the first in the order asserted above.
        orders.getChildAt(0).performClick();
        Button complete = scanReview.findViewById(R.id.btn_complete_scan);
        // In delete mode the complete button counts the chosen rows and removes them instead of
        // completing.
        assertEquals("Remove 1 Orders", complete.getText().toString());
        complete.performClick();
        rows = ScanFlow.rows(orders);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("AWB-9001 | "));
        // Once the removal is done the button goes back to completing.
        assertEquals("Complete In Scanning", complete.getText().toString());

        complete.performClick();
        Harness.waitUntil(scanReview::isFinishing);
        // The 3 orders are the one kept direct order plus the manifest's two. 5005's empty status
        // shows that one scanned order was not in-scanned.
        assertEquals("3 order(s) and 1 manifest(s) in-scanned", ShadowToast.getTextOfLatestToast());
        assertEquals("INSCANNED", order(5001).get("hubScanStatus").getAsString());
        assertEquals("INSCANNED", order(5008).get("hubScanStatus").getAsString());
        assertEquals("", order(5005).get("hubScanStatus").getAsString());

        // the history shows them
        MainActivity main = (MainActivity) history.getActivity();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_in_scan, 0);
        ScanFlow.idle();
        // The fragment now in main_container is fetched anew after the drawer choice, not reused
        // from history.
        ScannedOrderListFragment reloaded = (ScannedOrderListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView list = reloaded.getView().findViewById(R.id.rvScannedOrder);
        // The history must reach 9 rows, and its first row must show the In Scanned status.
        Harness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        assertTrue(ScanFlow.rows(list).toString(), ScanFlow.rows(list).get(0).contains("In Scanned"));
    }

    private JsonObject manifest(String name) {
        // Returns the scanManifests record with this manifestName.
        return ScanFlow.record(server, "scanManifests", "manifestName", name);
    }

    /** Completes the review on its current tab and gives the manifests list shown afterwards. */
    private static List<String> completeAndListManifests(ScanActivity scanReview, MainActivity main, String toast) {
        scanReview.findViewById(R.id.btn_complete_scan).performClick();
        Harness.waitUntil(scanReview::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_out_scan, 0);
        ScanFlow.idle();
        ScannedOrderListFragment manifests = (ScannedOrderListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView list = manifests.getView().findViewById(R.id.rvScannedOrder);
        // Every caller expects the out-scan list to hold 5 rows once its new manifest is added.
        Harness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        return ScanFlow.rows(list);
    }

    @Test
    public void outScanByOrdersWithAConfiguredNameCreatesThatManifest() {
        // The configuration screen comes from its own test's helper, and mainScreen gives the
        // MainActivity that completeAndListManifests later drives.
        ScanConfigurationActivity configuration = ScanConfigurationActivityTest.openConfiguration();
        MainActivity main = (MainActivity) ScanFlow.mainScreen();
        ((TextView) configuration.findViewById(R.id.atv_mfId_dropdown)).setText("MF-TEST-01");
        ScanConfigurationActivityTest.pick(configuration, R.id.atv_outScanBy_dropdown, "Order");
        configuration.findViewById(R.id.btn_start_scan).performClick();
        BarcodeActivity scanner = ScanFlow.next(BarcodeActivity.class);

        assertEquals("ORD-1003", ScanFlow.scanOn(scanner, "ORD-1003"));
        // Scanning an AWB reference is answered with the order number it belongs to.
        assertEquals("ORD-1004", ScanFlow.scanOn(scanner, "AWB-9004"));
        assertEquals("Order ORD-1007 is cancelled", ScanFlow.scanOn(scanner, "ORD-1007"));
        assertEquals("Order ORD-1001 is not in-scanned at this hub", ScanFlow.scanOn(scanner, "ORD-1001"));
        scanner.findViewById(R.id.btn_review).performClick();
        ScanActivity scanReview = ScanFlow.next(ScanActivity.class);
        assertEquals(2, ScanFlow.rows(tab(scanReview, 0)).size());
        // The third tab lists trips; here it holds two rows.
        List<String> trips = ScanFlow.rows(tab(scanReview, 2));
        assertEquals(2, trips.size());
        // Switches back to the orders tab, so completing runs from there rather than from the
        // trips tab.
        tab(scanReview, 0);

        List<String> manifests = completeAndListManifests(scanReview, main, "Manifest MF-TEST-01 created with 2 order(s)");
        assertTrue(manifests.get(0), manifests.get(0).startsWith("MF-TEST-01 | Out Scanned"));
        // Only the two accepted shipments are listed; the cancelled order and the one not
        // in-scanned are absent.
        assertEquals("[5003,5004]", manifest("MF-TEST-01").get("shipmentIds").toString());
        assertEquals("ORDER", manifest("MF-TEST-01").get("manifestType").getAsString());
        assertEquals("OUTSCANNED", order(5004).get("hubScanStatus").getAsString());
    }

    @Test
    public void outScanOfOneManifestAsksForTheNameAndMakesANewManifestOfIt() {
        ScannedOrderListFragment list = (ScannedOrderListFragment) ScanFlow.open(R.id.nav_out_scan);
        MainActivity main = (MainActivity) list.getActivity();
        list.getView().findViewById(R.id.rlScan).performClick();
        BarcodeActivity scanner = ScanFlow.next(BarcodeActivity.class);
        assertEquals("Manifest MF-MAN-0003 is not in-scanned at this hub", ScanFlow.scanOn(scanner, "MF-MAN-0003"));
        assertEquals("MF-LDN-0004", ScanFlow.scanOn(scanner, "MF-LDN-0004"));
        scanner.findViewById(R.id.btn_review).performClick();
        ScanActivity scanReview = ScanFlow.next(ScanActivity.class);
        assertEquals(1, ScanFlow.rows(tab(scanReview, 1)).size());

        // Completing with one manifest scanned opens the name dialog first. With rbManualManifest
        // checked, applying creates MF-007005.
        scanReview.findViewById(R.id.btn_complete_scan).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Manifest Name ?", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        ((RadioButton) ask.findViewById(R.id.rbManualManifest)).setChecked(true);
        ask.findViewById(R.id.apply_button).performClick();
        Harness.waitUntil(scanReview::isFinishing);
        assertEquals("Manifest MF-007005 created with 1 order(s)", ShadowToast.getTextOfLatestToast());
        // The new manifest lists the scanned one as its child, and the scanned one points back at
        // number 7005.
        assertEquals("[7004]", manifest("MF-007005").get("childManifestIds").toString());
        assertEquals(7005, manifest("MF-LDN-0004").get("parentManifestNo").getAsLong());
    }

    @Test
    public void outScanByTripTakesOnlyThatTripsOrdersAndCompletesFromTheTripsTab() {
        ScanConfigurationActivity configuration = ScanConfigurationActivityTest.openConfiguration();
        MainActivity main = (MainActivity) ScanFlow.mainScreen();
        ScanConfigurationActivityTest.pick(configuration, R.id.atv_outScanBy_dropdown, "Trip");
        ScanConfigurationActivityTest.pick(configuration, R.id.atv_daList_dropdown, "Tom Baker");
        // The trip dropdown fills only after an associate is picked. Waiting for its single choice
        // avoids picking from an empty list.
        Harness.waitUntil(() -> ScanConfigurationActivityTest.choices(configuration, R.id.atv_daTripList_dropdown).size() == 1);
        ScanConfigurationActivityTest.pick(configuration, R.id.atv_daTripList_dropdown, "TRIP-LDN-01");
        configuration.findViewById(R.id.btn_start_scan).performClick();
        BarcodeActivity scanner = ScanFlow.next(BarcodeActivity.class);

        assertEquals("ORD-1003", ScanFlow.scanOn(scanner, "ORD-1003"));
        // A trip-based scan refuses any order that is not on the chosen trip.
        assertEquals("Order ORD-1004 is not on the selected trip", ScanFlow.scanOn(scanner, "ORD-1004"));
        scanner.findViewById(R.id.btn_review).performClick();
        ScanActivity scanReview = ScanFlow.next(ScanActivity.class);
        List<String> trips = ScanFlow.rows(tab(scanReview, 2));
        assertEquals(1, trips.size());
        assertTrue(trips.get(0), trips.get(0).startsWith("TRIP-LDN-01"));

        // The trips tab is still current, so completing runs from it. Each test starts from a
        // fresh server, so the generated name MF-007005 matches the one in the manual-name test.
        List<String> manifests = completeAndListManifests(scanReview, main, "Manifest MF-007005 created with 1 order(s)");
        assertTrue(manifests.get(0), manifests.get(0).startsWith("MF-007005 | Out Scanned"));
        assertEquals("TRIP", manifest("MF-007005").get("manifestType").getAsString());
    }
}
