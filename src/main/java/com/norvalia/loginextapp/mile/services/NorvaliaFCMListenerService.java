/*
 * Turns incoming Firebase Cloud Messaging data messages into chat counters, local broadcasts,
 * stored planning progress and system notifications. onMessageReceived first splits on the sender:
 * topic messages ("/topics/...") raise a stored chat count and show a chat notification, while
 * every other message must carry a JSON object string under "Msg" and a "notificationType" value
 * that picks the handler. High and low alerts broadcast "ALERT_UPDATE", raise a preference counter
 * and notify. "appUpdate" goes to sendNotification and "APP_UPDATE_STATUS" to notifyUpdate.
 * Planning progress is written to the database before notifyPlanningUpdate reads the newest row
 * back. The low-alert, app-update and planning notifications all post under NOTIFICATION_ID, so
 * each replaces the one before and cancel removes whichever is showing.
 */
package com.norvalia.loginextapp.mile.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.AppUpdateActivity;
import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.activity.NotificationActivity;
import com.norvalia.loginextapp.mile.dao.ClientBranchDAO;
import com.norvalia.loginextapp.mile.dao.PlanningProgressDAO;
import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.data.PreferenceHelper;
import com.norvalia.loginextapp.mile.loginextmodel.PlanningProgressDataModel;
import com.norvalia.loginextapp.mile.receivers.NotifyReceiver;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;
import com.norvalia.loginextapp.mile.utility.NotificationUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NorvaliaFCMListenerService extends FirebaseMessagingService {

    /**
     * Matched case-insensitively against the payload's notificationType, and also used as the log
     * tag when alerts arrive.
     */
    public static final String PLANNING_PROGRESS = "PlanningProgress";
    /**
     * Serves both as the payload key read in onMessageReceived and as the extra name on every
     * local broadcast sent here; NotificationBroadCastReceiver reads the extra back under this
     * name.
     */
    public static final String NOTIFICATION_TYPE = "notificationType";


    /**
     * Payload key whose value must parse as a JSON object; a message without it is dropped before
     * any type check.
     */
    private static final String KEY = "Msg";
    private static final String MESSAGE_TYPE = "messageType";
    private static final String APP_UPDATE = "appUpdate";
    /**
     * Routes to notifyUpdate, which compares versions, whereas APP_UPDATE only shows the message
     * text through sendNotification.
     */
    public static final String APP_UPDATE_STATUS = "APP_UPDATE_STATUS";
    /**
     * Sent as the NOTIFICATION_TYPE extra on the "DASHBOARD_UPDATE" broadcast when the payload
     * marks an update as forced.
     */
    public static final String FORCE_UPDATE = "FORCE_UPDATE";
    public static final String LOW_ALERT = "lowAlert";
    public static final String HIGH_ALERT = "highAlert";
    /**
     * One id for several notifications, so posting any of them replaces the current one; it also
     * serves as the request code of the NotificationActivity pending intents.
     */
    private static final int NOTIFICATION_ID = 65111476;
    public static final String COUNT= "COUNT";


    /**
     * Reassigned at the start of every message; sendLowAlertNotification, sendNotification and
     * notifyUpdate read this field for resources, so they depend on onMessageReceived having set
     * it first.
     */
    private Context context;
    private PlanningProgressDAO planningProgressDAO;
    private String routeName = "";

    private static final String TAG = "NorvaliaFCMListenerService";
    private DataManager dataManager;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        LoggerUtility.d(TAG, "From: " + remoteMessage.getFrom());

        // These fields are refreshed per message rather than in onCreate, so the private helpers
        // below see the values set for the current message.
        context = getApplicationContext();
        dataManager = DataManager.getInstance(context);
        planningProgressDAO = new PlanningProgressDAO();

        if (remoteMessage.getData().size() > 0) {
            LoggerUtility.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getData() != null) {
            LoggerUtility.d(TAG, "Message Notification Body: " + remoteMessage.getData());

            context = getApplicationContext();
            Map<String, String> data = remoteMessage.getData();
            String from = remoteMessage.getFrom();
            LoggerUtility.e(TAG, "onMessageReceived: " + data.toString());

            Set<String> notificationKeys = data.keySet();
            // Logs every key and value of the payload, one line each.
            for (String key : notificationKeys) {
                LoggerUtility.e(TAG, "KEY " + key + " Value " + data.get(key));
            }


            LoggerUtility.e(TAG, "From: " + from);
            LoggerUtility.e(TAG, "onMessageReceived: " + ((from != null && from.startsWith("/topics/"))));
            // The sender decides the branch: chat arrives on topics, and anything else is treated
            // as a direct message with a "Msg" payload.
            if (from != null && from.startsWith("/topics/")) {

                try {
                    // Count only messages of other chat branches that were not sent by this user
                    if (!from.contains(dataManager.readString("current_chat_branch"))
                            && dataManager.readInt("userId") != Integer.parseInt(data.get("sent_by"))) {
                        // The count persists across messages until something else resets it; for
                        // example, a stored 2 becomes 3 and the text below reads "You have 3 new
                        // messages!".
                        int chatMessageCount = dataManager.readInt("CHAT_MSG_COUNT") + 1;
                        dataManager.writeInt("CHAT_MSG_COUNT", chatMessageCount);
                        ClientBranchDAO clientBranchDAO = new ClientBranchDAO();
                        // Strips "/topics/messages" from the sender (replaceAll treats it as a
                        // regex, removing every match) to get the branch key, e.g.
                        // "/topics/messagesABC" gives "ABC", and stamps that branch with the
                        // current time.
                        clientBranchDAO.update(clientBranchDAO.getUpdateCountQuery(from.replaceAll("/topics/messages", ""), System.currentTimeMillis()));
                        // The first unread message gets singular text and a false flag, and later
                        // ones the plural text, true and the running count.
                        if (chatMessageCount == 1) {
                            NotificationUtil.sendChatNotification(context, "You have a new message!", false, chatMessageCount);
                        } else {
                            NotificationUtil.sendChatNotification(context, "You have " + chatMessageCount + " new messages!", true, chatMessageCount);
                        }
                    }


                } catch (Exception e) {
                    // Any failure here, such as a non-numeric or absent "sent_by" making parseInt
                    // throw, is only printed, so that message is neither counted nor shown.
                    e.printStackTrace();
                }
            } else {

                // normal downstream message.
                remoteMessage.getMessageType();
                try {

                    // Without the "Msg" key nothing is parsed, broadcast or shown.
                    if (data.get(KEY) == null) {
                        return;
                    }
                    // Throws JSONException when the value is not a JSON object; the catch below
                    // swallows it.
                    JSONObject message = new JSONObject(data.get(KEY));
                    LoggerUtility.e(TAG, "Message is " + message.toString());
                    String notificationString = data.get(NOTIFICATION_TYPE);
                    String msg = null;
                    // msg stays null when the JSON has no "message" field, and that null is passed
                    // on to the alert and update notifications.
                    if (message.has("message")) {
                        msg = message.getString("message");

                    }
                    LoggerUtility.e(TAG, "notificationString " + notificationString);
                    // A message with no type is parsed and logged but has no effect.
                    if (notificationString == null) {

                        return;
                    }
                    // The checks are separate ifs, but each constant differs, so a given type
                    // string triggers at most one branch.
                    if (notificationString.equalsIgnoreCase(HIGH_ALERT)) {
                        LoggerUtility.e(PLANNING_PROGRESS, data.toString());
                        // LocalBroadcastManager delivers only to receivers registered in this app
                        // process for "ALERT_UPDATE".
                        Intent intent = new Intent("ALERT_UPDATE");
                        intent.putExtra(NOTIFICATION_TYPE, notificationString);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        // Running total of high alerts kept in preferences; the low-alert branch
                        // keeps its own counter.
                        PreferenceHelper.getInstance(this).increment("HIGH_ALERTS_COUNTS");
                        sendHighAlertNotification(msg);
                    }
                    if (notificationString.equalsIgnoreCase(LOW_ALERT)) {
                        LoggerUtility.e(PLANNING_PROGRESS, data.toString());
                        Intent intent = new Intent("ALERT_UPDATE");
                        intent.putExtra(NOTIFICATION_TYPE, notificationString);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        PreferenceHelper.getInstance(this).increment("LOW_ALERTS_COUNTS");
                        sendLowAlertNotification(msg);
                    }

                    // The update, status and planning types are exclusive, so only the first match
                    // in this chain runs.
                    if (notificationString.equalsIgnoreCase(APP_UPDATE)) {
                        sendNotification(msg);
                    } else if (notificationString.equalsIgnoreCase(APP_UPDATE_STATUS)) {
                        LoggerUtility.e(TAG, "App Update GCM call");
                        notifyUpdate(message);
                    } else if (notificationString.equalsIgnoreCase(PLANNING_PROGRESS)) {
                        // Must run before notifyPlanningUpdate, which shows the newest stored row
                        // rather than this message.
                        savePlanningProgress(message);
                        Intent intent = new Intent("PLANNING");
                        intent.putExtra(NOTIFICATION_TYPE, notificationString);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        notifyPlanningUpdate(context);
                    }


                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the message is dropped.
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Stores the plan's progress from the message (routePlanId, routePlanName, type, currentCount,
     * totalCount) as the newest row: the plan's row is updated when it has one, else added.
     */
    private void savePlanningProgress(JSONObject message) {
        // Gson maps JSON fields onto the model by name; fields the message lacks keep the model's
        // defaults.
        PlanningProgressDataModel planningProgress = new Gson().fromJson(message.toString(), PlanningProgressDataModel.class);
        // Stamped with the local receive time in milliseconds, not a time from the payload.
        planningProgress.setTimestamp(System.currentTimeMillis());
        // Looking the row up by routePlanId first keeps at most one row per plan: an existing row
        // is updated in place and only a new plan id is inserted.
        if (planningProgressDAO.loadRecord(planningProgressDAO, PlanningProgressDAO.getPlanningProgressByPlanId(planningProgress.getRoutePlanId())) != null) {
            planningProgressDAO.update(PlanningProgressDAO.updatePlanningProgress(planningProgress));
        } else {
            planningProgressDAO.saveAll(planningProgressDAO, PlanningProgressDAO.TABLE_NAME, Collections.singletonList(planningProgress));
        }
    }

    /**
     * Public and static so other code can redraw the progress notification from the stored data
     * with any Context; it posts under NOTIFICATION_ID and so replaces any earlier progress or
     * alert notification.
     */
    public static void notifyPlanningUpdate(Context context) {

        PlanningProgressDAO planningProgressDAO = new PlanningProgressDAO();

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("notification_beat_clicked", true);
        // Request code 0 with FLAG_CANCEL_CURRENT makes each call replace the previous tap intent;
        // the extra marks that MainActivity was opened from this notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
        try {

            // Any failure from here on, including an absent row, is caught below and only printed,
            // so no notification appears.
            PlanningProgressDataModel planningProgressDataModel = planningProgressDAO.loadRecord(planningProgressDAO, PlanningProgressDAO.getLatestPlanningProgress());

            String planDate = planningProgressDataModel.getRoutePlanName();
            String type = planningProgressDataModel.getType();
            // Read as floats so the percentage below is not integer division: current 3 of total 8
            // gives 37.5, cast to 37; a total of 0 gives NaN (cast to 0) or Infinity (cast to
            // Integer.MAX_VALUE).
            float totalCount = planningProgressDataModel.getTotalCount();
            float currentCount = planningProgressDataModel.getCurrentCount();


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "com.norvalia")
                    .setContentTitle(planDate)
                    .setContentText(type)
                    .setNumber((int) ((currentCount / totalCount) * 100))
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(bitmap)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setWhen(Calendar.getInstance().getTimeInMillis());

            // Determinate bar with max = total and value = current, both truncated to int.
            notificationBuilder.setProgress((int) totalCount, (int) currentCount, false);

            // Compared after truncation; once current reaches total the notification can be swiped
            // away, otherwise it stays ongoing.
            if ((int) totalCount == (int) currentCount) {

                notificationBuilder.setOngoing(false);
            } else {


                notificationBuilder.setOngoing(true);
            }
            Intent notification_intent = new Intent();
            notification_intent.setClass(context, NotifyReceiver.class);
            notification_intent.setAction("NotifyReceiver");
            // A fixed request code means every call reuses the same broadcast PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces its extras.
            int pendingIntentId = 1215490749;
            notification_intent.putExtra("MileNotifications", pendingIntentId);
            notification_intent.putExtra("notify_type", 10);

            PendingIntent show_all_pending_intent = PendingIntent.getBroadcast(context, pendingIntentId,
                    notification_intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.addAction(0, "Show All", show_all_pending_intent);

            Notification note = notificationBuilder.build();
            // ONLY_ALERT_ONCE stops each progress update from sounding or vibrating again while
            // the notification is still shown.
            note.flags |= Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, note);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Cancelling NOTIFICATION_ID also removes a low-alert or app-update notification shown under
     * the same id. Before Android 12, the broadcast then closes the status bar panel.
     */
    public static void cancel(Context context) {

        NotificationManager nc = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nc.cancel(NOTIFICATION_ID);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(it);
        }
    }


    private void sendHighAlertNotification(String message) {
        // CLEAR_TOP brings an existing NotificationActivity to the front instead of stacking a new
        // one; the intent is handed to NotificationUtil below.
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent.getActivity(this, NOTIFICATION_ID /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The sound step runs only when the high-alert sound preference is on.
        if (PreferenceHelper.getInstance(this).readBoolean(NorvaliaConstants.HIGH_ALERTS_PLAY_SOUND)) {
            try {
                Uri.parse("android.resource://" + this.getPackageName() + "/raw/sound");
            } catch (Exception e) {
                e.printStackTrace();
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        try {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on, and the 15 * 1000 ms timeout releases the
            // lock after 15 seconds; any failure is ignored, so the notification step still runs.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "LGCM");
            if (!wakeLock.isHeld()) {
                wakeLock.acquire(15 * 1000L);
            }

        } catch (Exception e) {

        }

        // Whether the high alert shows is left to this preference; the broadcast and counter in
        // onMessageReceived happen either way.
        if (PreferenceHelper.getInstance(this).readBoolean(NorvaliaConstants.HIGH_ALERTS_NOTIFCATION)) {
            NotificationUtil.sendNotification(this, message, intent);
        }

    }

    private void sendLowAlertNotification(String message) {
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        LoggerUtility.e(TAG, "LOW_ALERTS_PLAY_SOUND:" + PreferenceHelper.getInstance(this).readBoolean(NorvaliaConstants.LOW_ALERTS_PLAY_SOUND));
        // Stays null when the low-alert sound preference is off, and setSound(null) then sets no
        // sound on the notification.
        Uri soundUri = null;
        if (PreferenceHelper.getInstance(this).readBoolean(NorvaliaConstants.LOW_ALERTS_PLAY_SOUND)) {

            try {

                // Points at the raw resource named "sound" in this package; if building the URI
                // throws, the default notification tone is used instead.
                soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/raw/sound");
            } catch (Exception e) {
                e.printStackTrace();
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }


        }
        try {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // Same 15-second screen wake as for high alerts, acquired whether or not the
            // notification is enabled; failures are ignored.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,":LGCM");
            {
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire(15 * 1000L );
                }
            }
        } catch(Exception e){

        }
        // The notification shows only when the low-alert preference is on; the wake lock above has
        // already run.
        if(PreferenceHelper.getInstance(this).readBoolean(NorvaliaConstants.LOW_ALERTS_NOTIFICATION)) {

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.norvalia")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("NorvaLia")
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource( context.getResources(),R.mipmap.ic_launcher))
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Shares NOTIFICATION_ID, so a low alert replaces a showing planning or app-update
            // notification, and the reverse.
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }
    }

    /**
     * Shows the payload message for the "appUpdate" type with no preference check and no sound
     * set, after the same 15-second screen wake.
     */
    private void sendNotification(String message) {
        LoggerUtility.e(TAG, "sendNotification: " + message);
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        try {

            Uri.parse("android.resource://" + this.getPackageName() + "/raw/sound");
        } catch (Exception e) {
            e.printStackTrace();
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        try {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,":LGCM");
            {
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire(15 * 1000L );
                }
            }
        } catch(Exception e){

        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.norvalia")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("NorvaLia")
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource( context.getResources(),R.mipmap.ic_launcher))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Same shared id as the low-alert and planning notifications.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Acts only when the payload's latest_version_code is higher than the installed one: a forced
     * update sets a flag and broadcasts with no notification, and an optional update posts a
     * notification with action buttons.
     */
    private void notifyUpdate(JSONObject json) {
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            // getInt, getString and getBoolean throw if a key is absent or mistyped; the outer
            // catch only logs it, so nothing happens.
            int latestVersionCode = json.getInt("latest_version_code");
            String latestVersionName = json.getString("latest_version_name");
            boolean isForceUpdate = json.getBoolean("isForceUpdate");
            LoggerUtility.e(TAG, "Latest Version is " + latestVersionCode);
            LoggerUtility.e(TAG, "Version Code is " + versionCode);
            // For example, latest 42 against installed 40 continues, while 40 against 40 returns
            // at once.
            if (latestVersionCode > versionCode) {


                if (isForceUpdate) {
                    try {
                        LoggerUtility.e(TAG, "Force Update" + isForceUpdate);
                        // Stores a true mandatory-update flag under "ISAPPUPDATEMANDATORY" before
                        // telling the dashboard through "DASHBOARD_UPDATE".
                        CommonUtility.updateSharedPreference(this, "USER_PREFERENCES", 0, "ISAPPUPDATEMANDATORY", true);
                        Intent intent = new Intent("DASHBOARD_UPDATE");
                        intent.putExtra(NOTIFICATION_TYPE, FORCE_UPDATE);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    } catch (Exception e) {
                        LoggerUtility.i(TAG, "notifyUpdate: " + e.toString());
                    }


                } else {
                    try {
                        // Required only for optional updates; if it is absent the inner catch logs
                        // the error and no notification is posted.
                        String appUpdateMethod = json.getString("app_update_method");
                        LoggerUtility.e(TAG, appUpdateMethod);
                        Intent intent;
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.norvalia")
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                                .setContentTitle(context.getResources().getString(R.string.app_update_title))
                                .setContentText(context.getResources().getString(R.string.app_update_description));
                        Bundle bundle = new Bundle();
                        // Case-insensitive: "OTA" gets LATER and UPDATE buttons, and any other
                        // method a single UPDATE button that uses the play_store_update action.
                        if (appUpdateMethod.equalsIgnoreCase("OTA")) {
                            intent = new Intent(this, AppUpdateActivity.class);
                            intent.setAction("later");
                            bundle.putString("notification_app_update", "LATER");
                            intent.putExtras(bundle);
                            // Both buttons use request code 0 and the same activity, but their
                            // intent actions differ ("later" and "update"), so they remain
                            // separate PendingIntents; FLAG_UPDATE_CURRENT refreshes their extras
                            // on each call.
                            notificationBuilder.addAction(0, "LATER", PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            intent = new Intent(this, AppUpdateActivity.class);
                            intent.setAction("update");
                            bundle = new Bundle();
                            bundle.putString("notification_app_update", "UPDATE");
                            intent.putExtras(bundle);
                            notificationBuilder.addAction(0, "UPDATE", PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            // Expanded text joins the product string, the new version name and the
                            // installed version name.
                            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(getString(R.string.product) + latestVersionName + " will replace currently installed version" + " " + versionName + "." + "all existing data will be saved."));

                        } else {

                            intent = new Intent(this, AppUpdateActivity.class);
                            intent.setAction("play_store_update");
                            bundle = new Bundle();
                            bundle.putString("notification_app_update", "play_store_update");
                            intent.putExtras(bundle);
                            notificationBuilder.addAction(0, "UPDATE", PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText("Mile" + " " + latestVersionName + " will replace currently installed version" + " " + versionName + "." + "all existing data will be saved."));

                        }

                        // Build the notification and issues it with notification manager.
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Posted under id 0 rather than NOTIFICATION_ID, so it neither replaces
                        // the alert or progress notifications nor is removed by cancel.
                        notificationManager.notify(0, notificationBuilder.build());
                    } catch (Exception e) {
                        LoggerUtility.i(TAG, "notifyUpdate: " + e.toString());
                    }
                }
            } else {
                return;
            }
        } catch (Exception e) {
            LoggerUtility.i(TAG, "notifyUpdate: " + e.toString());
        }

    }
}
