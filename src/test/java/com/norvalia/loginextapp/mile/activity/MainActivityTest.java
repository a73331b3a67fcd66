/*
 * Robolectric tests of the main screen's navigation drawer. Each test starts from a fresh server
 * and builds a MainActivity from the intent that Harness.logIn returns, then drives the drawer's
 * menu by item id. One test reads the titles of two entries and checks that choosing Settings
 * starts SettingsActivity. The other chooses Logout and checks four things: the next screen is
 * LoginActivity, the server holds no sessions, the stored authentication value is gone and the
 * labels load empty.
 */
package com.norvalia.loginextapp.mile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.dao.LabelsDAO;
import com.norvalia.loginextapp.mile.data.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The main screen's drawer: its entries, opening a screen, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric's application. It is used to read started intents and to reach DataManager's
     * store.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Harness.freshServer();
        // setup() takes the activity through create, start and resume, so the drawer and its menu
        // exist before any test reads them.
        main = Robolectric.buildActivity(MainActivity.class, Harness.logIn(Harness.USER, Harness.PASSWORD)).setup().get();
    }

    @After
    public void tearDown() {
        // Firebase keeps its app instances statically. Clearing them stops one test's instance
        // from carrying into the next activity built in the same process.
        FirebaseApp.clearInstancesForTest();
    }

    private void choose(int itemId) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // performIdentifierAction fires the entry as a tap would, without opening the drawer.
        // Flags 0 asks for no extra behaviour.
        menu.performIdentifierAction(itemId, 0);
    }

    @Test
    public void drawerShowsTheLabelledEntriesAndOpensSettings() {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Notifications", menu.findItem(R.id.nav_notifications).getTitle().toString());
        assertEquals("Logout", menu.findItem(R.id.nav_logout).getTitle().toString());

        choose(R.id.nav_settings);
        // getNextStartedActivity pops the oldest unread intent from Robolectric's record of
        // started activities.
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionWipesTheStoreAndShowsLogin() {
        choose(R.id.nav_logout);
        Intent next = Harness.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.sessions().isEmpty());
        // Null, not blank, shows that logout removed the stored WWW-Authenticate value altogether.
        assertNull(DataManager.getInstance(app).readString("WWW-Authenticate"));
        LabelsDAO labels = new LabelsDAO();
        // The DAO is handed itself and its full label list. An empty result means logout also
        // cleared the stored labels.
        assertTrue(labels.load(labels, labels.getAllLabels()).isEmpty());
    }
}
