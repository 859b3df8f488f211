// Stand-in for the FairBid SDK's Logger (ad SDK, not in the tree): writes to logcat.
package com.fyber.fairbid.internal;

import android.util.Log;

public final class Logger {
    private static final String TAG = "FairBid";

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
