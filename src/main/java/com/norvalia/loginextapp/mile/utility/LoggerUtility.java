/*
 * Static wrappers over android.util.Log that do nothing unless BuildConfig.SHOW_LOG is true;
 * callers choose the level by method name and pass a tag and a message.
 */
package com.norvalia.loginextapp.mile.utility;

import android.util.Log;

import com.norvalia.loginextapp.mile.BuildConfig;

/**
 * Logging used across the app; it writes to logcat only when BuildConfig.SHOW_LOG is set.
 */
public class LoggerUtility {

    public static void e(String tag, String message) {
        // String.valueOf turns a null message into the text "null", so Log never receives a null
        // message.
        if (BuildConfig.SHOW_LOG) Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (BuildConfig.SHOW_LOG) Log.e(tag, String.valueOf(message), throwable);
    }

    public static void i(String tag, String message) {
        if (BuildConfig.SHOW_LOG) Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        if (BuildConfig.SHOW_LOG) Log.w(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        if (BuildConfig.SHOW_LOG) Log.d(tag, String.valueOf(message));
    }

    /**
     * Writes the whole stack trace at error level under the fixed tag "PrintTrace", whatever tag
     * the caller would otherwise use.
     */
    public static void PrintTrace(Throwable throwable) {
        if (BuildConfig.SHOW_LOG) Log.e("PrintTrace", Log.getStackTraceString(throwable));
    }
}
