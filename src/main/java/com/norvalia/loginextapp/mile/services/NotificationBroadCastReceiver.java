/*
 * Forwards broadcasts to a NotificationActivity: onReceive reads the NOTIFICATION_TYPE extra, the
 * name under which NorvaliaFCMListenerService attaches the type to its local broadcasts, and
 * passes it to onNotificationChanged.
 */
package com.norvalia.loginextapp.mile.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvalia.loginextapp.mile.activity.NotificationActivity;
import com.norvalia.loginextapp.mile.fragments.HighAlertsFragment;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

public class NotificationBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationBroad";
    private NotificationActivity notificationActivity;
    private HighAlertsFragment highAlertsFragment;
    /**
     * Leaves notificationActivity null, so a receiver built this way only logs in onReceive.
     */
    public NotificationBroadCastReceiver(){

    }
    public NotificationBroadCastReceiver(NotificationActivity notificationActivity) {
       this.notificationActivity = notificationActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LoggerUtility.e(TAG,"onReceive: ");
        // Null when the broadcast carries no such extra; the value is passed on unchanged.
        String notificationType = intent.getStringExtra(NorvaliaFCMListenerService.NOTIFICATION_TYPE);
        LoggerUtility.e(TAG,"notification");
        if(notificationActivity!=null) {
            notificationActivity.onNotificationChanged(notificationType);
        }


    }
}
