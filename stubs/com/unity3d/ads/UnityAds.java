// Stand-in for the Unity Ads SDK: the ad service cannot be reached here. Once initialized, a placement that
// is asked for with isReady loads and is reported ready on the main looper; show() plays nothing, reports
// start and a completed finish, then loads the placement again.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        SHOW_ERROR
    }

    private static final Set<String> ready = new HashSet<>();
    private static final Set<String> loading = new HashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    /**
     * A fixed text here; Unity Ads returns its SDK version.
     */
    public static String getVersion() {
        return "stand-in";
    }

    /**
     * Always true here; Unity Ads checks the Android version.
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * Game ID and test mode are ignored; only the listener is kept.
     */
    public static synchronized void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
    }

    /**
     * Ignored here; Unity Ads switches its debug logging.
     */
    public static void setDebugMode(boolean debugMode) {
    }

    public static synchronized boolean isReady(String placementId) {
        if (ready.contains(placementId)) {
            return true;
        }
        if (listener != null && loading.add(placementId)) {
            load(placementId);
        }
        return false;
    }

    public static synchronized void show(Activity activity, final String placementId) {
        final IUnityAdsListener adsListener = listener;
        if (adsListener == null) {
            return;
        }
        if (!ready.remove(placementId)) {
            post(() -> adsListener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready"));
            return;
        }
        loading.add(placementId);
        post(() -> {
            adsListener.onUnityAdsStart(placementId);
            adsListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
        load(placementId);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static void load(final String placementId) {
        post(() -> {
            IUnityAdsListener adsListener;
            synchronized (UnityAds.class) {
                loading.remove(placementId);
                ready.add(placementId);
                adsListener = listener;
            }
            if (adsListener != null) {
                adsListener.onUnityAdsReady(placementId);
            }
        });
    }
}
