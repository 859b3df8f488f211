// Stand-in for the FairBid SDK's Constants (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.internal;

public final class Constants {
    public enum AdType {
        BANNER, INTERSTITIAL, REWARDED
    }
}
