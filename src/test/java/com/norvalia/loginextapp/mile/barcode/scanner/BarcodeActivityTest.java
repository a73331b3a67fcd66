/*
 * Drives BarcodeActivity through ScanFlow helpers against a freshly reset server with the session
 * logged in, then checks what a scan leaves behind. That covers the rows in ScannedOrderDAO and
 * ExceptionEntityDAO, the dialogs a scan raises, the result text on the screen, and the result
 * intent and DataManager flags of an info scan. Because setUp resets the server and logs in before
 * every test, each test starts from the same server data. The config helper maps its arguments
 * onto ScanConfigData's positional constructor for the out-scan cases. tearDown clears the
 * Firebase instances.
 */
package com.norvalia.loginextapp.mile.barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.dao.ExceptionEntityDAO;
import com.norvalia.loginextapp.mile.dao.ManifestOrderDetailsDAO;
import com.norvalia.loginextapp.mile.dao.ScannedOrderDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.loginextmodel.ExceptionModel;
import com.norvalia.loginextapp.mile.loginextmodel.ManifestBean;
import com.norvalia.loginextapp.mile.loginextmodel.OrderDetail;
import com.norvalia.loginextapp.mile.loginextmodel.ScanConfigData;
import com.norvalia.loginextapp.mile.loginextmodel.ScannedOrderModel;
import com.norvalia.loginextapp.mile.scan.ScanFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;

