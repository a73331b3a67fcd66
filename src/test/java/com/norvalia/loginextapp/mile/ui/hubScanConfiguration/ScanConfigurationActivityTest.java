/*
 * Tests the out-scan configuration screen reached from the Out Scan menu. openConfiguration waits
 * until the chained lists have arrived and the drop-downs are built, choices and pick read or set
 * a drop-down by its view id, and start presses Start scan and returns the Intent of the activity
 * it launched, or null when none launched. One test walks the lists to an out-scan by Trip and
 * checks the scanner's extras and ScanConfigData. The other tries each out-scan kind with fields
 * missing, expecting the refusal toast, until a full Branch choice starts the scanner. setUp gives
 * each test a fresh server.
 */
package com.norvalia.loginextapp.mile.ui.hubScanConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.barcode.scanner.BarcodeActivity;
import com.norvalia.loginextapp.mile.loginextmodel.ScanConfigData;
import com.norvalia.loginextapp.mile.scan.ScanFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The out-scan configuration: its chained lists, the choice of out-scan kind and its checks. */
@RunWith(RobolectricTestRunner.class)
public class ScanConfigurationActivityTest {

    @Before
    public void setUp() {
        // The returned server is not kept, since these tests check only the screen and the Intents
        // it starts.
        Harness.freshServer();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Opens the configuration from the Out Scan screen's menu and lets its lists arrive. */
    public static ScanConfigurationActivity openConfiguration() {
        ScanFlow.open(R.id.nav_out_scan);
        ScanFlow.clickOptionsItem(R.id.action_scan_configuration);
        ScanConfigurationActivity configuration = ScanFlow.next(ScanConfigurationActivity.class);
        // the chain's last answer (delivery mediums) in, then the drop-downs are built 3 s on
        Harness.waitUntil(() -> !((List<?>) ReflectionHelpers.getField(configuration, "dropDown_daModelList")).isEmpty());
        // idleFor advances the main looper's clock by three seconds and runs what was posted for
        // that time, so the delayed drop-down build happens without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return configuration;
    }

    public static List<String> choices(ScanConfigurationActivity configuration, int dropDownId) {
        return ScanFlow.choices(configuration.getWindow().getDecorView(), dropDownId);
    }

    public static void pick(ScanConfigurationActivity configuration, int dropDownId, String entry) {
        ScanFlow.pick(configuration.getWindow().getDecorView(), dropDownId, entry);
    }

    /**
     * getNextStartedActivity removes and returns the next Intent the application was asked to
     * start, or null when none was started; assertRefused relies on that null.
     */
    private static Intent start(ScanConfigurationActivity configuration) {
        configuration.findViewById(R.id.btn_start_scan).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void chainedListsThenOutScanByTripStartsTheScannerWithThatTrip() {
        ScanConfigurationActivity configuration = openConfiguration();
        // List.of equality checks order as well as entries, so each drop-down must keep the order
        // the server sent.
        assertEquals(List.of("BAG", "PALLET"), choices(configuration, R.id.atv_manifestCategory_dropdown));
        assertEquals(List.of("Order", "Branch", "Courier", "Trip"), choices(configuration, R.id.atv_outScanBy_dropdown));
        assertEquals(List.of("STANDARD", "EXPRESS"), choices(configuration, R.id.atv_serviceType_dropdown));
        assertEquals(List.of("Swift Freight", "Northern Couriers"), choices(configuration, R.id.atv_courier_dropdown));
        assertEquals(List.of("London Hub", "Manchester Hub", "Liverpool Depot"), choices(configuration, R.id.atv_originBranch_dropdown));
        assertEquals(List.of("Tom Baker", "Ana Silva"), choices(configuration, R.id.atv_daList_dropdown));

        // The trip drop-down fills some time after the delivery associate is picked, so the test
        // waits until it holds exactly TRIP-LDN-02 before picking that trip.
        pick(configuration, R.id.atv_outScanBy_dropdown, "Trip");
        pick(configuration, R.id.atv_daList_dropdown, "Ana Silva");
        Harness.waitUntil(() -> choices(configuration, R.id.atv_daTripList_dropdown).equals(List.of("TRIP-LDN-02")));
        pick(configuration, R.id.atv_daTripList_dropdown, "TRIP-LDN-02");
        Intent scanner = start(configuration);

        assertEquals(BarcodeActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals("OUTSCAN", scanner.getStringExtra("MODE"));
        assertEquals("Trip", scanner.getStringExtra("manifestType"));
        // The trip is picked by its name but passed on by its id, 7102, both as an Intent extra
        // and inside ScanConfigData, while the associate stays as the name "Ana Silva".
        assertEquals("7102", scanner.getStringExtra("selected_daTripList"));
        ScanConfigData config = scanner.getParcelableExtra("scanConfigData");
        assertEquals("Ana Silva", config.getSelected_daList());
        assertEquals("7102", config.getSelected_daTripList());
    }

    /** Start is refused with the configuration's message, and no scanner starts. */
    private static void assertRefused(ScanConfigurationActivity configuration) {
        // Resetting first means the toast read below must come from this start attempt; with no
        // new toast the latest text is null and the check fails.
        ShadowToast.reset();
        assertNull(start(configuration));
        assertEquals("Please select proper options", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachOutScanKindNeedsItsFields() {
        ScanConfigurationActivity configuration = openConfiguration();
        // With nothing picked, Start is refused.
        assertRefused(configuration);

        // Branch with no branch picked is refused, and still refused with only the origin branch;
        // it starts at the end once a next branch and a service type are also picked.
        pick(configuration, R.id.atv_outScanBy_dropdown, "Branch");
        assertRefused(configuration);
        pick(configuration, R.id.atv_originBranch_dropdown, "London Hub");
        assertRefused(configuration);

        // Courier with no courier picked is refused.
        pick(configuration, R.id.atv_outScanBy_dropdown, "Courier");
        assertRefused(configuration);

        // Trip with an associate but no trip picked is refused.
        pick(configuration, R.id.atv_outScanBy_dropdown, "Trip");
        pick(configuration, R.id.atv_daList_dropdown, "Tom Baker");
        assertRefused(configuration);

        // Switching back to Branch keeps the origin picked earlier: London Hub reaches the Intent
        // as id 3001 without being picked again, and Manchester Hub as 3002.
        pick(configuration, R.id.atv_outScanBy_dropdown, "Branch");
        pick(configuration, R.id.atv_nextBranch_dropdown, "Manchester Hub");
        pick(configuration, R.id.atv_serviceType_dropdown, "EXPRESS");
        Intent scanner = start(configuration);
        // The type extra is the upper-case BRANCH, not the drop-down's "Branch".
        assertEquals("BRANCH", scanner.getStringExtra("type"));
        assertEquals("3001", scanner.getStringExtra("selected_originBranch"));
        assertEquals("3002", scanner.getStringExtra("selected_nextBranch"));
        assertEquals("EXPRESS", scanner.getStringExtra("selected_Servicetype"));
    }
}
