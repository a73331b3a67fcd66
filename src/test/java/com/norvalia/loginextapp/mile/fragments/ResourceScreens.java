package com.norvalia.loginextapp.mile.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.DetailActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** The delivery-medium and vehicle screens as a user reaches them: log in, a drawer entry, a row, a detail screen. */
final class ResourceScreens {

    private ResourceScreens() {
    }

    static MainActivity logIn() {
        return Robolectric.buildActivity(MainActivity.class, Harness.logIn(Harness.USER, Harness.PASSWORD)).setup().get();
    }

    /** Chooses a drawer entry and gives the list that its screen shows, once it holds count rows. */
    static RecyclerView openList(MainActivity main, int entry, int listId, int count) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(entry, 0);
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(listId);
        Harness.waitUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Submits a search in the toolbar's search item (or with null closes it), as a user types it. */
    static void search(MainActivity main, int item, String query) {
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(item);
        if (query == null) {
            search.collapseActionView();
        } else {
            search.expandActionView();
            ((SearchView) search.getActionView()).setQuery(query, true);
        }
    }

    /** Taps a row and shows the detail screen that it starts. */
    static DetailActivity openDetails(RecyclerView list, int position) {
        row(list, position).performClick();
        Intent intent = Harness.nextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /** A user's press on a switch (a change made by the code alone is not pressed). */
    static void press(SwitchCompat toggle) {
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
    }

    /** A record of the server's data (e.g. deliveryMediums by deliveryMediumMasterId), live. */
    static JsonObject record(StandInServer server, String store, String idField, long id) {
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray(store)) {
                if (e.getAsJsonObject().get(idField).getAsLong() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no " + store + " " + id);
    }

    static String value(StandInServer server, JsonObject record, String field) {
        synchronized (server) {
            return record.get(field).getAsString();
        }
    }
}
