// Stand-in for the FairBid SDK's ObservablePauseSignal (ad SDK, not in the tree): a pause signal
// that tells its listeners when it is paused or resumed.
package com.fyber.fairbid.common.concurrency;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObservablePauseSignal extends PauseSignal {
    private final List<PauseListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(PauseListener listener) {
        listeners.add(listener);
    }

    public void setPaused(boolean paused) {
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;
        for (PauseListener listener : listeners) {
            if (paused) {
                listener.onPause(this);
            } else {
                listener.onResume(this);
            }
        }
    }
}
