/*
 * Checks delivery medium details, opened from the list through ResourceScreens, against the server
 * from Harness.freshServer. The tests check what the screen shows and what reaches the server:
 * pressed switches change the active and attendance flags, and the call action dials or refuses
 * before the details load. The phone edit dialog checks a number for the stored country before the
 * server accepts or refuses it. Details count as loaded once table_layout_card_2 has rows. Edits
 * of the server's data are made under its lock. The last test calls
 * DeliveryMediumDetailFragment.validateNumber directly, with no screen.
 */
package com.norvalia.loginextapp.mile.fragments;

import static com.norvalia.loginextapp.mile.fragments.ResourceScreens.press;
import static com.norvalia.loginextapp.mile.fragments.ResourceScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** A delivery medium's details from its list row: the active and attendance switches, the phone number edit, the call, a medium without a number. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryMediumDetailFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.freshServer();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    private static RecyclerView list() {
        return ResourceScreens.openList(ResourceScreens.logIn(), R.id.nav_delivery_medium, R.id.recycler_dm_list, 5);
    }

    /** The details of the delivery medium in that row of the list, once loaded. */
    private static DetailActivity details(RecyclerView list, int position) {
        DetailActivity detail = ResourceScreens.openDetails(list, position);
        // Card 2's table fills only when the server's answer has been shown, so rows there mark a
        // loaded screen.
        Harness.waitUntil(() -> ((TableLayout) detail.findViewById(R.id.table_layout_card_2)).getChildCount() > 0);
        return detail;
    }

    private static String shown(DetailActivity detail, String tag) {
        // The value view is found by its tag, widget_value_ followed by the field name, within the
        // details' content view.
        return ((TextView) detail.findViewById(R.id.main_content_dm).findViewWithTag(tag)).getText().toString();
    }

    private static String status(DetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_dm_status)).getText().toString();
    }

    private static void tapCall(DetailActivity detail) {
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_call, 0);
    }

    private JsonObject deliveryMedium(long id) {
        return ResourceScreens.record(server, "deliveryMediums", "deliveryMediumMasterId", id);
    }

    @Test
    public void pressedSwitchesChangeTheServersFlagsAndTheDetailsReload() {
        // The record is read before the details open; later checks compare its flags on the
        // server.
        JsonObject bea = deliveryMedium(4002);
        DetailActivity detail = details(list(), 1);
        SwitchCompat active = detail.findViewById(R.id.switch_active_inactive);
        SwitchCompat attendance = detail.findViewById(R.id.switch_attendance);
        assertEquals("Bea Collins", detail.getTitle().toString());
        assertEquals("Available", status(detail));
        assertTrue(active.isChecked() && active.isEnabled() && attendance.isChecked() && attendance.isEnabled());
        assertEquals("Idle", shown(detail, "widget_value_networkStatus"));
        assertEquals("Riverside PM", shown(detail, "widget_value_tripName"));

        // press, not setChecked: only a pressed switch sends a change, as the next test shows. The
        // status text becoming Absent marks the server's answer.
        press(attendance);
        Harness.waitUntil(() -> "Absent".equals(status(detail)));
        assertEquals("false", value(server, bea, "isAttandanceFl"));
        assertFalse(attendance.isChecked());
        assertEquals("Bea Collins is marked absent", ShadowToast.getTextOfLatestToast());

        press(active);
        Harness.waitUntil(() -> "Inactive".equals(status(detail)));
        assertEquals("false", value(server, bea, "isActiveFl"));
        // Once the medium is inactive, attendance is disabled, while the active switch stays
        // usable.
        assertTrue(active.isEnabled());
        assertFalse(attendance.isEnabled());
    }

    @Test
    public void aSwitchChangedWithoutAPressSendsNothingAndAnInTransitMediumsAreDisabled() throws InterruptedException {
        RecyclerView list = list();
        DetailActivity detail = details(list, 1);
        SwitchCompat active = detail.findViewById(R.id.switch_active_inactive);
        // setChecked from code is not a press. After half a second the server's flag must still
        // read true.
        active.setChecked(false);
        ShadowLooper.idleMainLooper();
        Thread.sleep(500); // time enough for a request to reach the server
        assertEquals("true", value(server, deliveryMedium(4002), "isActiveFl"));

        DetailActivity arjun = details(list, 0);
        // Row 0's medium is In Transit, and both of its switches are disabled.
        assertFalse(((SwitchCompat) arjun.findViewById(R.id.switch_active_inactive)).isEnabled());
        assertFalse(((SwitchCompat) arjun.findViewById(R.id.switch_attendance)).isEnabled());
        assertEquals("In Transit", status(arjun));
    }

    @Test
    public void callDialsTheMediumsNumberAndBeforeTheDetailsLoadSaysTheyAreNotLoaded() {
        RecyclerView list = list();
        DetailActivity detail;
        synchronized (server) { // the server answers nothing yet
            // The details open and the call is tapped inside the block, before any answer can fill
            // the screen. The toast is read after the lock is released.
            detail = ResourceScreens.openDetails(list, 0);
            tapCall(detail);
        }
        assertEquals("The data is not loaded yet", ShadowToast.getTextOfLatestToast());

        Harness.waitUntil(() -> ((TableLayout) detail.findViewById(R.id.table_layout_card_2)).getChildCount() > 0);
        // After card 2 has rows, the same tap starts ACTION_DIAL with the stored number as a tel:
        // URI.
        tapCall(detail);
        Intent dial = Harness.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+447700900101", dial.getData().toString());

        // a medium without a number: its phone row reads "-" and the rest of its details show
        synchronized (server) {
            // The field is set to JSON null, not removed.
            deliveryMedium(4003).add("phoneNumber", JsonNull.INSTANCE);
        }
        DetailActivity chidi = details(list, 2);
        assertEquals("-", shown(chidi, "widget_value_phoneNumber"));
        assertEquals("Offline", shown(chidi, "widget_value_networkStatus"));
    }

    @Test
    public void phoneEditChecksTheNumberForTheCountryAndTheServerKeepsANewOne() {
        JsonObject bea = deliveryMedium(4002);
        DetailActivity detail = details(list(), 1);
        // The editable phone row is found by its tag. Its text keeps the stored number until the
        // server accepts a new one.
        View phone = detail.findViewById(R.id.main_content_dm).findViewWithTag("layout_dynamic_editale_text");
        assertEquals("+447700900102", ((TextView) phone.findViewById(R.id.tv_editable_text)).getText().toString());

        // not a number of the stored country (GB): a message, the dialog stays and nothing is sent
        phone.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.editPhoneNumber);
        assertEquals("+447700900102", number.getText().toString());
        // This number is not accepted for GB, so the save stops with a toast, the dialog stays
        // open and no request is sent. The one-second idle gives any request time to show on the
        // server.
        number.setText("020 7946");
        dialog.findViewById(R.id.button_save).performClick();
        assertEquals("Not a valid phone number for this region", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("+447700900102", value(server, bea, "phoneNumber"));

        // a number another delivery medium has: the server's message, and Bea keeps hers
        synchronized (server) {
            // Bea's new number is first given to medium 4003, so the server refuses it. The dialog
            // closes at once, and the refusal comes back as a toast.
            deliveryMedium(4003).addProperty("phoneNumber", "+447400123456");
        }
        number.setText("+447400123456");
        dialog.findViewById(R.id.button_save).performClick();
        assertFalse(dialog.isShowing());
        Harness.waitUntil(() -> "The phone number +447400123456 belongs to another delivery medium".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+447700900102", value(server, bea, "phoneNumber"));

        // a valid new number is kept and the details show it
        phone.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.editPhoneNumber)).setText("07911 123456");
        again.findViewById(R.id.button_save).performClick();
        Harness.waitUntil(() -> "07911 123456".equals(((TextView) phone.findViewById(R.id.tv_editable_text)).getText().toString()));
        assertEquals("07911 123456", value(server, bea, "phoneNumber"));
    }

    @Test
    public void phoneNumbersAreValidatedForTheStoredCountry() {
        // Each case pairs a number with a two-letter region code. A null region gives false rather
        // than an exception, and a short or non-numeric number is refused.
        assertTrue(DeliveryMediumDetailFragment.validateNumber("07911 123456", "GB"));
        assertFalse(DeliveryMediumDetailFragment.validateNumber("07911 123456", "FR")); // read as a French number
        assertTrue(DeliveryMediumDetailFragment.validateNumber("+33 6 12 34 56 78", "GB")); // keeps its own country code
        assertFalse(DeliveryMediumDetailFragment.validateNumber("07911 123", "GB"));
        assertFalse(DeliveryMediumDetailFragment.validateNumber("phone", "GB"));
        assertFalse(DeliveryMediumDetailFragment.validateNumber("07911 123456", null));
    }
}
