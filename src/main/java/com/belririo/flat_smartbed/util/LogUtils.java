/*
 * Writes error, debug and info lines to Android's log, all under one fixed tag.
 */
package com.belririo.flat_smartbed.util;

import android.util.Log;

/**
 * Log lines under one tag.
 */
public class LogUtils {
    private static final String TAG = "smartbed";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null", since Log does not accept a null
        // message.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
