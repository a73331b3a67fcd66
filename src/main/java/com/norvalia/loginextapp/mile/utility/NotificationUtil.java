/*
 * Builds and posts app notifications through one private sendNotification, which each public
 * overload calls with its own type, title, text, intent, priority and up to two action buttons.
 * The type number is added to a fixed base to form the notification id, the content PendingIntent
 * request code and each action's broadcast request code, so one type replaces only its own
 * notification. UNREAD_CHAT_COUNT is static state: one chat overload sets it, and the builder
 * reads it when posting a chat notification. Action buttons broadcast to NotifyReceiver with the
 * id and type as extras.
 */
package com.norvalia.loginextapp.mile.utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.activity.SplashActivity;
import com.norvalia.loginextapp.mile.receivers.NotifyReceiver;

public class NotificationUtil {

    /**
     * Extra keys that getNotificationAction puts on each action intent, holding the derived
     * notification id and the raw type.
     */
    public static final String NOTIFICATION_TAG = "MileNotifications";
    public static final String NOTIFICATION_TYPE = "notify_type";
    /**
     * Types from 1 to 8 select an action button; the negative DISMISS_ types all map to a DISMISS
     * button. Each value is also an id offset, so ASSIGN_ORDER (5) gives 1215490739 + 5 =
     * 1215490744.
     */
    public static final int UPDATE_LATER = 3;
    public static final int LOGIN = 4;
    public static final int ASSIGN_ORDER = 5;
    public static final int RATE = 6;
    public static final int FEEDBACK = 7;
    public static final int INACTIVE = 8;
    public static final int CHAT = 9;
    public static final int SHOW_ALL = 10;
    public static final int NO_ACTION = 0;
    public static final int OTA_UPDATE = 1;
    public static final int PLAYSTORE_UPDATE = 2;
    public static final int DISMISS_ASSIGN_ORDER = -5;
    public static final int DISMISS_LOGIN = -4;
    public static final int DISMISS_RATE = -6;
    public static final int DISMISS_FEEDBACK = -7;
    public static final int DISMISS_INACTIVE = -8;

    /**
     * Applied as the badge number only when a notification is posted with isChat true.
     */
    private static int UNREAD_CHAT_COUNT = 1;


    /**
     * Posts a high-priority notification with the app name as title, no buttons and an empty
     * Intent as its content intent.
     */
    public static void sendNotification(Context context, String message) {
        sendNotification(
                context,
                NO_ACTION,
                "",
                context.getString(R.string.app_name) + " ",
                message,
                new Intent(),
                Notification.PRIORITY_HIGH,
                null,
                null,
                false,
                false,
                false);
    }


    /**
     * Stores size before posting, and isNew is passed as isChat, so the number is shown only for
     * new messages; for example, size 3 with isNew true shows 3.
     */
    public static void sendChatNotification(Context context, String message, boolean isNew, int size) {
        UNREAD_CHAT_COUNT = size;
        sendNotification(
                context,
                CHAT,
                "",
                context.getString(R.string.app_name) + " ",
                message,
                new Intent(context, SplashActivity.class),
                Notification.PRIORITY_HIGH,
                null,
                null,
                false,
                false,
                isNew);
    }


    /**
     * The message becomes the ticker and the title becomes the body text; the priority is low, and
     * the unread count is left unchanged.
     */
    public static void sendChatNotification(Context context, String message, String title) {
        sendNotification(
                context,
                CHAT,
                message,
                context.getString(R.string.app_name) + " ",
                title,
                new Intent(),
                Notification.PRIORITY_LOW,
                null,
                null,
                false,
                false,
                false);
    }


    public static void sendNotification(Context context, String message, Intent intent) {
        sendNotification(
                context,
                NO_ACTION,
                "",
                context.getString(R.string.app_name) + " ",
                message,
                intent,
                Notification.PRIORITY_HIGH,
                null,
                null,
                false,
                false,
                false);
    }

    /**
     * The first type is also the id offset; a type with no button, such as NO_ACTION, yields a
     * null action, and that button is left out.
     */
    public static void sendActionNotification(Context context, String message, Intent intent, int notificationType, int notificationType2) {

        sendNotification(
                context,
                notificationType,
                "",
                context.getString(R.string.app_name) + " ",
                message,
                intent,
                Notification.PRIORITY_HIGH,
                getNotificationAction(context, notificationType),
                getNotificationAction(context, notificationType2),
                false,
                false,
                false);
    }

    /**
     * The message is used as the notification title and the ticker as its body text, with type1 as
     * the id offset.
     */
    public static void sendActionNotification(Context context, String message, String ticker, Intent intent, int type1, int type2) {
        sendNotification(
                context,
                type1,
                "",
                message,
                ticker,
                intent,
                Notification.PRIORITY_HIGH,
                getNotificationAction(context, type1),
                getNotificationAction(context, type2),
                false,
                false,
                false);
    }

    /**
     * buildOnly is true, so the notification is returned without being posted. The wake lock and
     * the channel setup still run.
     */
    public static Notification getOngoingNotification(Context context, String message, String ticker, boolean ongoing) {


        return sendNotification(
                context,
                NO_ACTION,
                ticker,
                context.getString(R.string.app_name) + " ",
                message,
                new Intent(),
                Notification.PRIORITY_HIGH,
                null,
                null,
                ongoing,
                true,
                false);
    }


