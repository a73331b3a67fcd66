/*
 * Each test resets the server, opens a fresh login screen with its permissions granted and submits
 * credentials. It then checks the dialog shown, the activity started next, the values stored in
 * DataManager and the server's session map.
 */
package com.norvalia.loginextapp.mile.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.utility.FileUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.StandInServer;

/** Logging in through the login screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = Harness.freshServer();
        login = Harness.loginScreen();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    private void submit(String userName, String password) {
        Harness.submit(login, userName, password);
    }

    /**
     * Reads the latest android.app.AlertDialog; the update prompt below is an androidx dialog, so
     * that test finds it through ShadowDialog instead.
     */
    private String shownMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void eachEmptyFieldShowsItsOwnMessageAndSendsNothing() {
        submit("", "");
        assertEquals(app.getString(R.string.please_enter_the_credentials), shownMessage());
        submit("", Harness.PASSWORD);
        assertEquals(app.getString(R.string.please_enter_the_username), shownMessage());
        submit(Harness.USER, "");
        assertEquals(app.getString(R.string.please_enter_the_password), shownMessage());
        // False after all three shows that no login request was started.
        assertFalse(login.isLoginApiCallInProgress);
    }

    @Test
    public void rightCredentialsStoreTheSessionAndOpenMainActivity() {
        submit(Harness.USER, Harness.PASSWORD);
        // Waits until the login response has come back and the app has started the next screen.
        Intent next = Harness.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        DataManager dm = DataManager.getInstance(app);
        // The stored value is a key in the server's session map, so the app keeps the server's
        // session id.
        assertTrue(server.sessions().containsKey(dm.readString("WWW-Authenticate")));
        assertNotNull(dm.readString("Order"));
        // String.valueOf also covers a null token; a value starting with the tasks package name
        // would be a Task's own toString and not the token it produced.
        assertFalse(String.valueOf(dm.readString("token")).startsWith("com.google.android.gms.tasks"));
    }

    @Test
    public void wrongPasswordShowsTheCredentialsMessage() {
        submit(Harness.USER, "wrong");
        // The message appears only after the response, so the test waits for the call to finish
        // before reading it.
        Harness.waitUntil(() -> !login.isLoginApiCallInProgress);
        assertEquals(app.getString(R.string.please_enter_correct_credentials), shownMessage());
        assertTrue(server.sessions().isEmpty());
    }

    @Test
    public void expiredClientShowsTheSubscriptionNoticeAndStoresNoSession() {
        // A different seeded account, one whose client subscription has lapsed.
        submit("ops@lapsed.example", "Lapsed#2024");
        Intent next = Harness.nextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), next.getComponent().getClassName());
        assertNull(DataManager.getInstance(app).readString("WWW-Authenticate"));
        assertFalse(login.isLoginApiCallInProgress);
    }

    @Test
    public void versionBelowTheMinimumAsksForTheUpdateAndInstallsTheDownloadedApk() throws Exception {
        // The server now reports a minimum version above the app's own, so the login answer asks
        // for an update.
        server.setMinVersionCode(80);
        submit(Harness.USER, Harness.PASSWORD);
        // The dialog appears only after the response arrives, so the loop waits until the latest
        // dialog is the androidx type.
        Harness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent update = Harness.nextStartedActivity();
        assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());

        // Setting up the update screen downloads the package from the server and starts the
        // installer.
        Robolectric.buildActivity(AppUpdateActivity.class, update).setup();
        Intent install = Harness.nextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // the package is kept in the app's own folder and handed to the installer through the provider
        assertTrue(new File(app.getExternalFilesDir(null), FileUtility.apkFilePath + "mile-app-release.apk").exists());
        // A content URI from the provider, not a file path; the bytes read through it must equal
        // the server's package.
        assertEquals(ContentResolver.SCHEME_CONTENT, install.getData().getScheme());
        assertArrayEquals(server.apkBytes(), app.getContentResolver().openInputStream(install.getData()).readAllBytes());
        // The server created no session for this login.
        assertTrue(server.sessions().isEmpty());
    }
}
