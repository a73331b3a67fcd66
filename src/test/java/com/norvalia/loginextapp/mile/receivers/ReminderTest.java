/*
 * Checks the reminder alarms and their notifications against Robolectric's clock, which each test
 * sets before acting. The app's splash screen or its boot receiver sets the alarms, and alarm
 * looks one up by the NOTIFY extra in its pending intent. fire sets the clock, re-sends that
 * intent as a broadcast, finds the service start it leads to and runs the service at once, so the
 * reminder's time window is judged at that moment. posted and tap then read the notification
 * stored under BASE_NOTIFICATION plus a type, and press its actions.
 */
package com.norvalia.loginextapp.mile.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.activity.SplashActivity;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.services.NotificationSchedulingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/**
 * Reminders: the alarms AlarmReceiver sets, the notifications they post at their day and time, and
 * their actions. The two classes that read the clock are instrumented, so that they read
 * Robolectric's clock, which the tests set. That makes a sandbox of its own, where the stand-in
 * server (running in the default one) is not reached: a stored session stands for a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.norvalia.loginextapp.mile.receivers.AlarmReceiver", "com.norvalia.loginextapp.mile.services.NotificationSchedulingService"})
public class ReminderTest {

    // Reminder notifications are posted under this base plus a number, e.g. the login reminder of
    // type 4 under base + 4.
    private static final int BASE_NOTIFICATION = 1215490739;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    // clear() zeroes the seconds and milliseconds, so results compare exactly with alarm trigger
    // times; the month is 1-based, e.g. at(6, 12, 8, 45) is 12 June 2024, 08:45 local time.
    private static long at(int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    private static void now(long millis) {
        // Under Robolectric this moves the shadow clock, which is the clock the two instrumented
        // classes read.
        SystemClock.setCurrentTimeMillis(millis);
    }

    /** The app comes to the front: the splash sets the alarms again. */
    private static void openApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(int notify) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // An alarm whose intent has no NOTIFY extra reads as 0, so it never matches the types
            // used here; no match gives null, which tests assert to show an alarm is absent.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra(AlarmReceiver.NOTIFY, 0) == notify) {
                return alarm;
            }
        }
        return null;
    }

    /** At the given time the alarm goes off: AlarmReceiver hands it to NotificationSchedulingService, which runs it. */
    private void fire(int notify, long when) {
        // The clock is set before the broadcast so the service checks its time window against the
        // firing time.
        now(when);
        // as AlarmManager sends it: a copy of the alarm's intent, which AlarmReceiver redirects
        app.sendBroadcast(new Intent(shadowOf(alarm(notify).operation).getSavedIntent()));
        // Running the main looper delivers the broadcast to AlarmReceiver, which then starts the
        // service.
        ShadowLooper.idleMainLooper();
        Intent service;
        // Takes started services off the queue until the scheduling service appears, skipping any
        // other services started on the way.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!NotificationSchedulingService.class.getName().equals(service.getComponent().getClassName()));
        // handleIntent runs the service's work on the test thread, so the notification exists when
        // fire returns.
        Robolectric.buildIntentService(NotificationSchedulingService.class, service).handleIntent();
    }

    private Notification posted(int type) {
        return shadowOf(notifications).getNotification(BASE_NOTIFICATION + type);
    }

    /** Taps the notification's action with that title and gives the screen it opens, or null. */
    private Intent tap(Notification notification, String title) throws Exception {
        // Cleared first so that an action that opens nothing gives null and not a screen started
        // earlier.
        shadowOf(app).clearNextStartedActivities();
        for (Notification.Action action : notification.actions) {
            if (action.title.toString().equals(title)) {
                action.actionIntent.send();
                // The action's pending intent is delivered only once the main looper runs.
                ShadowLooper.idleMainLooper();
                return shadowOf(app).getNextStartedActivity();
            }
        }
        throw new AssertionError("no action " + title);
    }

    @Test
    public void loggedOutTheDailyLoginReminderShowsOnlyFrom0845To0915() throws Exception {
        // Opened logged out at 07:00, the app sets the daily login alarm (type 4) for 08:45 that
        // same day.
        now(at(6, 12, 7, 0));
        openApp();
        ShadowAlarmManager.ScheduledAlarm login = alarm(4);
        assertEquals(at(6, 12, 8, 45), login.triggerAtTime);
        assertEquals(AlarmManager.INTERVAL_DAY, login.interval);
        assertNull(alarm(8));

        // 09:20 is past 09:15, so the alarm fires but posts nothing.
        fire(4, at(6, 12, 9, 20));
        assertNull(posted(4));
        // 08:50 the next day is inside the window, so the login reminder is posted.
        fire(4, at(6, 13, 8, 50));
        Notification reminder = posted(4);
        assertEquals("It has been days since you last checked your operations. Login now to view details.", shadowOf(reminder).getContentText().toString());
        Intent splash = tap(reminder, "LOGIN");
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("LOGIN", splash.getStringExtra("login"));
        // Tapping LOGIN also removes the notification.
        assertNull(posted(4));

        // 09:15 still counts as inside the window; DISMISS opens no screen and removes the
        // notification.
        fire(4, at(6, 14, 9, 15));
        assertNull(tap(posted(4), "DISMISS"));
        assertNull(posted(4));
    }

    @Test
    public void loggedInAfterThreeIdleDaysTheInactivityReminderIsSetAtBoot() throws Exception {
        // A stored token stands for a login, so the inactivity alarm (type 8) is set instead of
        // the login one.
        DataManager.getInstance(app).writeString("WWW-Authenticate", "token"); // a stored session
        now(at(6, 12, 7, 0));
        // The last open is 9 June 06:00, three days and an hour before the clock's 12 June 07:00.
        DataManager.getInstance(app).writeLong("last_app_open", at(6, 9, 6, 0));
        new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm inactive = alarm(8);
        assertEquals(at(6, 12, 8, 45), inactive.triggerAtTime);
        assertNull(alarm(4));

        fire(8, at(6, 12, 8, 45));
        Notification reminder = posted(8);
        assertEquals("It has been days since you last opened the app. Check what is new.", shadowOf(reminder).getContentText().toString());
        Intent splash = tap(reminder, "VIEW DETAILS");
        assertEquals("INACTIVE", splash.getStringExtra("inactive"));
    }

    @Test
    public void onAMonthsLastDayTheRateAndFeedbackRemindersAlternateForTheFirst() throws Exception {
        // An open on the 15th, not a month's last day, sets neither monthly alarm.
        now(at(6, 15, 10, 0));
        openApp();
        assertNull(alarm(6));
        assertNull(alarm(7));

        // An open on 30 June, the month's last day, sets the rate reminder (type 6) for 1 July,
        // 15:00.
        now(at(6, 30, 10, 0));
        openApp();
        assertEquals(at(7, 1, 15, 0), alarm(6).triggerAtTime);
        // It fires on 2 July, which is not the 1st, so nothing is posted.
        fire(6, at(7, 2, 9, 0)); // late: only the 1st shows it
        assertNull(posted(6));

        // On the next last day, 31 July, the other reminder (type 7) is set instead, for 1 August,
        // 15:00.
        now(at(7, 31, 10, 0));
        openApp();
        assertEquals(at(8, 1, 15, 0), alarm(7).triggerAtTime);
        fire(7, at(8, 1, 15, 0));
        // Firing type 7 still posts under base + 6, with the feedback text.
        Notification reminder = posted(6);
        assertEquals("We would love to hear from you. Please share your feedback.", shadowOf(reminder).getContentText().toString());
        Intent store = tap(reminder, "FEEDBACK");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // FEEDBACK opens the app's store page through a market: link.
        assertEquals("market://details?id=com.norvalia.loginextapp.mile", store.getDataString());
        assertNull(posted(6));
    }
}
