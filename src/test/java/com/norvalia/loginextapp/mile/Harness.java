package com.norvalia.loginextapp.mile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norvalia.loginextapp.mile.activity.LoginActivity;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.utility.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Test helpers: the stand-in server with its seed data fresh, and waiting for the app's answers. */
public final class Harness {

    public static final String USER = "manager@norvalia.example";
    public static final String PASSWORD = "Mile#2024";

    private Harness() {
    }

    public static StandInServer freshServer() {
        StandInServer server = StandInServer.start();
        server.reset();
        return server;
    }

    /** Runs the main looper (where Volley delivers) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper(0, TimeUnit.MILLISECONDS);
    }

    /** The login screen, with the permissions it asks for granted. */
    public static LoginActivity loginScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    public static void submit(LoginActivity login, String userName, String password) {
        type(login, R.id.et_username, userName);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.login_button).performClick();
    }

    /**
     * Logs in through the login screen and gives the next screen that it starts. A session still
     * stored in this sandbox is first ended as the app's logout ends it (the login screen is only
     * shown once it has).
     */
    public static Intent logIn(String userName, String password) {
        Application app = RuntimeEnvironment.getApplication();
        if (DataManager.getInstance(app).readString("WWW-Authenticate") != null) {
            DatabaseHelper.getInstance(app).logoutUser(app);
        }
        submit(loginScreen(), userName, password);
        return nextStartedActivity();
    }

    public static Intent nextStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    public static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
    }
}