    // When buildOnly is set the notification is only built and returned, not posted
    private static Notification sendNotification(Context context, int notificationType, String ticker, String subject, String message, Intent intent, int priority, NotificationCompat.Action action, NotificationCompat.Action action2, boolean ongoing, boolean buildOnly, boolean isChat) {
        // Each notification type uses its own request code, and FLAG_UPDATE_CURRENT refreshes the
        // extras of an existing intent with the same code.
        PendingIntent qPendingIntent = PendingIntent.getActivity(context, 1215490739 + notificationType, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // If building the raw resource URI throws, the default notification sound is used instead.
        Uri alarmSound = null;
        try {
            alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/sound2");
        } catch (Exception e) {
            e.printStackTrace();
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Turns the screen on for at most 15000 ms, released by the timeout; any failure here
            // is swallowed so the notification is still built.
            PowerManager.WakeLock wl2 = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "LGCM");
            if (!wl2.isHeld())
                wl2.acquire(15000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationChannel mChannel = null;
        try {
            // Channels exist only from Android O, where the channel's own sound and importance
            // apply; the builder's sound and priority serve older versions.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();


                mChannel = new NotificationChannel("com.norvalia", "mile_live", NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel.setSound(alarmSound, audioAttributes);
                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null)
                    mNotificationManager.createNotificationChannel(mChannel);
            }
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().log(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // The priority argument is set as the notification priority.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.notification_logo)
                .setContentTitle(subject)
                .setContentText(message)
                .setPriority(priority)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setTicker(ticker)
                .setContentIntent(qPendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(subject).setSummaryText("\u00a9 2021 Example Corp."))
                .setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSound(alarmSound)
                .setWhen(System.currentTimeMillis())
                .setOngoing(ongoing);


        // A null action, returned for types without a button, is skipped.
        if (action != null)
            notification.addAction(action);

        if (action2 != null)
            notification.addAction(action2);

        // The channel id is attached only when a channel object was created on O or later.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mChannel != null) {
            notification.setChannelId("com.norvalia");
        }

        // The badge number is set only for a chat notification that is being posted.
        if (!buildOnly && isChat) {
            notification.setContentText(message).setNumber(UNREAD_CHAT_COUNT);
        }

        Notification mNotification = notification.build();


        if (!buildOnly) {
            // Posts under the base id plus the type.
            notify(context, mNotification, notificationType);
        }
        return mNotification;
    }

    /**
     * Cancels first, so an existing notification with the same id is removed before the new one is
     * posted.
     */
    private static void notify(Context context, Notification mNotification, final int id) {
        NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        m.cancel(1215490739 + id);
        m.notify(1215490739 + id, mNotification);
    }

    /**
     * Cancels the notification posted with offset 0, the NO_ACTION type.
     */
    public static void cancel(final Context context) {
        NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        m.cancel(1215490739);
    }

    // Used to cancel the existing notification of the same id before a new notification of that id is posted
    public static void cancel(final Context context, int id) {
        NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        m.cancel(1215490739 + id);
        // Before Android 12 (S), the shade is also closed by broadcasting
        // ACTION_CLOSE_SYSTEM_DIALOGS; on S and later this broadcast is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }


    /**
     * Returns null for types that have no button: NO_ACTION, CHAT, SHOW_ALL and any unknown value.
     */
    private static NotificationCompat.Action getNotificationAction(Context context, int type) {

        int icon;
        String title;
        Intent intent = new Intent();
        // Non-dismiss buttons fire once; dismiss buttons replace any earlier PendingIntent with
        // the same request code.
        int flag = PendingIntent.FLAG_ONE_SHOT;

        if (type == DISMISS_INACTIVE || type == DISMISS_FEEDBACK || type == DISMISS_RATE || type == DISMISS_ASSIGN_ORDER || type == DISMISS_LOGIN) {
            title = "DISMISS";
            icon = R.drawable.clear;
            flag = PendingIntent.FLAG_CANCEL_CURRENT;
        } else {


            // The default icon and title apply to OTA_UPDATE and PLAYSTORE_UPDATE, which change
            // only the title.
            icon = (R.drawable.update_now);
            title = "UPDATE NOW";
            switch (type) {
                case LOGIN:
                    title = "LOGIN";
                    icon = R.drawable.login_now;
                    break;
                case INACTIVE:
                    title = "VIEW DETAILS";
                    icon = R.drawable.view_details;
                    break;
                case FEEDBACK:
                    title = "FEEDBACK";
                    icon = R.drawable.feedback;
                    break;
                case RATE:
                    title = "RATE US";
                    icon = R.drawable.rate_app;
                    break;
                case ASSIGN_ORDER:
                    title = "ASSIGN ORDER";
                    icon = R.drawable.assign_order;
                    break;

                case UPDATE_LATER:
                    title = "LATER";
                    icon = R.drawable.update_later;
                    break;
                case OTA_UPDATE:
                    title = "UPDATE";
                    break;
                    case PLAYSTORE_UPDATE:
                        title = "UPDATE NOW";
                        break;
                default:
                    return null;
            }
        }
        intent.setClass(context, NotifyReceiver.class);
        intent.setAction("NotifyReceiver");
        // The broadcast request code and the id extra use the same base plus type, so RATE (6)
        // gives 1215490745 and each button type gets its own PendingIntent.
        int notificationId = 1215490739 + type;
        intent.putExtra(NOTIFICATION_TAG, notificationId);
        intent.putExtra(NOTIFICATION_TYPE, type);
        PendingIntent launchIntent = createPendingIntentGetBroadCast(context, (notificationId), intent, flag);
        return new NotificationCompat.Action(icon, title, launchIntent);
    }


    public static PendingIntent createPendingIntentGetBroadCast(Context context, int sendCode, Intent myIntent, int flag) {
        // From Android 12 (S), a mutability flag is required, so FLAG_IMMUTABLE is added to the
        // caller's flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, sendCode, myIntent, flag | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, sendCode, myIntent, flag);
        }
    }

}
