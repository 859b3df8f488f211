// Stand-in for the FairBid SDK's ObservablePauseSignal (ad SDK, not in the tree): a pause signal that
// takes listeners; nothing here pauses it, so it never calls them.
package com.fyber.fairbid.common.concurrency;

public class ObservablePauseSignal extends PauseSignal {

    public void addListener(PauseListener listener) {
    }
}