/** The scanner screen's rules: the rows it stores, conflicts, exceptions, and what an out-scan sends per kind. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeActivityTest {

    /**
     * Reads back the locally stored scan rows, which the review screen also reads; the asserts
     * query it by scan type.
     */
    private final ScannedOrderDAO scannedOrderDAO = new ScannedOrderDAO();

    @Before
    public void setUp() {
        Harness.freshServer();
        Harness.logIn(Harness.USER, Harness.PASSWORD);
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void scannedOrdersAndManifestsAreStoredInTheRowsTheReviewReads() {
        BarcodeActivity scanner = ScanFlow.scanner("INSCAN", null);
        // The time is taken after the screen opens, so the stored timestamp of the scan that
        // follows must be at least this value.
        long before = System.currentTimeMillis();
        // The assertions show this code resolving to shipment 5001 with totalCrates 2.
        ScanFlow.scanOn(scanner, "CR-5001-2");
        // The manifest scan stops at a dialog. Only a click on tv_continue stores the manifest row
        // and its exception.
        ScanFlow.scanToDialog("MF-MAN-0003").findViewById(R.id.tv_continue).performClick();

        List<ScannedOrderModel> orders = scannedOrderDAO.getOrdersByScanType("INSCAN");
        assertEquals(1, orders.size());
        ScannedOrderModel order = orders.get(0);
        assertEquals(5001, order.getShipmentId());
        assertEquals("ORD-1001", order.getOrderNo());
        assertEquals("AWB-9001", order.getAwbNo());
        assertEquals(7101, order.getTripId());
        assertEquals("TRIP-LDN-01", order.getTripName());
        assertEquals(2, order.getTotalCrates());
        // Orders and manifests share the row type, but each row fills only its own side: orders
        // carry no manifest name, and manifests below carry no order number.
        assertNull(order.getManifestName());
        assertTrue(Long.parseLong(order.getTimestamp()) >= before);
        List<ScannedOrderModel> manifests = scannedOrderDAO.getManifestsByScanType("INSCAN");
        assertEquals(1, manifests.size());
        assertEquals(7003, manifests.get(0).getShipmentId());
        assertEquals("MF-MAN-0003", manifests.get(0).getManifestName());
        assertEquals(2, manifests.get(0).getOrderCount());
        assertNull(manifests.get(0).getOrderNo());
        // Rows are kept per scan type, so nothing stored under INSCAN shows up under OUTSCAN.
        assertTrue(scannedOrderDAO.getOrdersByScanType("OUTSCAN").isEmpty());
        // the manifest's exception is kept for the exception list, under the scan's mode
        List<ExceptionModel> exceptions = new ExceptionEntityDAO().getAllException();
        assertEquals(1, exceptions.size());
        assertEquals("INSCAN", exceptions.get(0).getExceptionStageValue());
    }

    @Test
    public void anAwbOfSeveralOrdersIsResolvedByTheUsersChoice() {
        BarcodeActivity scanner = ScanFlow.scanner("INSCAN", null);
        // This AWB matches two orders, so the scan opens a choice list instead of storing a row.
        Dialog choice = ScanFlow.scanToDialog("AWB-9100");
        RecyclerView options = (RecyclerView) ScanFlow.findFirst(choice.getWindow().getDecorView(), RecyclerView.class);
        List<String> rows = ScanFlow.rows(options);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("ORD-1006"));
        // The second row is picked; both the result text and the stored shipment (5006) must
        // follow that choice.
        options.getChildAt(1).performClick();
        assertEquals("ORD-1006", ((TextView) scanner.findViewById(R.id.tv_scan_result)).getText().toString());
        assertEquals(5006, scannedOrderDAO.getOrdersByScanType("INSCAN").get(0).getShipmentId());
    }

    @Test
    public void cancellingAtAnExceptionKeepsNothing() {
        BarcodeActivity scanner = ScanFlow.scanner("INSCAN", null);
        // This order raises an exception alert whose title carries the order number.
        Dialog alert = ScanFlow.scanToDialog("ORD-1002");
        assertEquals("Order NO: #ORD-1002", ((TextView) alert.findViewById(R.id.tv_order_title)).getText().toString());
        // Cancelling drops the scan entirely, so no row is stored and the review button's count
        // stays at 0.
        alert.findViewById(R.id.tv_cancel).performClick();
        assertTrue(scannedOrderDAO.getOrdersByScanType("INSCAN").isEmpty());
        assertEquals("Review (0)", ((TextView) scanner.findViewById(R.id.btn_review)).getText().toString());
    }

    /**
     * The scan type is fixed to OUTSCAN, with "" and "BAG" in the next two slots and null in the
     * eighth. serviceType is passed before origin and next even though this helper takes them in
     * the opposite order, so keep the constructor's order when editing.
     */
    private static ScanConfigData config(String outScanBy, String origin, String next, String serviceType, String dm, String trip, boolean cancelledAllowed) {
        return new ScanConfigData("OUTSCAN", "", "BAG", outScanBy, serviceType, origin, next, null, dm, trip, cancelledAllowed);
    }

    @Test
    public void anOutScanSendsWhatItsKindNeeds() {
        // no configuration: no branch or trip, cancelled orders refused
        BarcodeActivity plain = ScanFlow.scanner("OUTSCAN", null);
        // scanOn returns the screen's answer: the refusal message, or the order number once the
        // scan is accepted.
        assertEquals("Order ORD-1007 is cancelled", ScanFlow.scanOn(plain, "ORD-1007"));
        assertEquals("ORD-1004", ScanFlow.scanOn(plain, "ORD-1004"));

        // branch: the next branch and the service type are sent and checked
        BarcodeActivity branch = ScanFlow.scanner("OUTSCAN", config("Branch", "3001", "3003", null, null, null, false));
        assertEquals("Order ORD-1003 is not bound for the selected branch", ScanFlow.scanOn(branch, "ORD-1003"));
        BarcodeActivity service = ScanFlow.scanner("OUTSCAN", config("Branch", "3001", "3002", "EXPRESS", null, null, false));
        assertEquals("Order ORD-1003 has another service type", ScanFlow.scanOn(service, "ORD-1003"));
        // ORD-1003 was refused twice: first for its next branch (3003), then, with branch 3002,
        // for its EXPRESS service type. ORD-1004 passes both checks.
        assertEquals("ORD-1004", ScanFlow.scanOn(service, "ORD-1004"));

        // trip: only with both the delivery medium and the trip
        BarcodeActivity trip = ScanFlow.scanner("OUTSCAN", config("Trip", null, null, null, "Ana Silva", "7102", true));
        assertEquals("Order ORD-1003 is not on the selected trip", ScanFlow.scanOn(trip, "ORD-1003"));
        // This configuration allows cancelled orders, so ORD-1007, refused in the plain scan, is
        // now accepted.
        assertEquals("ORD-1007", ScanFlow.scanOn(trip, "ORD-1007"));
        BarcodeActivity noTrip = ScanFlow.scanner("OUTSCAN", config("Trip", null, null, null, null, "7102", false));
        // With no delivery medium, the trip 7102 is not checked, so the ORD-1003 refused above is
        // accepted.
        assertEquals("ORD-1003", ScanFlow.scanOn(noTrip, "ORD-1003"));
    }

    /** Info-scans a code on the scanner screen as InfoScanFragment starts it; gives the finished screen. */
    private static BarcodeActivity infoScan(String code) {
        BarcodeActivity scanner = ScanFlow.scanner("INFOSCAN", null);
        ScanFlow.scan(code);
        // An info scan ends by finishing the screen, so waiting for isFinishing guarantees the
        // result intent and flags are set.
        Harness.waitUntil(scanner::isFinishing);
        return scanner;
    }

    @Test
    public void anInfoScanHandsBackTheBeanOfWhatTheCodeNames() {
        DataManager data = DataManager.getInstance(RuntimeEnvironment.getApplication());
        Intent manifest = shadowOf(infoScan("MF-LDN-0001")).getResultIntent();
        // The kind of code is reported through three DataManager booleans, and for a manifest only
        // isManifest is set.
        assertTrue(data.readBoolean("isManifest") && !data.readBoolean("isOrder") && !data.readBoolean("isAwb"));
        assertEquals("MF-LDN-0001", ((ManifestBean) manifest.getParcelableExtra("manifestBean")).getManifestName());
        assertEquals(2, data.readInt("totalOrdersCount"));

        Intent order = shadowOf(infoScan("ORD-1002")).getResultIntent();
        assertTrue(!data.readBoolean("isManifest") && data.readBoolean("isOrder") && !data.readBoolean("isAwb"));
        assertEquals(5002, ((OrderDetail) order.getParcelableExtra("orderBean")).getShipmentId());
        assertEquals(1, order.getIntExtra("totalExceptionCount", 0));
        assertEquals("ORD-1002", data.readString("scannedCode"));

        Intent awb = shadowOf(infoScan("AWB-9003")).getResultIntent();
        // An AWB sets isOrder as well as isAwb and returns the order it resolves to.
        assertTrue(data.readBoolean("isOrder") && data.readBoolean("isAwb"));
        assertEquals("ORD-1003", ((OrderDetail) awb.getParcelableExtra("orderBean")).getOrderNo());

        // An unknown code sets no result intent and leaves both isManifest and isOrder false.
        assertNull(shadowOf(infoScan("NOTHING-1")).getResultIntent());
        assertTrue(!data.readBoolean("isManifest") && !data.readBoolean("isOrder"));
    }

    @Test
    public void aManifestsOrdersAreFetchedInPagesOf500() {
        StandInServer server = StandInServer.instance();
        // The server's data is edited under its lock so that no request served at the same time
        // sees a half-built list.
        synchronized (server) {
            JsonObject template = server.data().getAsJsonArray("scanOrders").get(0).getAsJsonObject();
            JsonArray ids = new JsonArray();
            // The first order is copied 1201 times with shipment ids 60000 to 61200 and orders
            // BULK-0 to BULK-1200.
            for (int i = 0; i < 1201; i++) {
                JsonObject o = template.deepCopy();
                o.addProperty("shipmentId", 60000 + i);
                o.addProperty("orderNo", "BULK-" + i);
                server.data().getAsJsonArray("scanOrders").add(o);
                ids.add(60000 + i);
            }
            JsonObject manifest = server.data().getAsJsonArray("scanManifests").get(0).getAsJsonObject();
            manifest.addProperty("manifestName", "MF-BULK");
            // The first manifest is renamed and its shipmentIds replaced, so scanning "MF-BULK"
            // names all 1201 copies.
            manifest.add("shipmentIds", ids);
        }
        infoScan("MF-BULK");
        ManifestOrderDetailsDAO orders = new ManifestOrderDetailsDAO();
        // 1201 takes three pages of 500, 500 and 201, so the count only matches if every page is
        // fetched and stored.
        assertEquals(1201, orders.load(orders, orders.getAllQuery()).size());
    }
}
