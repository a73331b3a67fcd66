/*
 * Sends push messages through the Push helper and checks what the messaging service does with
 * each: notifications posted, counters kept in preferences, and screens opened. The alert test
 * covers high and low alerts, each posted or only counted according to its user setting. The
 * update test covers plain update alerts, OTA and store updates by version code, and a forced
 * update that MainActivity turns into a dialog. The chat test counts only other users' messages on
 * branches whose chat is not open. The routing test checks that each push's sender, type and
 * payload decide whether it does anything.
 */
package com.norvalia.loginextapp.mile.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;
import com.norvalia.loginextapp.mile.Harness;
import com.norvalia.loginextapp.mile.activity.AppUpdateActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.activity.NotificationActivity;
import com.norvalia.loginextapp.mile.activity.SplashActivity;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.data.PreferenceHelper;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.DatabaseHelper;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Push messages as the app's messaging service receives them: alerts, app updates and chat. */
@RunWith(RobolectricTestRunner.class)
public class NorvaliaFCMListenerServiceTest {

    /**
     * High alerts are posted under BASE_NOTIFICATION, while low alerts and plain update alerts are
     * posted under this id.
     */
    private static final int ALERT_NOTIFICATION = 65111476;
    private static final int BASE_NOTIFICATION = 1215490739;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    private Notification posted(int id) {
        return shadowOf(notifications).getNotification(id);
    }

    /**
     * Gives the class name of the component the pending intent would start.
     */
    private static String opens(PendingIntent intent) {
        return shadowOf(intent).getSavedIntent().getComponent().getClassName();
    }

