/*
 * Maps display callbacks to RewardedListener for rewarded ads in the same way as the interstitial
 * controller, and adds a completion report. observeDisplay registers the base listeners first and
 * then the reward result. Completion therefore arrives through the same executor as show, hide and
 * click.
 */
package com.fyber.fairbid.mediation.display;

import com.fyber.config.Configuration;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.concurrency.ObservablePauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class RewardedController extends AdDisplayController<RewardedListener> {

    public RewardedController(Configuration config, ScheduledExecutorService scheduler, ObservablePauseSignal pauseSignal, ExecutorService executor) {
        super(Constants.AdType.REWARDED, config, scheduler, pauseSignal, executor);
    }

    @Override
    protected void notifyShown(int placementId) {
        RewardedListener listener = this.listener.get();
        if (listener != null) {
            listener.onShow(Integer.toString(placementId));
        }
    }

    /**
     * Receives true after a valid fetch, and false for cache loads and failed fetches.
     */
    @Override
    protected void notifyAvailability(int placementId, boolean isAvailable) {
        RewardedListener listener = this.listener.get();
        if (listener != null) {
            String placementIdString = Integer.toString(placementId);
            if (isAvailable) {
                listener.onAvailable(placementIdString);
            } else {
                listener.onUnavailable(placementIdString);
            }
        }
    }

    /**
     * Adds a reward callback to each successful show. The base class already covers shown, closed
     * and first click.
     */
    @Override
    protected void observeDisplay(AdDisplay adDisplay, final int placementId) {
        super.observeDisplay(adDisplay, placementId);

        adDisplay.rewardListener.addResultListener(new SettableFuture.ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result, Throwable error) {
                // A null or false result, including a reward future that failed with an error, is
                // reported as a completion without reward. For example, a null result gives
                // onCompletion(id, false).
                boolean rewarded = result != null && result;
                RewardedListener listener = RewardedController.this.listener.get();
                if (listener != null) {
                    listener.onCompletion(Integer.toString(placementId), rewarded);
                }
            }
        }, executor);
    }

    @Override
    protected void notifyShowFailed(int placementId) {
        RewardedListener listener = this.listener.get();
        if (listener != null) {
            listener.onShowFailure(Integer.toString(placementId));
        }
    }

    /**
     * Reported as onHide once the display's close listener runs.
     */
    @Override
    protected void notifyClosed(int placementId) {
        RewardedListener listener = this.listener.get();
        if (listener != null) {
            listener.onHide(Integer.toString(placementId));
        }
    }

    @Override
    protected void notifyClicked(int placementId) {
        RewardedListener listener = this.listener.get();
        if (listener != null) {
            listener.onClick(Integer.toString(placementId));
        }
    }
}
