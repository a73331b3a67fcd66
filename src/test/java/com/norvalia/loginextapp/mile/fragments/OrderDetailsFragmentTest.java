/*
 * Opens order ORD-1005 from the order list and checks the intent's DETAIL_TYPE. It then builds
 * DetailActivity from that same intent and waits for the status to fill. It checks the status,
 * type, title and the rows of three cards, and that the call menu's delivery-medium entry dials
 * that associate. There is no @Before: the server is created inside the test through
 * OrderScreens.main.
 */
package com.norvalia.loginextapp.mile.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An order's details, opened from its row in the order list. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsFragmentTest {

    /**
     * Robolectric's application; its shadow records each started activity, which
     * getNextStartedActivity hands back in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Each row of a card's table as "label value". */
    private static List<String> table(DetailActivity details, int tableId) {
        TableLayout table = details.findViewById(tableId);
        List<String> rows = new ArrayList<>();
        for (int index = 0; index < table.getChildCount(); index++) {
            ViewGroup row = (TableRow) table.getChildAt(index);
            rows.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    @Test
    public void showsAnOrdersStatusTypeAndCardsAndCallsItsDeliveryMedium() {
        MainActivity main = OrderScreens.main(Harness.freshServer(), true);
        OrderListFragment orders = OrderScreens.ordersFromDrawer(main);
        OrderScreens.row(orders, "ORD-1005").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("Orders", open.getStringExtra("DETAIL_TYPE"));

        // The recorded intent is built into a real DetailActivity, since Robolectric does not
        // start it.
        DetailActivity details = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        TextView status = details.findViewById(R.id.tv_order_status);
        // The status text is empty until the order has loaded, so its first non-empty value is the
        // loaded one.
        Harness.waitUntil(() -> status.getText().length() > 0);
        assertEquals("Picked Up", status.getText().toString());
        assertEquals("Pickup", ((TextView) details.findViewById(R.id.tv_order_type)).getText().toString());
        assertEquals("ORD-1005", details.getTitle().toString());
        // Only the first two rows of card 1 and row 2 of card 3 are checked; card 2 is compared
        // whole.
        assertEquals(Arrays.asList("Customer Bank Stationers", "Phone +442079460105"), table(details, R.id.table_layout_card_1).subList(0, 2));
        assertEquals(Arrays.asList("Delivery Associate Arjun Mehta", "Phone +447700900101", "Trip City Loop AM"), table(details, R.id.table_layout_card_2));
        assertEquals("Scan Status INSCANNED", table(details, R.id.table_layout_card_3).get(2));

        // Clicking the menu item through the activity's shadow runs its handler; the idle lets the
        // dialog show before it is looked up.
        shadowOf(details).clickMenuItem(R.id.action_call);
        OrderScreens.idle();
        Dialog call = ShadowDialog.getLatestDialog();
        // ll_db_no is the dialog's delivery-medium row, so the dial goes to Arjun Mehta's number
        // shown in card 2.
        call.findViewById(R.id.ll_db_no).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+447700900101", dial.getDataString());
    }
}
