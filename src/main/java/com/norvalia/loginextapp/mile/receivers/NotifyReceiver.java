/*
 * Turns a notification broadcast into an activity launch, then clears that notification. The int
 * notify_type extra picks the target screen, action and marker extra. A positive type launches and
 * cancels the notification with that id. A negative type only cancels the notification whose id is
 * its positive value, and launches nothing.
 */
package com.norvalia.loginextapp.mile.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norvalia.loginextapp.mile.activity.AppUpdateActivity;
import com.norvalia.loginextapp.mile.activity.SplashActivity;
import com.norvalia.loginextapp.mile.services.NorvaliaFCMListenerService;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NotificationUtil;

public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Without the extra there is nothing to route, so the single-argument cancel runs and
        // nothing is started.
        if (intent == null || !intent.hasExtra("notify_type")) {
            LoggerUtility.e("NotifyReceiver","No intent received");

            NotificationUtil.cancel(context);
            return;
        }

        LoggerUtility.e("NotifyReceiver","Intent received");

        int type;
        Intent mIntent = new Intent();

        type = intent.getIntExtra("notify_type", 999);

        switch (type) {

            case 1:
                mIntent.setClass(context, AppUpdateActivity.class);
                mIntent.setAction("update");
                mIntent.putExtra("notification_app_update", "UPDATE");
                break;

            case 4:
                mIntent.setClass(context, SplashActivity.class);
                mIntent.setAction("login");
                mIntent.putExtra("login", "LOGIN");
                break;
            case 8:
                mIntent.setClass(context, SplashActivity.class);
                mIntent.setAction("inactive");
                mIntent.putExtra("inactive", "INACTIVE");
                break;

            case 3:
                mIntent.setClass(context, AppUpdateActivity.class);
                mIntent.setAction("LATER");
                mIntent.putExtra("notification_app_update", "LATER");
                break;

            case 6:
                // Types 6 and 7 set no class; the market URI is resolved by whichever installed
                // app handles ACTION_VIEW for it.
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setData(Uri.parse("market://details?id=com.norvalia.loginextapp.mile"));
                mIntent.putExtra("rate_app", "RATE US");
                break;

            case 7:
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setData(Uri.parse("market://details?id=com.norvalia.loginextapp.mile"));
                mIntent.putExtra("feedback", "FEEDBACK");
                // Rewritten to 6 so the cancel below clears notification id 6, the same id used
                // for rate prompts.
                type = 6;
                break;


            case 5:
                mIntent.setClass(context, SplashActivity.class);
                mIntent.setAction("create_order");
                mIntent.putExtra("create_order", "ASSIGN_ORDER");
                break;

            case 10://PLANNING
                mIntent.setClass(context, SplashActivity.class);
                mIntent.setAction("PLANNING");
                mIntent.putExtra("FROM", "PLANNING");
                break;
            case 2:
                mIntent.setClass(context, AppUpdateActivity.class);
                mIntent.setAction("play_store_update");
                mIntent.putExtra("notification_app_update", "play_store_update");
                break;

            // negative types only dismiss the matching notification
            case -8:
            case -7:
            case -6:
            case -5:
            case -4:
                // Example: -8 cancels notification 8; the negative type then fails the type >= 1
                // check, so no activity starts.
                NotificationUtil.cancel(context, type * -1);
                break;

        }

        if (type >= 1) {

            // If the Activity is not in the foreground, NEW_TASK must be set.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The notification is cancelled only after startActivity returns, so a launch that
            // throws leaves the notification showing.
            context.startActivity(mIntent);
            // PLANNING notifications are cleared through NorvaliaFCMListenerService instead of
            // NotificationUtil.
            if (type == 10) {//PLANNING
                NorvaliaFCMListenerService.cancel(context);
            } else {
                NotificationUtil.cancel(context, type);
            }
        }
    }
}
