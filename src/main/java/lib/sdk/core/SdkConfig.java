package lib.sdk.core;

import android.content.Context;

/**
 * Settings of the app's bundled SDK logging: App turns its log output and debug mode off.
 */
public final class SdkConfig {

    private static int level;
    private static boolean logEnabled;
    private static boolean debugMode;

    private SdkConfig() {
    }

    public static void init(Context context, int level, Object options) {
        SdkConfig.level = level;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
