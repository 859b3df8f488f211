// Stand-in for the FairBid SDK's BannerListener (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.ads.banner;

public interface BannerListener {
    void onError(String placementId, BannerError error);

    void onLoad(String placementId);

    void onShow(String placementId);

    void onClick(String placementId);
}
