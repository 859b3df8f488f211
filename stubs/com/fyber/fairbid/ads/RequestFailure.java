// Stand-in for the FairBid SDK's RequestFailure (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.ads;

public enum RequestFailure {
    SKIPPED, TIMEOUT, UNKNOWN, NO_FILL, CONFIGURATION_ERROR, CAPPED
}
