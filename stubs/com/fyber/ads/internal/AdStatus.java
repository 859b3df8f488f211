// Stand-in for the legacy Fyber SDK's AdStatus (ad SDK, not in the tree): called members only.
package com.fyber.ads.internal;

public enum AdStatus {
    READY_TO_CHECK_OFFERS
}
