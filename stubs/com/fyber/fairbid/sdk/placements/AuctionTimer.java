// Stand-in for the FairBid SDK's AuctionTimer (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.sdk.placements;

public final class AuctionTimer {
    private final long durationMillis;

    public AuctionTimer(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public long getDuration() {
        return durationMillis;
    }
}
