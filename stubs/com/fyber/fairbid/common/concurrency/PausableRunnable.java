// Stand-in for the FairBid SDK's PausableRunnable (ad SDK, not in the tree): runs its task on
// the calling thread unless the signal is paused.
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.Executor;

public abstract class PausableRunnable implements Runnable {
    private final PauseSignal pauseSignal;

    public PausableRunnable(PauseSignal pauseSignal, Executor executor) {
        this.pauseSignal = pauseSignal;
    }

    @Override
    public final void run() {
        if (pauseSignal == null || !pauseSignal.isPaused()) {
            execute();
        }
    }

    public abstract void execute();
}
