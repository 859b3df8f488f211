/*
 * Turns successful SHOW display events into tracking requests. For each such event on an enabled
 * placement, it attaches callbacks to the ad display's result, click and reward signals, and those
 * callbacks fire the placement's impression, click and completion URLs. Each URL is skipped when
 * empty, and completion is tracked only for rewarded ads. Banners listen on the display and click
 * event streams, while other ad types wait on the single displayed result and the first-click
 * future. All callbacks run on the executor passed to the constructor.
 */
package com.fyber.fairbid.mediation.display;

import android.text.TextUtils;

import com.fyber.fairbid.common.concurrency.AbstractFuture;
import com.fyber.fairbid.common.concurrency.Futures;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.common.net.APIClient;
import com.fyber.fairbid.http.JsonHttpResponseHandler;
import com.fyber.fairbid.http.RequestParams;
import com.fyber.fairbid.ads.rewarded.RewardedOptions;
import com.fyber.fairbid.auction.UserRequestParams;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Hashing;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.TrackingUrls;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;

import org.json.JSONObject;

import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Registered as a listener for display events; it only attaches callbacks and sends nothing
 * directly from onEvent, so no request goes out until the ad actually reports a result.
 */
public final class TrackingEventReporter implements EventStream.EventListener<DisplayEvents.DisplayEvent> {

    /**
     * Supplies the application object that every simpleGet and post call needs.
     */
    final ContextReference contextReference;
    /**
     * Every listener and future callback is attached with this executor, so network calls start on
     * it rather than on the thread that raised the event.
     */
    final ExecutorService executor;

    public TrackingEventReporter(ContextReference contextReference, ExecutorService executor) {
        this.executor = executor;
        this.contextReference = contextReference;
    }

    @Override
    public final void onEvent(final DisplayEvents.DisplayEvent event) {
        // Only SHOW events are handled. Every other kind falls through the switch and is ignored.
        switch (event.getEventKind()) {
            // a SHOW event is a ShowEvent
            case DisplayEvents.SHOW:
                DisplayEvents.ShowEvent showEvent = (DisplayEvents.ShowEvent) event;
                // A failed show has no display to observe, so no tracking listeners are attached.
                if (showEvent.isFailure) {
                    return;
                }

                Placement placement = showEvent.placement;
                final AdDisplay adDisplay = showEvent.adDisplay;
                final MediationRequest request = showEvent.request;

                // Disabled placements produce no tracking at all, even when URLs are configured.
                if (!placement.isEnabled()) {
                    return;
                }

                Constants.AdType adType = placement.adType;

                final TrackingUrls trackingUrls = placement.mediationConfig.getTrackingUrls();

                // impression
                final String impressionUrl = trackingUrls.impressionUrl;
                if (!TextUtils.isEmpty(impressionUrl)) {
                    // Banners wait for a DisplayResult on the display stream before looking at the
                    // displayed future, so an impression also needs that result to report success.
                    if (adType == Constants.AdType.BANNER) {
                        adDisplay.displayEventStream.addListener(new EventStream.EventListener<DisplayResult>() {
                            @Override
                            public void onEvent(final DisplayResult result) {
                                adDisplay.adDisplayedListener.addResultListener(new SettableFuture.ResultCallback<Boolean>() {
                                    @Override
                                    public void onResult(Boolean displayed, Throwable error) {
                                        // All three checks must pass. A null result, a failed
                                        // result, or a displayed value that is false or null all
                                        // go to the debug log instead of the request.
                                        if (result != null && result.success && displayed == Boolean.TRUE) {
                                            APIClient.simpleGet(contextReference.getApp(), impressionUrl, null, new JsonHttpResponseHandler());
                                        } else {
                                            Logger.debug("TrackingEventReporter - Impression callback not successful - " + error);
                                        }
                                    }
                                }, executor);
                            }
                        }, executor);
                    } else {
                        adDisplay.adDisplayedListener.addResultListener(new SettableFuture.ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean displayed, Throwable error) {
                                // Non-banner impressions depend only on the displayed future; a
                                // null value is treated as not displayed.
                                if (displayed == Boolean.TRUE) {
                                    APIClient.simpleGet(contextReference.getApp(), impressionUrl, null, new JsonHttpResponseHandler());
                                } else {
                                    Logger.debug("TrackingEventReporter - Impression callback not successful - " + error);
                                }
                            }
                        }, executor);
                    }
                }

