/*
 * Every method is empty and no state is kept, so calling init or the setters, in any order, has no
 * effect.
 */
package lib.sdk.core;

import android.content.Context;

/**
 * Settings of the app's bundled SDK logging, which App turns off. No SDK of that kind runs here, so
 * nothing reads them.
 */
public final class SdkConfig {

    private SdkConfig() {
    }

    public static void init(Context context, int level, Object options) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
