// Stand-in for the FairBid SDK's MediationRequest (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.mediation.request;

import com.fyber.fairbid.ads.rewarded.RewardedOptions;

public final class MediationRequest {
    public RewardedOptions rewardedOptions;
    public boolean noDisplayEvents;
    public volatile boolean isCancelled;
}
