/*
 * Maps the shared display controller's callbacks to InterstitialListener methods for interstitial
 * ads, converting the int placement id to a string on each call. A close becomes onHide. Each
 * method does nothing while no listener is set.
 */
package com.fyber.fairbid.mediation.display;

import com.fyber.config.Configuration;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.common.concurrency.ObservablePauseSignal;
import com.fyber.fairbid.internal.Constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class InterstitialController extends AdDisplayController<InterstitialListener> {

    public InterstitialController(Configuration config, ScheduledExecutorService scheduler, ObservablePauseSignal pauseSignal, ExecutorService executor) {
        super(Constants.AdType.INTERSTITIAL, config, scheduler, pauseSignal, executor);
    }

    @Override
    protected void notifyShown(int placementId) {
        InterstitialListener listener = this.listener.get();
        if (listener != null) {
            listener.onShow(Integer.toString(placementId));
        }
    }

    /**
     * true becomes onAvailable and false becomes onUnavailable. Both arrive on the executor from
     * the base class.
     */
    @Override
    protected void notifyAvailability(int placementId, boolean isAvailable) {
        InterstitialListener listener = this.listener.get();
        if (listener != null) {
            String placementIdString = Integer.toString(placementId);
            if (isAvailable) {
                listener.onAvailable(placementIdString);
            } else {
                listener.onUnavailable(placementIdString);
            }
        }
    }

    @Override
    protected void notifyShowFailed(int placementId) {
        InterstitialListener listener = this.listener.get();
        if (listener != null) {
            listener.onShowFailure(Integer.toString(placementId));
        }
    }

    /**
     * Fired by the display's close listener in observeDisplay.
     */
    @Override
    protected void notifyClosed(int placementId) {
        InterstitialListener listener = this.listener.get();
        if (listener != null) {
            listener.onHide(Integer.toString(placementId));
        }
    }

    /**
     * Called at most once per display, on the first click event.
     */
    @Override
    protected void notifyClicked(int placementId) {
        InterstitialListener listener = this.listener.get();
        if (listener != null) {
            listener.onClick(Integer.toString(placementId));
        }
    }
}
