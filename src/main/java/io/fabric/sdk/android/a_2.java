package io.fabric.sdk.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers activity lifecycle listeners on the Application. Below API 14, b stays null, so a()
 * does nothing and a(listener) returns false.
 */
public class a_2 {
    private final Application a;
    private a_3 b;

    public a_2(Context context) {
        // This holds the application context rather than the caller's, so no Activity is retained.
        // The cast requires that context to be an Application.
        a = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 14) {
            b = new a_3(a);
        }

    }

    public void a() {
        if (b != null)
            b.a();
    }

    /**
     * Returns false when lifecycle callbacks are unavailable, that is, below API 14.
     */
    public boolean a(b_2 listener) {
        return b != null && b.a(listener);
    }

    /**
     * Registers lifecycle callbacks on the application and keeps them for later removal.
     */
    private static class a_3 {
        private final Application b;
        private final Set<Application.ActivityLifecycleCallbacks> a =
                new HashSet<>();

        a_3(Application application) {
            this.b = application;
        }

        @TargetApi(14)
        private void a() {
            // Unregisters every callback added through this instance.
            for (Application.ActivityLifecycleCallbacks activityLifecycleCallbacks : a) {
                b.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
        }

        @TargetApi(14)
        private boolean a(final b_2 listener) {
            boolean didRegister = false;
            if (b != null) {
                // Each call creates a new wrapper, so passing the same listener twice delivers
                // every event twice.
                Application.ActivityLifecycleCallbacks callbacks =
                        new Application.ActivityLifecycleCallbacks() {
                            @Override
                            public void onActivityCreated(Activity activity, Bundle bundle) {
                                listener.onActivityCreated(activity, bundle);
                            }

                            @Override
                            public void onActivityDestroyed(Activity activity) {
                                listener.onActivityDestroyed(activity);
                            }

                            @Override
                            public void onActivityPaused(Activity activity) {
                                listener.onActivityPaused(activity);
                            }

                            @Override
                            public void onActivityResumed(Activity activity) {
                                listener.onActivityResumed(activity);
                            }

                            @Override
                            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                                listener.onActivitySaveInstanceState(activity, outState);
                            }

                            @Override
                            public void onActivityStarted(Activity activity) {
                                listener.onActivityStarted(activity);
                            }

                            @Override
                            public void onActivityStopped(Activity activity) {
                                listener.onActivityStopped(activity);
                            }
                        };
                b.registerActivityLifecycleCallbacks(callbacks);
                // Kept so that a() can unregister it later.
                a.add(callbacks);
                didRegister = true;
            }
            return didRegister;
        }
    }

    /**
     * Subclasses must handle created, resumed and started. The remaining events default to doing
     * nothing.
     */
    public static abstract class b_2 {
        public abstract void onActivityCreated(Activity activity, Bundle bundle);

        public abstract void onActivityResumed(Activity activity);

        public abstract void onActivityStarted(Activity activity);

        public void onActivityStopped(Activity activity) {

        }

        public void onActivityPaused(Activity activity) {

        }

        public void onActivityDestroyed(Activity activity) {

        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }
    }
}
