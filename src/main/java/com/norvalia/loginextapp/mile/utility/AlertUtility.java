/*
 * Shows a message to the user as a short Android toast through one static helper.
 */
package com.norvalia.loginextapp.mile.utility;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class AlertUtility {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
