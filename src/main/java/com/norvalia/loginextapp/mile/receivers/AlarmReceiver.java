/*
 * Schedules local reminder alarms and hands each fired alarm to a background service. setAlarms
 * reads the login state and stored values, cancels the reminder that no longer applies, and
 * schedules the one that does, plus a month-end rate or feedback alarm. Last, it enables the boot
 * receiver; cancelAlarm disables that receiver, so any cancel must come before the re-enable. Each
 * alarm carries its reminder code in the NOTIFY extra, which onReceive passes on unchanged.
 */
package com.norvalia.loginextapp.mile.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.norvalia.loginextapp.mile.data.DataManager;
import com.norvalia.loginextapp.mile.services.NotificationSchedulingService;

import java.util.Calendar;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    public static final String NOTIFY = "NOTIFY";
    private AlarmManager alarmMgr;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fired intent itself is retargeted at NotificationSchedulingService, so its NOTIFY
        // extra reaches the service; startWakefulService holds a wake lock until the service
        // releases it.
        Intent service = intent.setComponent(new ComponentName(context.getPackageName(), NotificationSchedulingService.class.getName()));
        startWakefulService(context, service);
    }

    public void setAlarms(Context context) {

        DataManager dataManager = DataManager.getInstance(context);
        Intent intent = new Intent(context, AlarmReceiver.class);
        Intent rateIntent = new Intent(context, AlarmReceiver.class);
        // Must be assigned before cancelAlarm is called, because cancelAlarm skips the cancel
        // while this field is null.
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent;
        PendingIntent rateFeedbackReminderPendingIntent;

        if (isUserLoggedInApp(context)) {

            // PendingIntent matching ignores extras, so this bare intent with request code 4 finds
            // the daily login reminder that was set while logged out.
            pendingIntent = PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_IMMUTABLE);
            cancelAlarm(context, pendingIntent);
            // A missing timestamp defaults to now, which gives a difference of 0 and no inactivity
            // alarm. Example: a last open 4 days ago gives 345,600,000 ms, which is above the
            // 259,200,000 ms threshold, so the one-shot reminder is set.
            long lastOpenTime = dataManager.readLong("last_app_open", System.currentTimeMillis());
            long diff = System.currentTimeMillis() - lastOpenTime;
            int MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
            if (diff >= MILLIS_IN_DAY * 3) {
                intent.putExtra(NOTIFY, 8);
                pendingIntent = PendingIntent.getBroadcast(context, 8, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                // The time is 08:45 today; if that has already passed, AlarmManager fires the
                // alarm right away.
                alarmMgr.set(AlarmManager.RTC_WAKEUP, getAlarmCalendar(8).getTimeInMillis(), pendingIntent);

            }
        } else {

            pendingIntent = PendingIntent.getBroadcast(context, 8, intent, PendingIntent.FLAG_IMMUTABLE);
            cancelAlarm(context, pendingIntent);

            //Set alarm to remind user to try to login for the day. Repeat every day
            intent.putExtra(NOTIFY, 4);
            pendingIntent = PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_IMMUTABLE);
            // Inexact repeating lets the system shift each daily delivery to batch it with other
            // alarms.
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    getAlarmCalendar(4).getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }

        //if its the first of month, set alarm to rate or give feedback
        if (isFirstOfMonth()) {
            //alternate between feedback and rating every month.
            if (dataManager.containsKey("LAST_NOTIFICATION_TYPE") && !TextUtils.isEmpty(dataManager.readString("LAST_NOTIFICATION_TYPE"))
                    && dataManager.readString("LAST_NOTIFICATION_TYPE").equalsIgnoreCase("RATE")) {
                // A stored RATE switches to FEEDBACK (code 7). A missing, empty or any other value
                // falls to the else branch and stores RATE (code 6), so the two alternate each
                // time the month check passes.
                dataManager.writeString("LAST_NOTIFICATION_TYPE", "FEEDBACK");
                rateIntent.putExtra(NOTIFY, 7);
                rateFeedbackReminderPendingIntent = PendingIntent.getBroadcast(context, 7, rateIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                alarmMgr.set(AlarmManager.RTC_WAKEUP, getAlarmCalendar(7).getTimeInMillis(), rateFeedbackReminderPendingIntent);

            } else {
                dataManager.writeString("LAST_NOTIFICATION_TYPE", "RATE");
                rateIntent.putExtra(NOTIFY, 6);
                rateFeedbackReminderPendingIntent = PendingIntent.getBroadcast(context, 6, rateIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                alarmMgr.set(AlarmManager.RTC_WAKEUP, getAlarmCalendar(6).getTimeInMillis(), rateFeedbackReminderPendingIntent);

            }
        }

        // This is re-enabled last because cancelAlarm above disables the same boot receiver.
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }

    /**
     * Besides cancelling, this always disables AlarmBootReceiver, so calling it alone leaves the
     * boot receiver off until setAlarms runs again.
     */
    public void cancelAlarm(Context context, PendingIntent pendingIntent) {
        if (alarmMgr != null)
            alarmMgr.cancel(pendingIntent);


        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }


    /**
     * The result keeps today's date, seconds and milliseconds. Types 6 and 7, set on a month's last
     * day, move to the next day, the 1st, at 15:00, and an unlisted type returns the current time.
     */
    private Calendar getAlarmCalendar(int type) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());


        switch (type) {
            case 4:
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 45);
                break;

            case 7:
            case 6:
                calendar.add(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 15);
                calendar.set(Calendar.MINUTE, 0);
                break;

            case 8:
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 45);
                break;
            case 5:
                // 2 equals Calendar.MONDAY, so this picks Monday of the current week, which may
                // already be past.
                calendar.set(Calendar.DAY_OF_WEEK, 2);
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 45);
                break;
        }
        return calendar;
    }


    /**
     * Returns true when the moment 24 hours ahead falls in another month, that is, on a month's
     * last day. Example: 31 Jan 10:00 plus 24 h is 1 Feb, so true; 30 Jan gives false.
     */
    private boolean isFirstOfMonth() {
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(System.currentTimeMillis());
        //compare to the month 24 hours from now
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(System.currentTimeMillis());
        currentCal.add(Calendar.HOUR_OF_DAY, 24);

        if (calendarStart.get(Calendar.MONTH) != currentCal.get(Calendar.MONTH))
            return true;
        else
            return false;

    }

    private boolean isUserLoggedInApp(Context context) {
        DataManager dataManager = DataManager.getInstance(context);
        // Any stored value, even an empty string, counts as logged in; only a null result counts
        // as logged out.
        return dataManager.readString("WWW-Authenticate") != null;

    }
}
