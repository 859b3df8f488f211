/*
 * Turns an exchange auction response, carried in the fetch options, into a banner or fullscreen ad
 * that the mediation layer can show. performNetworkFetch first makes sure the configuration is
 * ready, waiting on a one-shot listener if needed. fetchAd then parses the response, picks a
 * loader by content type and loads it on the UI executor, completing an internal ExchangeAd
 * future. A listener on that future builds the displayable for the requested ad type and completes
 * the future returned to the caller. A failure at any step is set on the internal future and
 * passed to the returned future unchanged.
 */
package com.fyber.fairbid.sdk.networks.adapters;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.auction.ExchangeRequestParams;
import com.fyber.fairbid.common.concurrency.Futures;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.exchange.ExchangeAd;
import com.fyber.fairbid.exchange.ExchangeAdSpot;
import com.fyber.fairbid.exchange.ExchangeBannerAd;
import com.fyber.fairbid.exchange.ExchangeBannerListener;
import com.fyber.fairbid.exchange.ExchangeFullscreenAd;
import com.fyber.fairbid.exchange.LoadedExchangeAd;
import com.fyber.fairbid.exchange.VampAuctionResponse;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.R;
import com.fyber.inneractive.sdk.c.j;
import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.util.o;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * A network adapter for the Exchange.
 */
public class ExchangeAdapter extends NetworkAdapter {

    /**
     * Set on the fetch future when no loader exists for the response's content type, which is only
     * checked after parsing has succeeded.
     */
    public static final class InvalidContentTypeException extends Exception {
        /**
         * Constructor
         *
         * @param parsedType the content type parsed from the server response.
         * @param adType the requested ad type.
         */
        public InvalidContentTypeException(com.fyber.inneractive.sdk.i.c_2 parsedType, Constants.AdType adType) {
            // Both arguments are formatted with toString, so a null content type or ad type throws
            // NullPointerException while this exception is being built.
            super(String.format(
                    "The content type %s is not valid for the creative types %s",
                    parsedType.toString(),
                    adType.toString()));
        }
    }

    /**
     * Carries parse, validation and load failures out of fetchAd; the message is the only detail
     * it keeps.
     */
    public static final class ExchangeException extends Exception {
        public ExchangeException(String message) {
            super(message);
        }
    }

    /**
     * Set when the configuration listener fires but the configuration check still fails, so the
     * fetch cannot go on.
     */
    public static final class NoExchangeConfigurationException extends Exception {
        public NoExchangeConfigurationException() {
            super("NoExchangeConfigurationException");
        }
    }

    @Override
    public boolean areCredentialsAvailable() {
        // This adapter reads no credentials, so it reports them as always available and
        // getCredentialsInfo lists none.
        return true;
    }

