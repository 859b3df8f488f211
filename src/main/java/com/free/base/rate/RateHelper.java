package com.free.base.rate;

import com.free.base.helper.util.PrefsHelper;

/** The rate prompt is offered until the user has gone to rate the app. */
public final class RateHelper {

    private static final String KEY_RATED = "key_rate_us_done";

    private RateHelper() {
    }

    public static boolean isEnabled() {
        return !PrefsHelper.getInstance().getBoolean(KEY_RATED);
    }

    public static void setRated() {
        PrefsHelper.getInstance().put(KEY_RATED, true);
    }
}
