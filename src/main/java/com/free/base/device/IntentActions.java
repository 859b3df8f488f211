/*
 * Builds action strings by plain concatenation, so the suffix must bring its own dot:
 * "com.example.app" and ".MAIN" give "com.example.app.MAIN". The other three methods make the same
 * call.
 */
package com.free.base.device;

import com.free.base.helper.util.AppUtils;

/** The app's own intent actions: the package name followed by a suffix such as ".MAIN". */
public class IntentActions {

    public static String withPrefix(String suffix) {
        return AppUtils.getPackageName() + suffix;
    }

    public static String getFullAction(String suffix) {
        return withPrefix(suffix);
    }

    public static String getAction(String suffix) {
        return withPrefix(suffix);
    }

    public static String buildAction(String suffix) {
        return withPrefix(suffix);
    }
}
