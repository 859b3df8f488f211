/*
 * Builds analytics bundles for ad events. The require event carries only the placement. The
 * general event adds the ad's format, placement key, network name and style under fixed keys.
 */
package com.free.ads.event;

import android.os.Bundle;

import com.free.ads.bean.AdObject;
import com.free.base.analytics.Analytics;

public class AdEventLogger {

    public static void logAdRequire(String adPlaceId) {
        Bundle bundle = new Bundle();
        bundle.putString("source", adPlaceId);
        Analytics.logEvent("AD_Require", bundle);
    }

    /**
     * adObject must be non-null. The style is sent as its decimal string, e.g. 2 becomes "2".
     */
    public static void logAdEvent(String event, AdObject adObject) {

        Bundle bundle = new Bundle();
        bundle.putString("source", adObject.getAdPlaceId());
        bundle.putString("id", adObject.getAdFormatType());
        bundle.putString("adkey", adObject.getAdPlacementId());
        bundle.putString("platform", adObject.getSourceName());
        bundle.putString("style", String.valueOf(adObject.getAdStyle()));

        Analytics.logEvent(event, bundle);
    }
}