    private void setting(String key, boolean on) {
        // commit writes at once, so the service reads the new setting on the very next push.
        app.getSharedPreferences(NorvaliaConstants.USER_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(key, on).commit();
    }

    @Test
    public void alertPushesPostOnTheAppChannelOpeningNotificationsWhenTheirSettingAllowsIt() {
        Push.notification("highAlert", "{\"message\":\"Order ORD-1042 delayed by 45 minutes\"}");
        Notification high = posted(BASE_NOTIFICATION);
        assertEquals("Order ORD-1042 delayed by 45 minutes", shadowOf(high).getContentText().toString());
        // Alerts go to the "com.norvalia" channel and open NotificationActivity when tapped.
        assertEquals("com.norvalia", high.getChannelId());
        assertEquals(NotificationActivity.class.getName(), opens(high.contentIntent));

        Push.notification("lowAlert", "{\"message\":\"Route plan for 14 June published\"}");
        Notification low = posted(ALERT_NOTIFICATION);
        assertEquals("Route plan for 14 June published", shadowOf(low).getContentText().toString());
        assertEquals("com.norvalia", low.getChannelId());
        assertEquals(NotificationActivity.class.getName(), opens(low.contentIntent));

        // switched off: counted, not posted
        notifications.cancelAll();
        setting(NorvaliaConstants.HIGH_ALERTS_NOTIFCATION, false);
        setting(NorvaliaConstants.LOW_ALERTS_NOTIFICATION, false);
        Push.notification("highAlert", "{\"message\":\"Vehicle LX21 KMP stopped\"}");
        Push.notification("lowAlert", "{\"message\":\"Tom Baker logged in\"}");
        // With both settings off, nothing is posted after cancelAll.
        assertEquals(0, shadowOf(notifications).size());
        // Each high alert adds to the count whether it is posted or not, so one push with the
        // setting on plus one with it off makes 2.
        assertEquals(2, PreferenceHelper.getInstance(app).readInt("HIGH_ALERTS_COUNTS"));
        assertEquals(2, PreferenceHelper.getInstance(app).readInt("LOW_ALERTS_COUNTS"));
    }

    @Test
    public void appUpdatePushesNotifyANewerVersionWithItsActionsOrMakeItMandatory() throws Exception {
        // A plain "appUpdate" push is treated like a low alert: it is posted under the alert id
        // and opens NotificationActivity.
        Push.notification("appUpdate", "{\"message\":\"Version 2.2 is out\"}");
        Notification text = posted(ALERT_NOTIFICATION);
        assertEquals("Version 2.2 is out", shadowOf(text).getContentText().toString());
        assertEquals("com.norvalia", text.getChannelId());
        assertEquals(NotificationActivity.class.getName(), opens(text.contentIntent));

        // the installed version (76) is not older: nothing
        Push.notification("APP_UPDATE_STATUS", "{\"latest_version_code\":76,\"latest_version_name\":\"2.1.2\",\"isForceUpdate\":false,\"app_update_method\":\"OTA\"}");
        assertNull(posted(0));

        // Version code 77 is newer than the installed 76, so an OTA update is posted under id 0
        // with LATER and a second action.
        Push.notification("APP_UPDATE_STATUS", "{\"latest_version_code\":77,\"latest_version_name\":\"2.2.0\",\"isForceUpdate\":false,\"app_update_method\":\"OTA\"}");
        Notification ota = posted(0);
        assertEquals("com.norvalia", ota.getChannelId());
        assertEquals(2, ota.actions.length);
        assertEquals("LATER", ota.actions[0].title.toString());
        // Sending the second action opens AppUpdateActivity with "UPDATE"; the LATER action is
        // only inspected, carrying "LATER" in the same extra.
        ota.actions[1].actionIntent.send();
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("UPDATE", update.getStringExtra("notification_app_update"));
        assertEquals("LATER", shadowOf(ota.actions[0].actionIntent).getSavedIntent().getStringExtra("notification_app_update"));

        // A store update replaces the same id-0 notification and has a single action, carrying
        // "play_store_update".
        Push.notification("APP_UPDATE_STATUS", "{\"latest_version_code\":77,\"latest_version_name\":\"2.2.0\",\"isForceUpdate\":false,\"app_update_method\":\"PLAYSTORE\"}");
        Notification store = posted(0);
        assertEquals(1, store.actions.length);
        assertEquals("play_store_update", shadowOf(store.actions[0].actionIntent).getSavedIntent().getStringExtra("notification_app_update"));
        // An update that is not forced leaves the mandatory flag off.
        assertFalse(CommonUtility.isAppUpdateMandatory(app, Context.MODE_PRIVATE));

        // a forced update makes it mandatory, posts nothing, and MainActivity asks for it
        notifications.cancelAll();
        Harness.freshServer();
        // A running, logged-in MainActivity is needed for the forced update's dialog to show.
        Robolectric.buildActivity(MainActivity.class, Harness.logIn(Harness.USER, Harness.PASSWORD)).setup();
        Push.notification("APP_UPDATE_STATUS", "{\"latest_version_code\":80,\"latest_version_name\":\"3.0.0\",\"isForceUpdate\":true}");
        // Running the main looper lets MainActivity react and show its dialog before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(CommonUtility.isAppUpdateMandatory(app, Context.MODE_PRIVATE));
        assertNull(posted(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version available", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void chatPushOnABranchTopicCountsMessagesOfOthersOnOtherBranches() {
        Harness.freshServer();
        // logged in a second time: Firebase keeps its chat user from the first login
        Harness.logIn(Harness.USER, Harness.PASSWORD);
        new DatabaseHelper(app).logoutUser(app);
        Harness.logIn(Harness.USER, Harness.PASSWORD);
        // DataManager holds the chat counter and the branch whose chat is open.
        DataManager store = DataManager.getInstance(app);

        // Sender 1002 is another user, so the count goes to 1 and a chat notification is posted
        // under base + 9 that opens SplashActivity.
        Push.deliver("/topics/messages3001", "sent_by", "1002");
        assertEquals(1, store.readInt("CHAT_MSG_COUNT"));
        Notification chat = posted(BASE_NOTIFICATION + 9);
        assertEquals("You have a new message!", shadowOf(chat).getContentText().toString());
        assertEquals(SplashActivity.class.getName(), opens(chat.contentIntent));

        // the user's own message, and a message on the branch whose chat is open, are not counted
        Push.deliver("/topics/messages3001", "sent_by", "1001");
        // Marks messages3002 as the branch whose chat is open.
        store.writeString("current_chat_branch", "messages3002");
        Push.deliver("/topics/messages3002", "sent_by", "1002");
        // Neither the user's own message (sender 1001) nor the message on the open branch changed
        // the count.
        assertEquals(1, store.readInt("CHAT_MSG_COUNT"));

        Push.deliver("/topics/messages3001", "sent_by", "1002");
        chat = posted(BASE_NOTIFICATION + 9);
        // A second counted message updates the same notification: its text turns plural and its
        // number is 2.
        assertEquals("You have 2 new messages!", shadowOf(chat).getContentText().toString());
        assertEquals(2, chat.number);
    }

    @Test
    public void pushesAreRoutedByTheirSenderAndType() {
        // a topic message is a chat message: an alert sent to a topic is dropped
        Push.deliver("/topics/grp_client_101", "notificationType", "highAlert", "Msg", "{\"message\":\"Hub over capacity\"}");
        // the type is matched in any case; a message without a type, or with an unreadable Msg, does nothing
        Push.notification("HIGHALERT", "{\"message\":\"Hub over capacity\"}");
        // Push.SENDER with a payload but no notificationType posts and counts nothing.
        Push.deliver(Push.SENDER, "Msg", "{\"message\":\"Hub over capacity\"}");
        // A Msg that is not JSON is dropped.
        Push.notification("highAlert", "Hub over capacity");
        // "orderUpdate" is not a handled type, so it does nothing.
        Push.notification("orderUpdate", "{\"message\":\"Order 1 delivered\"}");
        // Only "HIGHALERT" was counted and posted; the topic alert added to neither the alert
        // count nor the chat count.
        assertEquals(1, PreferenceHelper.getInstance(app).readInt("HIGH_ALERTS_COUNTS"));
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(0, DataManager.getInstance(app).readInt("CHAT_MSG_COUNT"));
    }
}
