// Stand-in for the Fyber SDK entry point that starts the offer wall, under the obfuscated names the app
// calls: a(appId, activity) = with, b = withUserId, a(token) = withSecurityToken, a() = start. No Fyber
// server can be reached, so the ids go nowhere; the offer wall requester only needs to know the SDK was
// started.
package com.fyber;

import android.app.Activity;

public final class Fyber {

    private static boolean started;

    private Fyber() {
    }

    public static Fyber a(String appId, Activity activity) {
        return new Fyber();
    }

    public Fyber b(String userId) {
        return this;
    }

    public Fyber a(String securityToken) {
        return this;
    }

    public Fyber a() {
        synchronized (Fyber.class) {
            started = true;
        }
        return this;
    }

    /** Whether a() was called; the offer wall requesters need it. */
    public static synchronized boolean isStarted() {
        return started;
    }
}
