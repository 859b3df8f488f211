// Stand-in for the FairBid SDK's ExchangeBannerListener (ad SDK, not in the tree): passes banner
// clicks to the banner's display.
package com.fyber.fairbid.exchange;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;

public final class ExchangeBannerListener {
    private final AdDisplay adDisplay;

    public ExchangeBannerListener(ContextReference contextReference, NetworkAdapter adapter,
                                  ExchangeBannerAd bannerAd, AdDisplay adDisplay) {
        this.adDisplay = adDisplay;
    }

    public void onAdClicked(InneractiveAdRequest request) {
        adDisplay.clickEventStream.sendEvent(true);
    }
}
