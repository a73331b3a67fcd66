/*
 * Drives the bulk exception list end to end in INSCAN mode. The test starts a fresh server, logs
 * in and in-scans manifest MF-MAN-0003 so its exception is kept. It then opens
 * ExceptionListActivity in the same mode, selects all rows and resolves them with a note. It
 * checks three results: the list empties, the local ExceptionEntityDAO holds nothing, and the
 * server's record 9003 is CLOSED with that note.
 */
package com.norvalia.loginextapp.mile.ui.exceptionList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.dao.ExceptionEntityDAO;
import com.norvalia.loginextapp.mile.scan.ScanFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StandInServer;

/** The bulk exception list: the exceptions met while scanning, resolved or rejected together. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionListActivityTest {

    @After
    public void tearDown() {
        // FirebaseApp keeps its instances in static state, so they are cleared after each test to
        // let the next test's application start without the default app already existing.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void selectAllAndResolveClosesThemOnTheServerAndRemovesTheRows() {
        StandInServer server = Harness.freshServer();
        Harness.logIn(Harness.USER, Harness.PASSWORD);
        // an in-scan meets the manifest's exceptions and keeps them
        ScanFlow.scanner("INSCAN", null);
        ScanFlow.scanToDialog("MF-MAN-0003");

        // The list is opened with KEY_MODE set to INSCAN, the same mode the scanner ran in above.
        ExceptionListActivity list = Robolectric.buildActivity(ExceptionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExceptionListActivity.class).putExtra("KEY_MODE", "INSCAN")).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_exception_list);
        List<String> shown = ScanFlow.rows(rows);
        // Exactly one row is expected from this scan, the manifest's "Seal broken" exception; each
        // assertTrue passes the row text as its failure message so a mismatch shows what was
        // listed.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("Seal broken"));

        // Select all comes before Resolved, and the notes dialog that opens is taken as the latest
        // dialog shown.
        list.findViewById(R.id.cb_select_all).performClick();
        list.findViewById(R.id.bt_resolved_button).performClick();
        View notes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) notes.findViewById(R.id.edit_reason)).setText("Checked at the dock");
        notes.findViewById(R.id.button_save).performClick();
        // Resolving is not immediate, so the test polls until the list has no rows before checking
        // the local store and the server.
        Harness.waitUntil(() -> ScanFlow.rows(rows).isEmpty());
        assertTrue(new ExceptionEntityDAO().getAllException().isEmpty());
        // Reads the server's raisedExceptions entry whose raisedExceptionId is 9003, the exception
        // met in the scan.
        JsonObject resolved = ScanFlow.record(server, "raisedExceptions", "raisedExceptionId", 9003);
        assertEquals("CLOSED", resolved.get("exceptionStatus").getAsString());
        assertEquals("Checked at the dock", resolved.get("exceptionNotes").getAsString());
    }
}
