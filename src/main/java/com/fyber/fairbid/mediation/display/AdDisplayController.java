/*
 * Turns display events for one ad type into calls on a typed listener. Where the config enables
 * it, it also re-requests ads after failed fetches on a backoff schedule. onEvent filters events
 * by ad type: a LOAD waits on the fetch future and reports availability, and a SHOW either reports
 * failure or hooks the ad display's shown, close and click signals through observeDisplay. Retry
 * state lives in scheduledPlacements and retryTimers, keyed by placement id. The fetch callbacks,
 * the pause listener methods and cancelAutoRequest all share it. Subclasses only supply the notify
 * methods, which run on the executor.
 */
package com.fyber.fairbid.mediation.display;

import com.fyber.config.Configuration;
import com.fyber.fairbid.common.concurrency.ListenableFuture;
import com.fyber.fairbid.common.concurrency.Futures;
import com.fyber.fairbid.common.concurrency.ObservablePauseSignal;
import com.fyber.fairbid.common.concurrency.PausableRunnable;
import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Hashing;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.RetryTimer;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AdDisplayController<V> implements PauseSignal.PauseListener, EventStream.EventListener<DisplayEvents.DisplayEvent> {

    /**
     * Holds placement ids that have an automatic request pending. When add returns false for an id
     * already present, no second retry is queued for that placement.
     */
    final Set<Integer> scheduledPlacements = Collections.synchronizedSet(new HashSet<>());
    /**
     * Keeps one RetryTimer per placement. It is created on the first failed fetch and kept
     * afterwards, so later failures reuse it.
     */
    final Map<Integer, RetryTimer> retryTimers = new ConcurrentHashMap<>();

            final Constants.AdType adType;
        final Configuration config;
        protected final ScheduledExecutorService scheduler;
    final ObservablePauseSignal pauseSignal;
        protected final Executor executor;

    /**
     * Can be replaced at any time through setListener. Each notify reads it once and does nothing
     * while it is null.
     */
    protected final AtomicReference<V> listener = new AtomicReference<>();

    protected AdDisplayController(Constants.AdType adType, Configuration config, ScheduledExecutorService scheduler, ObservablePauseSignal pauseSignal, Executor executor) {
        this.adType = adType;
        this.config = config;
        this.scheduler = scheduler;
        this.pauseSignal = pauseSignal;
        // Registers this controller with the pause signal inside the constructor, so onPause and
        // onResume reach this instance's timers from the start.
        this.pauseSignal.addListener(this);
        this.executor = executor;
    }

    @Override
    public final void onResume(PauseSignal signal) {
        // When the pause signal resumes, calls reset on every retry timer and logs each placement
        // id.
        for (Map.Entry<Integer, RetryTimer> entry : retryTimers.entrySet()) {
            Logger.debug(String.format("Resetting retry interval for placement %d adtype %s", entry.getKey(), adType));
            entry.getValue().reset();
        }
    }


    @Override
    public final void onPause(PauseSignal signal) {
        // On pause, each timer is cancelled and then scheduled again, in that order.
        for (RetryTimer retryTimer : retryTimers.values()) {
            retryTimer.cancel();
            retryTimer.schedule();
        }
    }


    @Override
    public final void onEvent(final DisplayEvents.DisplayEvent event) {
        // Controllers for other ad types receive the same events, so events of another type are
        // dropped here.
        if (event.adType != adType) {
            return;
        }

        switch (event.getEventKind()) {
            case DisplayEvents.LOAD:
                DisplayEvents.LoadEvent eventLoad = (DisplayEvents.LoadEvent) event;
                final boolean fromCache = eventLoad.fromCache;
                final int placementId = event.placementId;

                // A cache load has no fetch to wait on. It is reported unavailable at once, and no
                // retry is scheduled.
                if (fromCache) {
                    notifyUnavailable(placementId);
                    return;
                }

                ListenableFuture<Placement> fetchFuture = eventLoad.fetchFuture;

                fetchFuture.addListener(new Futures.FutureCallback<Placement>(fetchFuture) {
                    @Override
                    public void onResult(Placement placement, Exception exception) {
                        // A valid placement clears any pending automatic request before
                        // availability is reported, so a retry does not fire for an ad that is
                        // already loaded.
                        if (placement != null && placement.isValid()) {
                            cancelAutoRequest(placementId);
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    notifyAvailability(placementId, true);
                                }
                            });
                            return;
                        }

                        // A null or invalid placement, or a failed fetch, is reported unavailable
                        // first. A retry is scheduled only when Hashing.isEnabled returns true for
                        // this config and ad type.
                        notifyUnavailable(placementId);

                        if (Hashing.isEnabled(config, adType)) {
                            if (scheduledPlacements.add(placementId)) {

                                RetryTimer timer = retryTimers.get(placementId);
                                if (timer == null) {
                                    // Backoff steps in seconds, passed to RetryTimer.Backoff.
                                    long[] intervals = {10, 20, 40, 80, 160, 320};
                                    timer = new RetryTimer(new PausableRunnable(pauseSignal, scheduler) {
                                        @Override
                                        public void execute() {
                                            Logger.debug("Running automatic request for " + adType + " - " + placementId);
                                            // The retry issues a fresh request through
                                            // MediationManager and then frees the placement, so a
                                            // later failure can schedule again.
                                            MediationManager.getInstance().request(adType, placementId);
                                            scheduledPlacements.remove(placementId);
                                        }
                                    }, new RetryTimer.Backoff(intervals, TimeUnit.SECONDS), scheduler);

                                    retryTimers.put(placementId, timer);
                                } else if (timer.scheduled) {
                                    timer.cancel();
                                }

                                timer.schedule();
                            }
                        }
                    }
                }, scheduler);

                break;
            case DisplayEvents.SHOW:
                DisplayEvents.ShowEvent eventShow = (DisplayEvents.ShowEvent) event;

                // A failure ShowEvent carries no AdDisplay, so it must not reach observeDisplay.
                if (eventShow.isFailure) {
                    // failed to get ad to show
                    notifyShowFailed(event.placementId);
                } else {
                    observeDisplay(eventShow.adDisplay, event.placementId);
                }
        }
    }

    final void notifyUnavailable(final int placementId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                notifyAvailability(placementId, false);
            }
        });
    }

    /**
     * Hooks three signals of one AdDisplay, and every callback runs on the executor. The displayed
     * result true means shown, while false, null or an error means the show failed. The close
     * listener reports a close, and only the first click is reported.
     */
    protected void observeDisplay(AdDisplay adDisplay, final int placementId) {
        adDisplay.adDisplayedListener.addResultListener(new SettableFuture.ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result, Throwable error) {
                if (result != null && result) {
                    notifyShown(placementId);
                } else {
                    notifyShowFailed(placementId);
                }
            }
        }, executor);

        adDisplay.closeListener.addListener(new Runnable() {
            @Override
            public void run() {
                notifyClosed(placementId);
            }
        }, executor);

        adDisplay.clickEventStream.getFirstEventFuture().addListener(new Runnable() {
            @Override
            public void run() {
                notifyClicked(placementId);
            }
        }, executor);
    }

    protected abstract void notifyShown(int placementId);

    protected abstract void notifyAvailability(int placementId, boolean isAvailable);

    protected abstract void notifyShowFailed(int placementId);

    protected abstract void notifyClosed(int placementId);

    protected abstract void notifyClicked(int placementId);

    public final void setListener(V listener) {
        this.listener.set(listener);
    }

    /**
     * Resets the placement's timer if one exists, and always drops the id from
     * scheduledPlacements. This lets the next failed fetch schedule a new retry.
     */
    public final void cancelAutoRequest(int placementId) {
        if (retryTimers.get(placementId) != null) {
            Logger.debug("Cancelling automatic request for " + adType + " - " + placementId);
            retryTimers.get(placementId).reset();
        }
        scheduledPlacements.remove(placementId);
    }
}