    @Override
    public List<String> getActivities() {
        return Arrays.asList(
                "com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity",
                "com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore",
                "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
    }

    @Override
    public EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities() {
        // Fixed and equal to the full capability set; nothing in onInit narrows it.
        return EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
    }

    @Override
    public List<String> getCredentialsInfo() {
        return Collections.emptyList();
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_default;
    }

    @Override
    public String getMarketingVersion() {
        return "2.1.0";
    }

    @Override
    public Network getNetwork() {
        return Network.FYBERMARKETPLACE;
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList(
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET"
        );
    }

    @Override
    public boolean isOnBoard() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onInit() throws ConfigurationError {
        Logger.debug("HeyzapExchangeAdapter - onInit");

        getConfiguration(); // ignore the result
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected boolean shouldRefetchOnExpire(CachedAd cachedAd) {
        // Expired cached exchange ads are dropped rather than fetched again automatically.
        return false;
    }

    /**
     * Completes future once on every path. Parse failure, failed validation and a missing loader
     * each set an exception and return early. Otherwise the loader callback later sets a
     * LoadedExchangeAd or a load error. Callers must not expect the future to be done on return,
     * since loading runs on the UI executor.
     */
    private void fetchAd(final FetchOptions options, final SettableFuture<ExchangeAd> future) {
        // Unbox the vamp auction response
        final VampAuctionResponse vampAuctionResponse = options.getVampAuctionResponse();
        // The same content type picks both the response parser and the ad loader below, so the two
        // always work on the same format.
        final com.fyber.inneractive.sdk.i.c_2 contentType = vampAuctionResponse.contentType;

        final String adContent = vampAuctionResponse.adContent;
        final Map<String, String> headers = vampAuctionResponse.headers;
        final String responseId = vampAuctionResponse.responseId;
        final ExchangeRequestParams exchangeParams = vampAuctionResponse.requestParams;

        com.fyber.inneractive.sdk.i.d_2 responseParser = com.fyber.inneractive.sdk.b.b_2.a_2.a.a(contentType);
        if (responseParser instanceof com.fyber.inneractive.sdk.i.g) {
            com.fyber.inneractive.sdk.i.g nativeResponseParser = (com.fyber.inneractive.sdk.i.g)responseParser;
            nativeResponseParser.c = false;
        }
        Logger.debug("IA Exchange response handler: final headers: " + headers);

        // The parser is handed the response headers and a new StringBuffer of the ad content on
        // every call, so changes to one buffer never reach the next caller.
        responseParser.a(new com.fyber.inneractive.sdk.f.c_2() {
            @Override
            public final Map<String, String> a() {
                return headers;
            }

            @Override
            public final StringBuffer b() {
                return new StringBuffer(adContent);
            }
        });

        final com.fyber.inneractive.sdk.i.h parsedAd;
        try {
            // Any exception thrown here or by the validation below becomes one generic
            // ExchangeException; the original type and message are not kept.
            parsedAd = responseParser.a(adContent);
            // A non-null return from the validation call counts as failure; a null return lets the
            // load go ahead.
            if (parsedAd.a(null) != null) {
                future.setException(new ExchangeException("Response validation failed!"));
                return;
            }
        } catch (Exception e) {
            future.setException(new ExchangeException("Failed to parse ad content"));
            return;
        }

        // Looked up only after parsing passes, so unparsable content fails with ExchangeException
        // and never with InvalidContentTypeException.
        final com.fyber.inneractive.sdk.d.a_2 adLoader = com.fyber.inneractive.sdk.b.b_2.a_2.a.b(contentType);
        if (adLoader == null) {
            future.setException(new InvalidContentTypeException(contentType, options.getAdType()));
            return;
        }

        // Loading is posted to the UI executor, so fetchAd returns before the ad loads and the
        // future is completed from the loader's callback.
        uiThreadExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                adLoader.a(null, parsedAd, new com.fyber.inneractive.sdk.d.a_2.a_3() {
                    @Override
                    public final void a() {
                        // Stays 0 when the timeout header is missing or is not a whole number. A
                        // missing header passes null to parseInt, which also throws
                        // NumberFormatException.
                        int timeoutInMinutes = 0;
                        try {
                            String timeout = headers.get(com.fyber.inneractive.sdk.f.a_2.AD_TIMEOUT.v);
                            timeoutInMinutes = Integer.parseInt(timeout); //if it won't parse we create zero timeout
                        }
                        catch (NumberFormatException e) {

                        }

                        // The header is in minutes and the ad gets seconds: a header of "15" gives
                        // 15 * 60 = 900. The int multiplication wraps for header values above
                        // 35791394.
                        future.set(new LoadedExchangeAd(vampAuctionResponse.auctionRequest, adContent, responseId,
                                vampAuctionResponse.price,
                                timeoutInMinutes * 60,
                                exchangeParams,
                                adLoader.c()));
                    }

                    @Override
                    public final void a(InneractiveErrorCode errorCode) {
                        // The load error code survives only in the message text, after "Failed to
                        // load the ad - ".
                        ExchangeException exception =
                                new ExchangeException(String.format("Failed to load the ad - %s", errorCode));
                        future.setException(exception);
                    }
                });
            }
        });
    }

    @Override
    protected SettableFuture<DisplayableFetchResult> performNetworkFetch(final FetchOptions options) {
        // result is what the caller gets. future is filled by fetchAd and bridged to result by the
        // listener below, so the caller never sees the ExchangeAd itself.
        final SettableFuture<DisplayableFetchResult> result = SettableFuture.create();
        SettableFuture<ExchangeAd> future = SettableFuture.create();

        // When q() is already true the fetch starts at once on this thread; otherwise it waits for
        // the configuration listener.
        if(IAConfigManager.q()) {
            fetchAd(options, future);
        } else {
            // The listener is added before i() is called, so any notification that call triggers
            // still reaches it.
            IAConfigManager.addListener(new IAConfigManager.OnConfigurationReadyAndValidListener() {
                @Override
                public void onConfigurationReadyAndValid(IAConfigManager configManager, boolean isInitialConfig, Exception error) {
                    // Removing itself first makes the listener one-shot. The error argument is
                    // ignored, and only a fresh q() check decides between fetching and failing.
                    IAConfigManager.removeListener(this);

                    if(IAConfigManager.q()) {
                        fetchAd(options, future);
                    } else {
                        future.setException(new NoExchangeConfigurationException());
                    }
                }
            });
            IAConfigManager.i();
        }

        // Runs on the UI executor once future completes. An exception is passed to result as is;
        // otherwise the ad type chooses the banner or fullscreen path.
        future.addListener(new Futures.FutureCallback<ExchangeAd>(future) {
            @Override
            public final void onResult(final ExchangeAd parsedContent, final Exception exception) {
                if (exception != null) {
                    result.setException(exception);
                } else {
                    // Only BANNER takes the banner path; INTERSTITIAL, REWARDED and any other type
                    // are handled as fullscreen.
                    boolean isBanner = options.getAdType() == Constants.AdType.BANNER;
                    DisplayableFetchResult fetchResult;
                    if (isBanner) {
                        final ExchangeBannerAd bannerDisplayable = new ExchangeBannerAd(ExchangeAdapter.this, options.getExchangeBannerOptions().container, getContextReference());
                        final AdDisplay display = bannerDisplayable.adDisplay;
                        // Cancel the display unless its first event is a success
                        display.displayEventStream.getFirstEventFuture().addResultListener(new SettableFuture.ResultCallback() {
                            @Override
                            public final void onResult(Object displayResult, Throwable throwable) {
                                DisplayResult firstResult = (DisplayResult) displayResult;
                                // A null first result is treated like an unsuccessful one, so the
                                // display is cancelled in both cases. This callback runs on
                                // executorService, not on the UI executor.
                                if (firstResult == null || !firstResult.success) {
                                    display.cancel();
                                }
                            }
                        }, ExchangeAdapter.this.executorService);

                        // fetchAd only ever completes with a new LoadedExchangeAd, but a null
                        // value is still turned into a failed fetch here.
                        if (parsedContent != null) {
                            final InneractiveAdViewUnitController inneractiveAdUnitController = new InneractiveAdViewUnitController(true);
                            // createAdSpot casts adResponse to the c.g type, so a response of any
                            // other type throws ClassCastException inside this callback.
                            j adSpot = createAdSpot(inneractiveAdUnitController, (com.fyber.inneractive.sdk.c.g) parsedContent.adResponse);
                            // The spot is bound in the manager and set on the controller before
                            // the displayable is wired to that controller.
                            InneractiveAdSpotManager.get().bindSpot(adSpot);
                            inneractiveAdUnitController.setAdSpot(adSpot);

                            final ContextReference contextReference = getContextReference();
                            // The displayable is wired and loaded only when o.a returns non-null
                            // for its adapter reference. Otherwise it is still returned below,
                            // unloaded.
                            if (o.a(bannerDisplayable.adapterReference) != null) {
                                bannerDisplayable.destroyed = false;
                                bannerDisplayable.exchangeAd = parsedContent;
                                bannerDisplayable.unitController = inneractiveAdUnitController;
                                // The events listener is stored before it is set on the controller
                                // and before the click listener is attached, because that listener
                                // reads the field at click time.
                                bannerDisplayable.eventsListener = new ExchangeBannerListener(contextReference, bannerDisplayable.adapterReference.get(), bannerDisplayable, bannerDisplayable.adDisplay);
                                bannerDisplayable.unitController.setEventsListener(bannerDisplayable.eventsListener);
                                parsedContent.clickListener = new com.fyber.inneractive.sdk.f.a() {
                                    @Override
                                    public final void a(com.fyber.inneractive.sdk.external.InneractiveAdRequest inneractiveAdRequest) {
                                        bannerDisplayable.eventsListener.onAdClicked(inneractiveAdRequest);
                                    }
                                };
                                // Load runs last, after the ad, controller and listeners are all
                                // in place.
                                bannerDisplayable.load();
                            }
                            fetchResult = new DisplayableFetchResult(bannerDisplayable);
                        } else {
                            if (display != null) {
                                // As the display's first event, this unsuccessful result triggers
                                // the listener above, which then cancels the display.
                                display.displayEventStream.sendEvent(new DisplayResult("No fill", RequestFailure.NO_FILL));
                            }
                            // This banner failure is reported as UNKNOWN, even though the display
                            // event above says no fill.
                            fetchResult = new DisplayableFetchResult(new FetchFailure(RequestFailure.UNKNOWN, "Unknown error during fetch (No Exception)"));
                        }
                    } else {
                        if (parsedContent != null) {
                            // The fullscreen path binds a spot the same way as the banner path,
                            // but it hands the controller to ExchangeFullscreenAd instead of
                            // wiring listeners here.
                            final InneractiveFullscreenUnitController inneractiveAdUnitController = new InneractiveFullscreenUnitController();
                            j adSpot = createAdSpot(inneractiveAdUnitController, (com.fyber.inneractive.sdk.c.g) parsedContent.adResponse);
                            InneractiveAdSpotManager.get().bindSpot(adSpot);
                            inneractiveAdUnitController.setAdSpot(adSpot);

                            ExchangeFullscreenAd displayable = new ExchangeFullscreenAd(
                                    getContextReference(),
                                    parsedContent,
                                    ExchangeAdapter.this,
                                    inneractiveAdUnitController);
                            fetchResult = new DisplayableFetchResult(displayable);
                            Logger.debug("HeyzapExchangeAdapter - attemptNextFetch success for unit: " + options.getAdType());
                        } else {
                            FetchFailure fetchFailure;
                            if (exception != null) {
                                fetchFailure = new FetchFailure(RequestFailure.NO_FILL, exception.getMessage());
                                Logger.debug("Exchange returned a no fill for " + options.getAdType());
                            } else {
                                fetchFailure = new FetchFailure(RequestFailure.UNKNOWN, "Unknown error during fetch (No Exception)");
                            }
                            fetchResult = new DisplayableFetchResult(fetchFailure);
                        }
                    }
                    // Reached once per successfully completed future, so result is completed
                    // exactly once, either here or by the exception branch above.
                    result.set(fetchResult);
                }
            }
        }, this.uiThreadExecutorService);

        return result;
    }

    @Override
    public void setGdprConsent(int gdprConsent) {
    }

    private static j createAdSpot(InneractiveUnitController<?> adUnit, com.fyber.inneractive.sdk.c.g adResponse) {
        return new ExchangeAdSpot(adUnit, adResponse);
    }

}
