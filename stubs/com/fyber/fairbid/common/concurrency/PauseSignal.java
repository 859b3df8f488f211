// Stand-in for the FairBid SDK's PauseSignal (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.common.concurrency;

public class PauseSignal {

    public interface PauseListener {
        void onPause(PauseSignal signal);

        void onResume(PauseSignal signal);
    }

    protected volatile boolean paused;

    public boolean isPaused() {
        return paused;
    }
}
