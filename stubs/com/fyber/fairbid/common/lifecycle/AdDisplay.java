// Stand-in for the FairBid SDK's AdDisplay (ad SDK, not in the tree): the signals of one shown ad.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.common.concurrency.SettableFuture;

public final class AdDisplay {
    public final SettableFuture<Boolean> adDisplayedListener = SettableFuture.create();
    public final SettableFuture<Boolean> closeListener = SettableFuture.create();
    public final SettableFuture<Boolean> rewardListener = SettableFuture.create();
    public final EventStream<Boolean> clickEventStream = EventStream.create();
    public final EventStream<DisplayResult> displayEventStream = EventStream.create();

    /** Marks the ad as not displayed, unless it was displayed already. */
    public void cancel() {
        adDisplayedListener.set(false);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public AdDisplay build() {
            return new AdDisplay();
        }
    }
}
