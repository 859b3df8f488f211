package com.free.base.helper.util;

import android.content.Intent;

public final class IntentUtils {

    private IntentUtils() {
    }

    /** The launch intent of an installed app, or null. */
    public static Intent getLaunchIntent(String packageName) {
        return Utils.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
