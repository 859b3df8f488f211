/*
 * Lets callers receive activity lifecycle events through the abstract Callbacks class instead of
 * the platform interface. registerCallbacks passes a listener to the inner wrapper, which builds
 * an Application.ActivityLifecycleCallbacks that forwards every event to it, registers that object
 * with the application and records it in a set. resetCallbacks unregisters everything recorded
 * that way. Every platform call sits behind the constructor's version check, because
 * callbacksWrapper is created nowhere else.
 */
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
 * Registers activity lifecycle listeners on the Application. Below API 14, callbacksWrapper stays null,
 * so resetCallbacks() does nothing and registerCallbacks(listener) returns false.
 */
public class ActivityLifecycleManager {
    private final Application application;
    private ActivityLifecycleCallbacksWrapper callbacksWrapper;

    public ActivityLifecycleManager(Context context) {
        // This holds the application context rather than the caller's, so no Activity is retained.
        // The cast requires that context to be an Application.
        application = (Application) context.getApplicationContext();
        // ICE_CREAM_SANDWICH is API 14, the level that added
        // Application.registerActivityLifecycleCallbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            callbacksWrapper = new ActivityLifecycleCallbacksWrapper(application);
        }

    }

    public void resetCallbacks() {
        if (callbacksWrapper != null)
            callbacksWrapper.clearCallbacks();
    }

    /**
     * Returns false when lifecycle callbacks are unavailable, that is, below API 14.
     */
    public boolean registerCallbacks(Callbacks listener) {
        // The short circuit keeps a null wrapper from being touched; otherwise the wrapper's
        // answer is returned, which is false only when its application is null.
        return callbacksWrapper != null && callbacksWrapper.registerLifecycleCallbacks(listener);
    }

    /**
     * Registers lifecycle callbacks on the application and keeps them for later removal.
     */
    private static class ActivityLifecycleCallbacksWrapper {
        private final Application application;
        /**
         * Holds the exact objects handed to the application, because unregistering needs the same
         * instance; anonymous classes compare by identity, so two wrappers of one listener are
         * separate entries.
         */
        private final Set<Application.ActivityLifecycleCallbacks> registeredCallbacks =
                new HashSet<>();

        ActivityLifecycleCallbacksWrapper(Application application) {
            this.application = application;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void clearCallbacks() {
            // Unregisters every callback added through this instance.
            for (Application.ActivityLifecycleCallbacks activityLifecycleCallbacks : registeredCallbacks) {
                application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean registerLifecycleCallbacks(final Callbacks listener) {
            boolean didRegister = false;
            // application comes from the outer constructor and is final; when it is null nothing
            // is registered and false is returned.
            if (application != null) {
                // Each call creates a new wrapper, so passing the same listener twice delivers
                // every event twice.
                Application.ActivityLifecycleCallbacks callbacks =
                        new Application.ActivityLifecycleCallbacks() {
                            @Override
                            public void onActivityCreated(Activity activity, Bundle bundle) {
                                // Each override passes its arguments straight to listener, which
                                // chooses what to act on, since Callbacks gives empty defaults for
                                // the optional events.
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
                application.registerActivityLifecycleCallbacks(callbacks);
                // Kept so that clearCallbacks() can unregister it later.
                registeredCallbacks.add(callbacks);
                didRegister = true;
            }
            return didRegister;
        }
    }

    /**
     * Subclasses must handle created, resumed and started. The remaining events default to doing
     * nothing.
     */
    public static abstract class Callbacks {
        /**
         * These three are abstract, so a listener that cares only about, say, onActivityStopped
         * must still implement them.
         */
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
