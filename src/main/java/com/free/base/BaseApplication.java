/*
 * Application entry point. It initialises shared utilities, keeps a Google Analytics instance and
 * counts started activities through lifecycle callbacks. getTracker creates a tracker lazily and
 * returns it only when the running package matches one name; otherwise it returns null, which
 * BaseActivity checks before sending hits.
 */
package com.free.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.Utils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class BaseApplication extends MultiDexApplication {

    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    /**
     * synchronized, so the lazy creation runs once across threads. It depends on analytics having
     * been set in onCreate. Advertising-id collection is re-enabled on every call.
     */
    public synchronized Tracker getTracker() {
        if (TextUtils.equals("free.call.international.phone.wifi.calling", AppUtils.getPackageName())) {
            if (tracker == null) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            }
            tracker.enableAdvertisingIdCollection(true);
            return tracker;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        analytics = GoogleAnalytics.getInstance(this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The next activity starts before the previous one stops, so a switch from A to B
                // goes 1 → 2 → 1 and the count stays above zero while any activity is started.
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Each stop undoes one start; the count returns to zero once no activity is
                // started.
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    // Number of activities currently started
    private static int activityCount;
}
