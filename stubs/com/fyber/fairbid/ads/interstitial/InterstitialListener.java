// Stand-in for the FairBid SDK's InterstitialListener (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.ads.interstitial;

public interface InterstitialListener {
    void onShow(String placementId);

    void onClick(String placementId);

    void onHide(String placementId);

    void onShowFailure(String placementId);

    void onAvailable(String placementId);

    void onUnavailable(String placementId);
}
