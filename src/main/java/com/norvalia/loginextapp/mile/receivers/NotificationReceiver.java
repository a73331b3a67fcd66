/*
 * Passes the notificationType string extra of each broadcast to the UI. It goes to the current
 * MainActivity instance whenever one exists. It goes to the bound PlanningProgressFragment only
 * when the type is PlanningProgress, matched case-insensitively.
 */
package com.norvalia.loginextapp.mile.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvalia.loginextapp.mile.activity.MainActivity;
import com.norvalia.loginextapp.mile.fragments.PlanningProgressFragment;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;

public class NotificationReceiver extends BroadcastReceiver {
    private String TAG = "NotificationReceiver";
    private MainActivity mainActivity;
    private PlanningProgressFragment planningProgressFragment;

    /**
     * Leaves both references null, so only the MainActivity relay can run.
     */
    public NotificationReceiver() {

    }

    public NotificationReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public NotificationReceiver(PlanningProgressFragment planningProgressFragment) {
        this.planningProgressFragment = planningProgressFragment;
    }

    @Override
    public void onReceive(Context context, Intent mIntent) {
        LoggerUtility.e(TAG,"NotificationReceiver");
        String notificationType = mIntent.getStringExtra("notificationType");
        // Uses the static instance rather than the constructor's activity argument, so delivery
        // goes to whichever MainActivity is current.
        if(MainActivity.getInstance() != null){
            MainActivity.getInstance().onNotificationChanged(notificationType);
        }

        if(planningProgressFragment != null){
            if("PlanningProgress".equalsIgnoreCase(notificationType)) {
                planningProgressFragment.onNotificationChanged(notificationType);
            }
        }
    }

}
