/*
 * Shows one of four reminder notifications when an intent with an int "NOTIFY" extra arrives,
 * provided the device's current date and time fall in that type's window. Types 6 (rate) and 7
 * (feedback) post only on the first day of the month, while 8 (inactive) and 4 (days since last
 * check) post only between 08:45 and 09:15. IntentService handles the intents one at a time on a
 * worker thread.
 */
package com.norvalia.loginextapp.mile.services;

import android.app.IntentService;
import android.content.Intent;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.NotificationUtil;

import java.util.Calendar;

/**
 * Helper service for scheduling notifications
 */
public class NotificationSchedulingService extends IntentService
{
    public NotificationSchedulingService() {
        // IntentService uses this name for its worker thread.
        super("NotificationSchedulingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without "NOTIFY" are ignored, and the default 0, like any unlisted type, matches
        // no case.
        if (intent != null && intent.hasExtra("NOTIFY")) {
            final Calendar calendar = Calendar.getInstance();
            // The milliseconds are epoch-based, but Calendar.getInstance uses the default time
            // zone, so day, hour and minute below are local.
            final long UTC = System.currentTimeMillis();
            calendar.setTimeInMillis(UTC);

            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);

            int notification_type = intent.getIntExtra("NOTIFY", 0);

            switch(notification_type){

                case 6:
                    // Fires only if the intent arrives on day 1; on any other day it does nothing.
                    if(day == 1){

                        NotificationUtil.sendActionNotification(this, CommonUtility.getLabel("notify_rate", getResources().getString(R.string.notify_rate)), new Intent(), 6, 7);
                    }
                    break;

                case 7:
                    if(day == 1){

                        NotificationUtil.sendActionNotification(this, CommonUtility.getLabel("notify_feedback",getResources().getString(R.string.notify_feedback)), new Intent(), 6, 7);
                    }
                    break;

                case 8:
                    // only between 08:45 and 09:15
                    if((hour == 8 && minutes >= 45) || (hour == 9 && minutes <= 15)){

                        NotificationUtil.sendActionNotification(this, CommonUtility.getLabel("notify_inactive",getResources().getString(R.string.notify_inactive)), new Intent(), 8, -8);
                    }
                    break;

                case 4:
                    // Same window as case 8: 08:45 and 09:15 pass, while 08:44 and 09:16 do not.
                    if((hour == 8 && minutes >= 45) || (hour == 9 && minutes <= 15)){

                        // Unlike the other cases, this text is a fixed literal rather than a label
                        // looked up through CommonUtility.getLabel.
                        NotificationUtil.sendActionNotification(this, "It has been days since you last checked your operations. Login now to view details.", new Intent(), 4, -4);
                    }
                    break;
            }


        }
    }
}
