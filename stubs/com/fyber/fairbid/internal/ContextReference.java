// Stand-in for the FairBid SDK's ContextReference (ad SDK, not in the tree): the application
// context and, when the host passed one, its activity.
package com.fyber.fairbid.internal;

import android.app.Activity;
import android.content.Context;

public final class ContextReference {
    private final Context app;
    public Activity activity;

    public ContextReference(Context context) {
        app = context.getApplicationContext();
        activity = context instanceof Activity ? (Activity) context : null;
    }

    public Context getApp() {
        return app;
    }
}
