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
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test steps of the scanning screens: log in, open a drawer entry, send a scan, read rows. */
public final class ScanFlow {

    private static MainActivity main;

    private ScanFlow() {
    }

    /** Logs in and opens the main screen's drawer entry; gives the fragment it shows. */
    public static Fragment open(int drawerItemId) {
        main = Robolectric.buildActivity(MainActivity.class, Harness.logIn(Harness.USER, Harness.PASSWORD)).setup().get();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(drawerItemId, 0);
        Harness.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The main screen last opened by {@link #open}. */
    public static MainActivity mainScreen() {
        return main;
    }

    /** Taps an item of the main screen's options menu (the screen last opened by {@link #open}). */
    public static void clickOptionsItem(int itemId) {
        shadowOf(main).clickMenuItem(itemId);
        idle();
    }

    /** What a hardware scanner sends for one code. */
    public static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(NorvaliaConstants.SCAN_ACTION).putExtra(NorvaliaConstants.ZEBRA_INTENTDATA, code));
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
