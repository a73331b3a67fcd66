package com.norvalia.loginextapp.mile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.data.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    private void submit(String userName, String password) {
        Harness.type(login, R.id.et_username, userName);
        Harness.type(login, R.id.et_password, password);
        login.findViewById(R.id.login_button).performClick();
    }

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
        assertFalse(login.isLoginApiCallInProgress);
    }

    @Test
    public void rightCredentialsStoreTheSessionAndOpenMainActivity() {
        submit(Harness.USER, Harness.PASSWORD);
        Harness.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        DataManager dm = DataManager.getInstance(app);
        assertTrue(server.sessions().containsKey(dm.readString("WWW-Authenticate")));
        assertNotNull(dm.readString("Order"));
    }

    @Test
    public void wrongPasswordShowsTheCredentialsMessage() {
        submit(Harness.USER, "wrong");
        Harness.waitUntil(() -> !login.isLoginApiCallInProgress);
        assertEquals(app.getString(R.string.please_enter_correct_credentials), shownMessage());
        assertTrue(server.sessions().isEmpty());
    }
}