                final String clickUrl = trackingUrls.clickUrl;
                if (!TextUtils.isEmpty(clickUrl)) {
                    // Banner clicks use a stream listener rather than the first-event future, so
                    // every click the stream delivers is checked.
                    if (adType == Constants.AdType.BANNER) {
                        adDisplay.clickEventStream.addListener(new EventStream.EventListener<Boolean>() {
                            @Override
                            public void onEvent(Boolean success) {
                                if (success == Boolean.TRUE) {
                                    APIClient.simpleGet(contextReference.getApp(), clickUrl, null, new JsonHttpResponseHandler());
                                } else {
                                    Logger.debug("TrackingEventReporter - Click callback not successful");
                                }
                            }
                        }, executor);
                    } else {
                        adDisplay.clickEventStream.getFirstEventFuture().addListener(new Futures.FutureCallback<Boolean>(adDisplay.clickEventStream.getFirstEventFuture()) {
                            @Override
                            public void onResult(Boolean result, Exception exception) {
                                // Unlike the banner path, the Boolean value is ignored here. Any
                                // completion of the first-click future without an exception sends
                                // the click URL.
                                if (exception == null) {
                                    APIClient.simpleGet(contextReference.getApp(), clickUrl, null, new JsonHttpResponseHandler());
                                } else {
                                    Logger.debug("TrackingEventReporter - Click callback not successful - " + exception);
                                }
                            }
                        }, executor);
                    }
                }

                final String completionUrl = trackingUrls.completionUrl;
                // Both conditions are required: a non-empty completion URL alone does nothing for
                // interstitial or banner placements.
                if (!TextUtils.isEmpty(completionUrl) && adType == Constants.AdType.REWARDED) {
                    AbstractFuture<Boolean> rewardListener = adDisplay.rewardListener;
                    rewardListener.addListener(new Futures.FutureCallback<Boolean>(rewardListener) {
                        @Override
                        public void onResult(Boolean result, Exception exception) {
                            // A false or null reward result skips the post and only logs the
                            // exception, which may be null.
                            if (result == Boolean.TRUE) {

                                RewardedOptions rewardedOptions = request.rewardedOptions;

                                // Starts from the shared user request parameters; the custom
                                // parameters, timestamp and hash are added to that set.
                                RequestParams params = UserRequestParams.create();

                                if (rewardedOptions != null) {

                                    final Map<String, String> customParameters = rewardedOptions.getCustomParameters();

                                    // Custom parameters are sent as one JSON object under
                                    // custom_parameters. A null or empty map leaves the key out.
                                    if (customParameters != null && !customParameters.isEmpty()) {
                                        JSONObject object = new JSONObject(customParameters);
                                        params.put("custom_parameters", object);
                                    }
                                }

                                Date timestamp = new Date();

                                // The timestamp is sent in whole seconds. Integer division
                                // truncates, so 12,345,678 ms becomes 12,345.
                                params.put("timestamp", timestamp.getTime() / 1000);

                                // This string is formatted from the same Date as the seconds
                                // value, so the timestamp and hash describe the same moment.
                                String dateTimestamp = UserRequestParams.DATE_FORMAT.format(timestamp);

                                // The hash input is the completion URL, the formatted date and a
                                // fixed suffix joined with no separators. Locale.ENGLISH keeps the
                                // formatting independent of the device locale.
                                String hash = String.format(Locale.ENGLISH, "%s%s%s",
                                        completionUrl,
                                        dateTimestamp, "HASH_SALT_PLACEHOLDER");

                                // The SHA512 digest of that string is sent as hash_value. It is
                                // computed after the timestamp is put, but it does not depend on
                                // the params.
                                params.put("hash_value", Hashing.hash(hash, "SHA512"));
                                // Completion is sent as a POST with the params, while impressions
                                // and clicks use simpleGet with no params.
                                APIClient.post(contextReference.getApp(), completionUrl, params, new JsonHttpResponseHandler());
                            } else {
                                Logger.debug("TrackingEventReporter - Completion callback not successful - " + exception);
                            }
                        }
                    }, executor);
                }
                // Ends the SHOW case; any other event kind reaches no case and onEvent returns
                // without doing anything.
                break;
        }
    }
}
