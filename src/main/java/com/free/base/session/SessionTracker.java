package com.free.base.session;

import android.util.Log;

/**
 * Marks a visit to the credits tab (analytics only).
 */
public class SessionTracker {

    public static void trackSession() {
        Log.d("SessionTracker", "credits session at " + System.currentTimeMillis());
    }
}
