// Stand-in for the legacy Fyber SDK's InterstitialAdCloseReason (ad SDK, not in the tree).
package com.fyber.ads.interstitials;

public enum InterstitialAdCloseReason {
    ReasonUserClickedOnAd, ReasonUserClosedAd, ReasonError, ReasonUnknown
}
