/*
 * Each test builds SplashActivity from a given intent, runs the main looper for one second so its
 * delayed routing happens, and reads the activity it started from the application's shadow.
 * Whether DataManager holds a "WWW-Authenticate" value decides the target.
 */
package com.norvalia.loginextapp.mile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.activity.LoginActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.activity.SplashActivity;
import com.norvalia.loginextapp.mile.data.DataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash screen's routing: to login without a stored session, else to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Every test gets a new Application whose onCreate initializes Firebase again, so the
        // previous instances are cleared.
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call in the same test sees
     * only the next start.
     */
    private Intent screenAfterSplash(Intent launch) {
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutSessionTheSplashOpensLogin() {
        Intent next = screenAfterSplash(new Intent(app, SplashActivity.class));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedSessionOpensMainActivityPassingOnPlanning() {
        // Any non-null value under this key counts as a stored session.
        DataManager.getInstance(app).writeString("WWW-Authenticate", "token");
        Intent next = screenAfterSplash(new Intent(app, SplashActivity.class).putExtra("FROM", "PLANNING"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PLANNING", next.getStringExtra("FROM"));

        // The session is still stored from the first launch; this checks that "FROM" is only
        // passed on when the launch intent carries it.
        Intent plain = screenAfterSplash(new Intent(app, SplashActivity.class));
        assertFalse(plain.hasExtra("FROM"));
    }
}
