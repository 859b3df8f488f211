/*
 * Holds the event stream that links ad loading and showing to the display controllers and the
 * banner dispatcher. Each event carries an ad type and a placement id. getEventKind returns LOAD
 * or SHOW, so listeners can switch on the kind and cast. publish builds a failure ShowEvent from a
 * DisplayResult, while the LoadEvent constructors and the successful ShowEvent constructor are
 * public for callers to build.
 */
package com.fyber.fairbid.mediation.display;

import com.fyber.fairbid.common.concurrency.ListenableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Constants.AdType;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.concurrent.Executor;

public final class DisplayEvents {

    public final EventStream<DisplayEvent> events = EventStream.create();

    public final void publish(Constants.AdType adType, int placementId, DisplayResult result) {
        events.sendEvent(new ShowEvent(adType, placementId, result));
    }

    /**
     * Each listener is called on the executor it was registered with.
     */
    public final void subscribe(EventStream.EventListener<DisplayEvent> eventListener, Executor executor) {
        events.addListener(eventListener, executor);
    }

    public static abstract class DisplayEvent {

        final AdType adType;
        final int placementId;

        DisplayEvent(AdType adType, int placementId) {
            this.adType = adType;
            this.placementId = placementId;
        }

        public abstract int getEventKind();
    }

    public final static class LoadEvent extends DisplayEvent {

        final boolean fromCache;
        final ListenableFuture<Placement> fetchFuture;

        /**
         * Fetch-backed load. fromCache is false, which tells the controller to wait on the future.
         */
        public LoadEvent(AdType adType, int placementId, ListenableFuture<Placement> fetchFuture) {
            super(adType, placementId);
            this.fetchFuture = fetchFuture;
            this.fromCache = false;
        }

        /**
         * Load served from cache. It has no future, and the controller reports it unavailable at
         * once.
         */
        public LoadEvent(AdType adType, int placementId) {
            super(adType, placementId);
            this.fetchFuture = null;
            this.fromCache = true;
        }

        @Override
        public final int getEventKind() {
            return LOAD;
        }
    }

    public final static class ShowEvent extends DisplayEvent {
        final AdDisplay adDisplay;
        final MediationRequest request;
        final Placement placement;

        final DisplayResult result;
        final boolean isFailure;

        /**
         * Package-private failure form used by publish. adDisplay, request and placement stay
         * null, and isFailure is true.
         */
        ShowEvent(AdType adType, int placementId, DisplayResult result) {
            super(adType, placementId);

            this.result = result;
            this.adDisplay = null;
            this.request = null;
            this.placement = null;
            this.isFailure = true;
        }

        /**
         * Success form. Ad type and id come from the placement, which must not be null.
         */
        public ShowEvent(Placement placement, AdDisplay adDisplay, MediationRequest request) {
            super(placement.adType, placement.id);
            this.placement = placement;
            this.adDisplay = adDisplay;
            this.request = request;

            this.result = null;
            this.isFailure = false;
        }

        @Override
        public final int getEventKind() {
            return SHOW;
        }
    }

    /**
     * Event kind codes returned by getEventKind and matched in the listeners' switch.
     */
    public final static int LOAD = 0;
    public final static int SHOW = 1;


}
