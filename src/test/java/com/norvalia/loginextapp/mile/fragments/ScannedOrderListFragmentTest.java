/*
 * Robolectric tests that open the In Scan and Out Scan screens through ScanFlow against a freshly
 * seeded server, then read the RecyclerView's rows as text and assert on them. Each test acts by
 * long press, tap or button and then waits with Harness.waitUntil rather than asserting at once,
 * since the list, the handover result and the printed page all arrive later. After a handover the
 * server's stored manifests are checked directly. A shadowed printer collects the print jobs so
 * the print test can count them. Firebase instances are cleared after each test.
 */
package com.norvalia.loginextapp.mile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.print.PrintAttributes;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.scan.PrinterShadow;
import com.norvalia.loginextapp.mile.scan.ScanFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** The In Scan and Out Scan screens: the history, the manifests, labels and handover. */
@RunWith(RobolectricTestRunner.class)
public class ScannedOrderListFragmentTest {

    /**
     * Set anew before every test by Harness.freshServer; the handover test reads its JSON data to
     * see what was stored.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.freshServer();
    }

    @After
    public void tearDown() {
        // Drops the FirebaseApp instances left by this test's app, so the next test's setup starts
        // without them.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void inScanHistoryShowsTheWeeksScansNewestFirst() {
        ScannedOrderListFragment fragment = (ScannedOrderListFragment) ScanFlow.open(R.id.nav_in_scan);
        RecyclerView list = fragment.getView().findViewById(R.id.rvScannedOrder);
        // The adapter is set only once the server answers, so the wait checks it is non-null
        // before asking for its count; calling getItemCount on a null adapter would throw.
        Harness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> rows = ScanFlow.rows(list);
        // the seed's scan of two weeks ago is left out; AWB numbers, as the client's scanning preference says
        assertEquals(6, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("AWB-9007 | In Scanned | Scanned on "));
        assertTrue(rows.get(3), rows.get(3).startsWith("AWB-9011 | Out Scanned"));
        assertTrue(rows.get(5), rows.get(5).startsWith("AWB-9012 | Handed Over"));

        // a range with no scans empties the list
        Calendar from = Calendar.getInstance();
        // Five years back with a one-day span, a range well away from the seeded week, so the list
        // has to fall to zero items.
        from.add(Calendar.YEAR, -5);
        // Calendar is mutable, so the end is a clone; adding a day to the start itself would move
        // both ends together.
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DATE, 1);
        // Calls the fragment's date-range callback directly instead of going through a date
        // picker.
        fragment.onDateRangeSelected(from, to);
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    /**
     * Waits for the Out Scan list to fill and reads its rows once, discarding them, before callers
     * use getChildAt on the same list.
     */
    private RecyclerView manifests(ScannedOrderListFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.rvScannedOrder);
        Harness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ScanFlow.rows(list);
        return list;
    }

    @Test
    public void outScanManifestsListAndHandedOverOnesCannotBeSelected() {
        ScannedOrderListFragment fragment = (ScannedOrderListFragment) ScanFlow.open(R.id.nav_out_scan);
        RecyclerView list = manifests(fragment);
        List<String> rows = ScanFlow.rows(list);
        assertEquals(4, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("MF-LDN-0004 | In Scanned"));
        assertTrue(rows.get(3), rows.get(3).startsWith("MF-LDN-0002 | Handed Over"));

        // Row 3 is the handed-over manifest: a long press on it starts no selection, so the button
        // bar stays GONE.
        list.getChildAt(3).performLongClick();
        ScanFlow.idle();
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_button).getVisibility());
        // Row 0 is still In Scanned, so its long press selects it and the bar becomes visible.
        list.getChildAt(0).performLongClick();
        ScanFlow.idle();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ll_button).getVisibility());
    }

    @Test
    public void handoverMarksTheSelectedManifestsAndTheListShowsIt() {
        ScannedOrderListFragment fragment = (ScannedOrderListFragment) ScanFlow.open(R.id.nav_out_scan);
        RecyclerView list = manifests(fragment);
        // The long press on row 1 starts the selection; the plain tap on row 2 then adds to it,
        // giving two manifests for the handover.
        list.getChildAt(1).performLongClick();
        ScanFlow.rows(list);
        list.getChildAt(2).performClick();
        ScanFlow.idle();
        fragment.getView().findViewById(R.id.button_mark_handover).performClick();
        // Rows 0 and 1 must both show Handed Over while row 2 stays In Scanned; each check
        // re-reads the rows, so it passes only once the list has been refreshed.
        Harness.waitUntil(() -> ScanFlow.rows(list).get(0).contains("Handed Over") && ScanFlow.rows(list).get(1).contains("Handed Over")
                && ScanFlow.rows(list).get(2).contains("In Scanned"));
        assertEquals("2 manifest(s) marked as handed over", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            for (JsonElement m : server.data().getAsJsonArray("scanManifests")) {
                // Only manifest 7004 is left unselected and keeps INSCANNED; every other stored
                // manifest, including the one handed over in the seed, must read HANDEDOVER.
                assertEquals(m.toString(), m.getAsJsonObject().get("manifestNo").getAsLong() == 7004 ? "INSCANNED" : "HANDEDOVER",
                        m.getAsJsonObject().get("status").getAsString());
            }
        }
    }

    /**
     * PrinterShadow records each print job in its static JOBS list, which this test counts.
     */
    @Test
    @Config(shadows = PrinterShadow.class)
    public void printShowsTheChosenTemplatesLabelAndSendsItToThePrinter() {
        ScannedOrderListFragment fragment = (ScannedOrderListFragment) ScanFlow.open(R.id.nav_out_scan);
        RecyclerView list = manifests(fragment);
        // Row 2 holds manifest MF-LDN-0001, the number the label's heading is checked for below.
        list.getChildAt(2).performLongClick();
        ScanFlow.idle();
        fragment.getView().findViewById(R.id.button_print).performClick();
        // The print button opens a template dialog; its dropdown already shows the template that
        // will be used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Standard Bag Label", ((TextView) dialog.findViewById(R.id.atv_dropdown)).getText().toString());
        dialog.findViewById(R.id.button_save).performClick();
        WebView webView = fragment.getView().findViewById(R.id.webview);
        Harness.waitUntil(() -> shadowOf(webView).getLastLoadData() != null);
        // The shadow stores the data handed to the WebView in Base64, so it is decoded before
        // looking for the manifest heading and the order/AWB line.
        String html = new String(Base64.decode(shadowOf(webView).getLastLoadData().data, Base64.DEFAULT));
        assertTrue(html, html.contains("<h1>MF-LDN-0001</h1>") && html.contains("<li>ORD-1010 / AWB-9010</li>"));
        // Runs main-looper work due in the next six seconds; after that exactly one job with the
        // document label and A4 media size is expected.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, PrinterShadow.JOBS.size());
        assertEquals("Mile Document", PrinterShadow.JOBS.get(0).getInfo().getLabel());
        assertEquals(PrintAttributes.MediaSize.ISO_A4, PrinterShadow.JOBS.get(0).getInfo().getAttributes().getMediaSize());
        // the selection is cleared once the job is queued
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.ll_button).getVisibility());

        // leaving the screen before the page is printed prints nothing more
        list.getChildAt(2).performLongClick();
        ScanFlow.idle();
        fragment.getView().findViewById(R.id.button_print).performClick();
        // Kept by reference so the wait below can tell, by identity, when the second page has been
        // loaded.
        Object printed = shadowOf(webView).getLastLoadData();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_save).performClick();
        Harness.waitUntil(() -> shadowOf(webView).getLastLoadData() != printed);
        ((NavigationView) ScanFlow.mainScreen().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_in_scan, 0);
        // Switching to In Scan before the delay runs out must leave the job count at one.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, PrinterShadow.JOBS.size());
    }
}
