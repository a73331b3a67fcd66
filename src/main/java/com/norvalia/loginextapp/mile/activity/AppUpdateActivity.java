/*
 * Acts on a tap of the app-update notification according to the string extra
 * "notification_app_update", compared without regard to case. UPDATE builds a progress dialog and
 * starts FileUtility.downloadFile for the OTA APK on a new thread, LATER closes the screen, and
 * play_store_update opens this app's store page. When the extra is missing, the activity finishes
 * at once. Each path then cancels notification id 0 at the end of onCreate.
 */
package com.norvalia.loginextapp.mile.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.utility.CommonUtility;
import com.norvalia.loginextapp.mile.utility.FileUtility;
import com.norvalia.loginextapp.mile.utility.LoggerUtility;
import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

/**
 * This activity is started when status bar notification is generated indicating new OTA version
 * availability to process the task of downloading and installing the new APK which will perform OTA
 *
 */
public class AppUpdateActivity extends Activity {

    /**
     * Stays null when the extra is absent, which leads to the finish-only branch.
     */
    private String notification_app_update = null;
    private String TAG = "AppUpdateActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bnd = getIntent().getExtras();

        if (bnd != null) {
            if (bnd.containsKey("notification_app_update")) {
                notification_app_update = bnd.getString("notification_app_update", null);
            }
        }

        LoggerUtility.e(TAG,""+notification_app_update);
        if (notification_app_update != null) {
            if ("UPDATE".equalsIgnoreCase(notification_app_update)) {
                
                // progress dialog to show the download progress in percentage
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.my_progress_bar);
                // The dialog is built here but not shown; it is handed to FileUtility.downloadFile
                // together with this activity.
                dialog.setTitle(R.string.download_progress);
                ((TextView)dialog.findViewById(R.id.tv_ota)).setText(CommonUtility.getLabel("ota",
                        getString(R.string.ota)));
                // start the download of file in background on another thread
                new Thread(new Runnable() {
                    public void run() {

                        // Runs on its own thread so the download work stays off the main thread;
                        // the activity stays open while it runs.
                        FileUtility.downloadFile(AppUpdateActivity.this, NorvaliaConstants.OTA_APK_FILE, dialog);
                    }
                }).start();
            } else if (notification_app_update.equalsIgnoreCase("LATER")) {
                // simply cancel the notification and return
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(0);
                finish();
            }else if(notification_app_update.equalsIgnoreCase("play_store_update")){
                LoggerUtility.e(TAG,notification_app_update);
                final String packageName = getPackageName();
                try {
                    // The market: scheme opens the store app; when no activity handles it,
                    // ActivityNotFoundException falls through to the web listing for the same
                    // package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                finish();
            }
        } else {
            // simply return
            finish();
        }
        // finish() does not leave onCreate, so this cancel runs after every branch, including
        // those that already finished.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(0);
    }
}
