package com.norvalia.loginextapp.mile.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvalia.loginextapp.mile.utility.NorvaliaConstants;

/**
 * Alert counters and alert settings, kept in the user preferences. An alert setting that the
 * user has not switched off is on.
 */
public class PreferenceHelper {

    private final SharedPreferences sharedPreferences;

    private PreferenceHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(NorvaliaConstants.USER_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context.getApplicationContext());
    }

    public int readInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public boolean readBoolean(String key) {
        return sharedPreferences.getBoolean(key, true);
    }

    public void increment(String key) {
        sharedPreferences.edit().putInt(key, readInt(key) + 1).commit();
    }

    public void resetAlertCounts(String key) {
        sharedPreferences.edit().putInt(key, 0).commit();
    }
}
