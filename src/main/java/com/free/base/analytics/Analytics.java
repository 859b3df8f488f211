/*
 * Formats each event into one log line tagged "Analytics": "event", the name, each Bundle entry as
 * key=value, then abtest=group once a group is set. The overloads differ only in how they build
 * the Bundle, and all end in logEvent(String, Bundle). For example, logResult("signin", "ok")
 * after setAbTest("b") logs "event signin result=ok abtest=b".
 */
package com.free.base.analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * The app's analytics events. The analytics SDKs are stand-ins here, so every event is reported
 * as one log line: its name and parameters. A "start" event is name_start, a result is name with
 * result=value.
 */
public final class Analytics {

    /**
     * Static and shared by every caller; null until setAbTest runs, and while it is null no abtest
     * part is added.
     */
    private static String abTest;

    private Analytics() {
    }

    public static void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder("event ").append(name);
        if (params != null) {
            for (String key : params.keySet()) {
                // Bundle.get returns any value type as Object, and StringBuilder prints a null
                // value as "null".
                sb.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        if (abTest != null) {
            sb.append(" abtest=").append(abTest);
        }
        Log.i("Analytics", sb.toString());
    }

    public static void logEvent(String name) {
        logEvent(name, (Bundle) null);
    }

    public static void logEvent(String name, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent(name, params);
    }

    /**
     * Two String arguments mean a result; three mean one custom key and its value.
     */
    public static void logEvent(String name, String result) {
        logEvent(name, "result", result);
    }

    public static void logEvent(String name, String result, String key, String value) {
        Bundle params = new Bundle();
        params.putString("result", result);
        params.putString(key, value);
        logEvent(name, params);
    }

    public static void logEventWithParams(String name, Bundle params) {
        logEvent(name, params);
    }

    public static void log(String name, String key, String value) {
        logEvent(name, key, value);
    }

    public static void log(String name, String result) {
        logEvent(name, result);
    }

    public static void logStart(String name) {
        logEvent(name + "_start");
    }

    public static void logStartWithParam(String name, String key, String value) {
        logEvent(name + "_start", key, value);
    }

    public static void logResult(String name, String result) {
        logEvent(name, result);
    }

    public static void beginEvent(String name) {
        logStart(name);
    }

    public static void endEvent(String name, String result) {
        logResult(name, result);
    }

    public static void trackScreen(String screen) {
        logEvent("screen_view", "screen", screen);
    }

    /** The A/B test group the server assigned; it is sent along with every later event. */
    public static void setAbTest(String group) {
        abTest = group;
    }

    public static void updateUserProperties() {
        // A null group is still sent here, as abtest=null. Once a group is set, it appears twice:
        // as a parameter and as the suffix.
        logEvent("user_properties", "abtest", abTest);
    }
}
