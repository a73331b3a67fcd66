package com.norvalia.loginextapp.mile.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Test helpers of the order screens: logging in, opening them as the app does, reading their rows. */
final class OrderScreens {

    private OrderScreens() {
    }

    /** Logs in (the user's client a super client or not) and gives the main screen. */
    static MainActivity main(StandInServer server, boolean superClient) {
        server.client(101).addProperty("isSuperClient", superClient);
        return ResourceScreens.logIn();
    }

    /** The Orders drawer entry, its list loaded. */
    static OrderListFragment ordersFromDrawer(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_orders, 0);
        return loaded(main);
    }

    /** A fragment shown in the main container with the given arguments (as a dashboard legend does), its list loaded. */
    static <T extends Fragment> T show(MainActivity main, T fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
        return loaded(main);
    }

    /** The fragment the main screen shows, its list loaded. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T loaded(MainActivity main) {
        idle();
        T fragment = (T) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        waitForList(fragment);
        Harness.waitUntil(() -> !((Map<?, ?>) field(fragment, "dropdownMap")).isEmpty());
        return fragment;
    }

    static void waitForList(Fragment fragment) {
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipeLayout_order);
        Harness.waitUntil(() -> !swipe.isRefreshing());
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_order_list);
    }

    /** Each shown row as "order no, status". */
    static List<String> rows(Fragment fragment) {
        RecyclerView list = list(fragment);
        List<String> rows = new ArrayList<>();
        for (int index = 0; index < list.getChildCount(); index++) {
            View row = list.getChildAt(index);
            rows.add(text(row, R.id.tv_order_name) + ", " + text(row, R.id.tv_order_status));
        }
        return rows;
    }

    static int count(Fragment fragment) {
        return list(fragment).getAdapter().getItemCount();
    }

    /** Long-presses the rows of these orders (the first opens the selection). */
    static void select(Fragment fragment, String... orderNos) {
        for (String orderNo : orderNos) {
            row(fragment, orderNo).performLongClick();
            idle();
        }
    }

    /** The shown row of an order. */
    static View row(Fragment fragment, String orderNo) {
        RecyclerView list = list(fragment);
        for (int index = 0; index < list.getChildCount(); index++) {
            if (text(list.getChildAt(index), R.id.tv_order_name).equals(orderNo)) {
                return list.getChildAt(index);
            }
        }
        throw new AssertionError(orderNo + " is not shown in " + rows(fragment));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The entries of the latest single-choice dialog. */
    static List<String> offered() {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> entries = new ArrayList<>();
        for (int index = 0; index < items.getCount(); index++) {
            entries.add(items.getItemAtPosition(index).toString());
        }
        return entries;
    }

    /** Picks an entry of the latest single-choice dialog by its text and presses OK. */
    static void choose(String entry) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int index = offered().indexOf(entry);
        if (index < 0) {
            throw new AssertionError(entry + " is not offered in " + offered());
        }
        dialog.getListView().setItemChecked(index, true);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The server's record of an order. */
    static JsonObject order(StandInServer server, long shipmentId) {
        return ResourceScreens.record(server, "orders", "shipmentId", shipmentId);
    }

    static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
