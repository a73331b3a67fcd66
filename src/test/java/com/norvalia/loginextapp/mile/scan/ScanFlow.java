package com.norvalia.loginextapp.mile.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.barcode.scanner.BarcodeActivity;
import com.norvalia.loginextapp.mile.loginextmodel.ScanConfigData;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** Test steps of the scanning screens: log in, open a drawer entry, send a scan, read rows. */
public final class ScanFlow {

    private static MainActivity main;
    private static ActivityController<MainActivity> controller;

    private ScanFlow() {
    }

    /** Logs in and opens the main screen's drawer entry; gives the fragment it shows. */
    public static Fragment open(int drawerItemId) {
        controller = Robolectric.buildActivity(MainActivity.class, Harness.logIn(Harness.USER, Harness.PASSWORD)).setup();
        main = controller.get();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(drawerItemId, 0);
        Harness.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The main screen last opened by {@link #open}. */
    public static MainActivity mainScreen() {
        return main;
    }

    /**
     * Runs the activity that the main screen started for a result (the scanner), lets the step
     * act on it until it finishes, and hands its result back as Android does.
     */
    public static <T extends Activity> void forResult(Class<T> type, java.util.function.Consumer<T> step) {
        Intent started = Harness.nextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        controller.pause().stop();
        ActivityController<T> finished = Robolectric.buildActivity(type, started).setup();
        T activity = finished.get();
        step.accept(activity);
        Harness.waitUntil(activity::isFinishing);
        finished.pause().stop().destroy(); // as Android ends a finished activity
        controller.restart();
        shadowOf(main).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        controller.resume();
        idle();
    }

    /** The app left and come back to: the main screen stopped and started again. */
    public static void leaveAndComeBack() {
        controller.pause().stop().restart().resume();
        idle();
    }

    /** Taps an item of the main screen's options menu (the screen last opened by {@link #open}). */
    public static void clickOptionsItem(int itemId) {
        shadowOf(main).clickMenuItem(itemId);
        idle();
    }

    /** The entries of a drop-down (an AutoCompleteTextView) in a view tree. */
    public static List<String> choices(View root, int dropDownId) {
        android.widget.ListAdapter adapter = ((android.widget.AutoCompleteTextView) root.findViewById(dropDownId)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }

    /** Picks an entry of a drop-down, as a tap on it in the list does. */
    public static void pick(View root, int dropDownId, String entry) {
        android.widget.AutoCompleteTextView dropDown = root.findViewById(dropDownId);
        int position = choices(root, dropDownId).indexOf(entry);
        dropDown.setText(entry, false);
        dropDown.getOnItemClickListener().onItemClick(null, null, position, position);
        idle();
    }

    /** What a hardware scanner sends for one code. */
    public static void scan(String code) {
        // the scanner screen's alert sound: a media player with nothing to play
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(NorvaliaConstants.SCAN_ACTION).putExtra(NorvaliaConstants.ZEBRA_INTENTDATA, code));
    }

    /** Sends a code to the scanner screen and gives the result it shows. */
    public static String scanOn(Activity scanner, String code) {
        TextView result = scanner.findViewById(R.id.tv_scan_result);
        result.setText("");
        scan(code);
        Harness.waitUntil(() -> result.getText().length() > 0);
        return result.getText().toString();
    }

    /** The scanner as the scan screens start it: a mode, and for a configured out-scan its configuration. */
    public static BarcodeActivity scanner(String mode, ScanConfigData config) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarcodeActivity.class).putExtra("MODE", mode);
        if (config != null) {
            intent.putExtra("scanConfigData", config);
        }
        return Robolectric.buildActivity(BarcodeActivity.class, intent).setup().get();
    }

    /** Scans a code that the scanner answers with a dialog, and gives the dialog. */
    public static android.app.Dialog scanToDialog(String code) {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        scan(code);
        Harness.waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** The server's record whose field has the value (e.g. scanOrders by shipmentId), live. */
    public static JsonObject record(StandInServer server, String store, String field, Object value) {
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray(store)) {
                if (e.getAsJsonObject().get(field).getAsString().equals(String.valueOf(value))) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no " + store + " " + value);
    }

    /** Starts the activity that the app asked for last. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = Harness.nextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of a list's rows as laid out now, each row's texts joined with " | ". */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The first view of the type in a view tree, or null. */
    public static View findFirst(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
