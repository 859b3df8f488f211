/*
 * Forwards banner SHOW events to one BannerListener and ignores every other event. A failed show
 * becomes onError with the result's message and failure. A successful show subscribes to the
 * display's result stream, its impression result and its first click, each delivered on the
 * executor. Every display callback first checks request.isCancelled. noDisplayEvents turns off
 * both the result-stream subscription and the impression error path.
 */
package com.fyber.fairbid.mediation.display;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class BannerEventDispatcher implements EventStream.EventListener<DisplayEvents.DisplayEvent> {

    /**
     * Public and replaceable at any time. Each callback reads it once and skips the call when it
     * is null.
     */
    public final AtomicReference<BannerListener> listener = new AtomicReference<>();

    private final ScheduledExecutorService scheduler;
    private final Executor executor;

    public BannerEventDispatcher(ScheduledExecutorService scheduler, Executor executor) {
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final void onEvent(
            final DisplayEvents.DisplayEvent event) {

        if (event.adType != Constants.AdType.BANNER || event.getEventKind() != DisplayEvents.SHOW) {
            // not our event
            return;
        }

        final DisplayEvents.ShowEvent show = (DisplayEvents.ShowEvent) event;

        // Failure events come from DisplayEvents.publish and carry only a DisplayResult, so
        // adDisplay and request are null on this path.
        if (show.isFailure) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final BannerListener listener = BannerEventDispatcher.this.listener.get();
                    if (listener != null) {
                        listener.onError(Integer.toString(event.placementId), new BannerError() {
                            @Override
                            public String getErrorMessage() {
                                return show.result.errorMessage;
                            }

                            @Override
                            public RequestFailure getFailure() {
                                return show.result.requestFailure;
                            }
                        });
                    }
                }
            });
            return;
        }

        final AdDisplay display = show.adDisplay;
        final MediationRequest request = show.request;
        final int placementId = event.placementId;
        // When the request sets noDisplayEvents, load and error reports from the display stream
        // are skipped, and a failed impression is not reported either. onShow and onClick are
        // still delivered.
        final boolean noDisplayEvents = request.noDisplayEvents;

        if (!noDisplayEvents) {
            display.displayEventStream.addListener(new EventStream.EventListener<DisplayResult>() {
                @Override
                public void onEvent(DisplayResult result) {
                    // A cancelled request still receives its callbacks, but they report nothing to
                    // the listener.
                    if (request.isCancelled) {
                        return;
                    }
                    // A successful display result maps to onLoad, not onShow. onShow comes from
                    // the impression result below.
                    if (result.success) {
                        final BannerListener listener = BannerEventDispatcher.this.listener.get();
                        if (listener != null) {
                            listener.onLoad(Integer.toString(placementId));
                        }
                    } else {
                        final BannerListener listener = BannerEventDispatcher.this.listener.get();
                        if (listener != null) {
                            listener.onError(Integer.toString(placementId), new BannerError() {
                                @Override
                                public String getErrorMessage() {
                                    return result.errorMessage;
                                }

                                @Override
                                public RequestFailure getFailure() {
                                    return result.requestFailure;
                                }
                            });
                        }
                    }
                }
            }, executor);
        }

        display.adDisplayedListener.addResultListener(new SettableFuture.ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result, Throwable error) {
                if (request.isCancelled) {
                    return;
                }
                // A null result counts as not impressed.
                boolean wasImpressed = result != null && result;
                if (wasImpressed) {
                    final BannerListener listener = BannerEventDispatcher.this.listener.get();
                    if (listener != null) {
                        listener.onShow(Integer.toString(placementId));
                    }
                } else if (!noDisplayEvents) {
                    // Fallback text for an impression that failed without an error. If an error is
                    // present, its getMessage replaces the text, even when that message is null.
                    String errorMessage = "Unknown error while displaying banner - " + placementId;
                    if (error != null) {
                        errorMessage = error.getMessage();
                    }
                    final String finalErrorMessage = errorMessage;

                    final BannerListener listener = BannerEventDispatcher.this.listener.get();
                    if (listener != null) {
                        listener.onError(Integer.toString(placementId), new BannerError() {
                            @Override
                            public String getErrorMessage() {
                                return finalErrorMessage;
                            }

                            @Override
                            public RequestFailure getFailure() {
                                // No failure type is known on this path, so UNKNOWN is reported.
                                return RequestFailure.UNKNOWN;
                            }
                        });
                    }
                }
            }
        }, executor);

        // Only the first click is forwarded, because this future completes once.
        display.clickEventStream.getFirstEventFuture().addListener(new Runnable() {

            @Override
            public void run() {
                if (request.isCancelled) {
                    return;
                }

                BannerListener listener = BannerEventDispatcher.this.listener.get();
                if (listener != null) {
                    listener.onClick(Integer.toString(placementId));
                }
            }
        }, executor);
    }
}
