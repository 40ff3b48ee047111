/*
 * Stand-in for Crashlytics (not served by any registry): the kit CustomApplication hands to
 * Fabric.with. Crash reporting is an outside service: what the app reports goes to the log.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
