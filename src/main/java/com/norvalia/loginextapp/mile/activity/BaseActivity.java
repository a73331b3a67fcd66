/*
 * Base for activities that need portrait orientation, a dialog that sends the user to this app's
 * settings to grant permissions, lookups of version name, version code and package name with fixed
 * fallbacks, and a device id with ANDROID_ID as fallback. It also keeps a single progress dialog
 * per activity, created on first use, reused after that and hidden in onStop, plus a one-button
 * message dialog. Subclasses call these helpers; nothing here calls them itself except onStop.
 */
package com.norvalia.loginextapp.mile.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.loginextapp.mile.R;
import com.norvalia.loginextapp.mile.utility.CommonUtility;

public class BaseActivity extends AppCompatActivity {
    public static final int SUCCESS = 1;
    public static final int FAIL = 0;
    View parentLayout;
    private AlertDialog.Builder builder;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is locked in onCreate, before any subclass sets its content after calling
        // super.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * OK opens the system app-details screen for this package; Cancel finishes the calling
     * activity, so declining closes that screen.
     */
    protected void openDialogToGrantPermission() {
        builder = new AlertDialog.Builder(BaseActivity.this);
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of this
        // task's history and out of recents once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        String desc = CommonUtility.getLabel("enable_permission_to_run_this_app_properly_click_OK_to_go_to",
                getString(R.string.enable_permission_to_run_this_app_properly_click_OK_to_go_to));
        builder.setMessage(desc)
                .setPositiveButton(CommonUtility.getLabel("ok", getString(R.string.dialog_ok)), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(CommonUtility.getLabel("cancel", getString(R.string.dialog_cancel)), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
    public String getAppVersionName() {
        PackageInfo pInfo;
        // On lookup failure the result is the four-letter string "null", not a null reference, so
        // callers get a non-null String.
        String versionName = "null";
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (pInfo != null) {
                versionName = pInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }
    public int getAppVersionCode() {
        PackageInfo pInfo;
        // Falls back to 1 when the package lookup fails.
        int versionCode = 1;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (pInfo != null) {
                versionCode = pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    public String getAppPackageName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the fixed application id when the lookup throws.
            return "com.norvalia.loginextapp.mile";
        }
    }

    /**
     * Method to get Device id.
     */
    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // From API 29 on, only ANDROID_ID is returned. On M through P the id for slot index 1 is
        // read, then slot index 0 when that is null. Below M the default getDeviceId() is used.
        // Both of these fall back to ANDROID_ID when the id is null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // getDeviceId(1) is called twice when it is non-null; slot 0 is read only when
                // slot 1 gives null.
                String deviceId = telephonyManager.getDeviceId(1) != null ? telephonyManager.getDeviceId(1) :
                        telephonyManager.getDeviceId(0);
                return deviceId != null ? deviceId :
                        android.provider.Settings.Secure.getString(getApplicationContext()
                                .getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            } else {
                return telephonyManager.getDeviceId() != null ? telephonyManager.getDeviceId() :
                        android.provider.Settings.Secure.getString(getApplicationContext()
                                .getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
        } else {
            return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }


    /**
     * Created once and reused, so repeated calls show the same indeterminate dialog; any exception
     * from show is swallowed and the dialog stays hidden.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.dialog_message));
            mProgressDialog.setIndeterminate(true);
        }
        try {
            mProgressDialog.show();
        }catch (Exception e){

        }
    }

    public void hideProgressDialog() {
        // Does nothing when the dialog was never created or is not showing, so it can be called at
        // any time.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // The OK listener is empty; the button's default dismissal closes the dialog.
        builder.setPositiveButton(CommonUtility.getLabel("ok", getString(R.string.dialog_ok)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Runs each time the activity stops, so a progress dialog left open by a subclass is
        // dismissed while the screen is not visible.
        hideProgressDialog();
    }


}
