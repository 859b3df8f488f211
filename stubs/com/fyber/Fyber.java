// Stand-in for the Fyber SDK entry point that starts the offer wall. No Fyber server can be reached, so
// the ids go nowhere; the offer wall requester only needs to know the SDK was started.
package com.fyber;

import android.app.Activity;

public final class Fyber {

    private static boolean started;

    private Fyber() {
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber();
    }

    public Fyber withUserId(String userId) {
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        return this;
    }

    public Fyber start() {
        synchronized (Fyber.class) {
            started = true;
        }
        return this;
    }

    /** Whether start() was called; the offer wall requesters need it. */
    public static synchronized boolean isStarted() {
        return started;
    }
}
