package com.norvalia.loginextapp.mile.services;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;

/** Delivers a push to the app's messaging service the way Firebase does: a RemoteMessage made from the received bundle. */
public final class Push {

    /** The sender of messages sent to the device's token (gcm_defaultSenderId). */
    public static final String SENDER = "1234567890";
    private static int messageId;

    private Push() {
    }

    /** from: the sender or a "/topics/..." topic; keyValues: the data payload, key then value. */
    public static void deliver(String from, String... keyValues) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("google.message_id", "0:" + (++messageId));
        bundle.putLong("google.sent_time", System.currentTimeMillis());
        for (int index = 0; index < keyValues.length; index += 2) {
            bundle.putString(keyValues[index], keyValues[index + 1]);
        }
        Robolectric.setupService(NorvaliaFCMListenerService.class).onMessageReceived(new RemoteMessage(bundle));
    }

    /** An alert or update message: its notificationType and its Msg object. */
    public static void notification(String notificationType, String msg) {
        deliver(SENDER, "notificationType", notificationType, "Msg", msg);
    }
}
