package com.oppo.operationManual.utils;

import android.util.Log;

/**
 * Writes the app's debug messages to Android's log.
 */
public class Logcat {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
