package com.norvalia.loginextapp.mile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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

    public static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
    }
}
