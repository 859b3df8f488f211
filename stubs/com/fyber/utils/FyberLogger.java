// Stand-in for the legacy Fyber SDK's FyberLogger (ad SDK, not in the tree): writes to logcat.
package com.fyber.utils;

import android.util.Log;

public final class FyberLogger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
