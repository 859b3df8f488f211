// Stand-in for the FairBid SDK's PMNAdReporter (ad reporting, not rebuilt): logs each report.
package com.fyber.fairbid.mediation.pmn;

import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.sdk.ads.PMNAd;

public final class PMNAdReporter {
    public static void reportError(PMNAdInfo info, String networkName, String message) {
        Logger.warn("PMN error - " + networkName + " - " + message + " - " + info);
    }

    public static void reportResponse(PMNAd ad, PMNAdInfo info) {
        Logger.debug("PMN response - " + ad.pmnId + " - " + info);
    }
}
