/*
 * Feeds planning-progress pushes into Push.notification and checks the recent plans screen and the
 * notification that the pushes produce. The planning helper builds a push payload from a plan id,
 * name, status and counts, then runs the main looper so the push is handled before any assertion.
 * Both tests reach MainActivity from an intent: one started by the splash screen, or one saved in
 * the notification's tap intent. The rows helper reads each row as its title, status and percent
 * text, or "-" when the percent is hidden.
 */
package com.norvalia.loginextapp.mile.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.activity.SplashActivity;
import com.norvalia.loginextapp.mile.services.Push;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Recent plans: planning-progress pushes stored, listed on their screen, and notified. */
@RunWith(RobolectricTestRunner.class)
public class PlanningProgressTest {

    /**
     * The id under which the planning notification is posted and looked up, and then expected to
     * be gone.
     */
    private static final int PLANNING_NOTIFICATION = 65111476;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // Every test starts with a new server and a logged-in user, before any push arrives.
        Harness.freshServer();
        Harness.logIn(Harness.USER, Harness.PASSWORD);
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    private static void planning(int planId, String name, String type, int current, int total) {
        Push.notification("PlanningProgress", "{\"routePlanId\":" + planId + ",\"routePlanName\":\"" + name + "\",\"type\":\"" + type
                + "\",\"currentCount\":" + current + ",\"totalCount\":" + total + "}");
        // Handling the push posts work to the main looper, so the list and notification are only
        // updated after this idle.
        ShadowLooper.idleMainLooper();
    }

    private MainActivity mainFrom(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Title, subtitle and progress text of each row. */
    private static List<String> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int index = 0; index < list.getChildCount(); index++) {
            View row = list.getChildAt(index);
            // The percent text is read only when it is visible, and a cancelled plan's row shows
            // "-" in its place.
            rows.add(((TextView) row.findViewById(R.id.txt_title)).getText() + " " + ((TextView) row.findViewById(R.id.txt_subtitle)).getText()
                    + " " + (row.findViewById(R.id.txt_progress).getVisibility() == View.VISIBLE ? ((TextView) row.findViewById(R.id.txt_progress)).getText() : "-"));
        }
        return rows;
    }

    @Test
    public void recentPlansFromTheSplashListEachPlanOnceAndReloadOnEveryPush() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("FROM", "PLANNING")).setup();
        // The splash starts MainActivity only after a delay, so the looper is run one second ahead
        // before the started intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainActivity main = mainFrom(shadowOf(app).getNextStartedActivity());
        assertEquals("Recent Plans", main.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.list).getVisibility());

        // 3 of 12 is shown as "25.0 %", with one decimal and a space before the sign.
        planning(501, "Plan 14 June North", "IN_PROGRESS", 3, 12);
        assertEquals(View.GONE, main.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(List.of("Plan 14 June North IN_PROGRESS 25.0 %"), rows(main));

        planning(502, "Plan 14 June South", "CANCELLED", 1, 8);
        // A second push for plan 501 updates its row instead of adding one, and at 12 of 12 the
        // text becomes "100%", with no decimal or space.
        planning(501, "Plan 14 June North", "COMPLETED", 12, 12);
        assertEquals(List.of("Plan 14 June North COMPLETED 100%", "Plan 14 June South CANCELLED -"), rows(main));
        ProgressBar progress = ((RecyclerView) main.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.clp_planning_progress);
        // The progress bar takes the raw counts as its max and progress, not a percentage.
        assertEquals(12, progress.getMax());
        assertEquals(12, progress.getProgress());

        // A plan with a total of 0 shows "0.0 %", not a result divided by zero.
        planning(503, "Plan 16 June West", "IN_PROGRESS", 0, 0);
        assertTrue(rows(main).toString(), rows(main).contains("Plan 16 June West IN_PROGRESS 0.0 %"));
    }

    @Test
    public void planningPushPostsItsProgressWhoseTapAndShowAllOpenRecentPlans() throws Exception {
        planning(601, "Plan 15 June East", "IN_PROGRESS", 3, 4);
        Notification posted = shadowOf(notifications).getNotification(PLANNING_NOTIFICATION);
        assertEquals("Plan 15 June East", shadowOf(posted).getContentTitle().toString());
        assertEquals("IN_PROGRESS", shadowOf(posted).getContentText().toString());
        // The notification's number is the percentage, 3 of 4 being 75, while its progress bar
        // holds the raw counts, 3 of 4.
        assertEquals(75, posted.number);
        assertEquals("com.norvalia", posted.getChannelId());
        assertEquals(4, posted.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(3, posted.extras.getInt(Notification.EXTRA_PROGRESS));

        // its tap opens MainActivity on the recent plans
        MainActivity main = mainFrom(shadowOf(posted.contentIntent).getSavedIntent());
        assertEquals(List.of("Plan 15 June East IN_PROGRESS 75.0 %"), rows(main));

        // "Show All" goes through NotifyReceiver and the splash, and clears the notification
        PendingIntent showAll = posted.actions[0].actionIntent;
        assertEquals("Show All", posted.actions[0].title.toString());
        // Sending the action's intent runs the receiver, and the idle lets it start the splash and
        // cancel the notification before the checks.
        showAll.send();
        ShadowLooper.idleMainLooper();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("PLANNING", splash.getStringExtra("FROM"));
        assertNull(shadowOf(notifications).getNotification(PLANNING_NOTIFICATION));
    }
}
