/*
 * Runs one exchange auction for a placement and settles the shared resultFuture with either a
 * NetworkResult or an exception. requestExchange gathers PMN network info from the placement's
 * adapters, posts the request to the placement's auction URL and waits only as long as
 * getRemainingTimeout allows. It then reads the response as a local TMN fill, an exchange ad or a
 * PMN ad. For the last two it builds fetch and display options and runs a NetworkFetchTask, whose
 * FetchCallback passes the time-bounded fetch outcome to setAuctionResult. startTime and timer
 * must be set before the request, because the remaining time is derived from them. The static
 * helpers send timeout, parse-failure, server-error and discarded-fill events along with any
 * parsed response-header info.
 */
package com.fyber.fairbid.auction;

import android.text.TextUtils;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.Futures;
import com.fyber.fairbid.common.concurrency.PausableRunnable;
import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayOptions;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.common.net.APIClient;
import com.fyber.fairbid.exchange.ExchangeAdData;
import com.fyber.fairbid.http.HeaderUtils;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Hashing;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.TrackingUrls;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.FetchRequest;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.PMNAdInfo;
import com.fyber.fairbid.mediation.pmn.PMNAdReporter;
import com.fyber.fairbid.mediation.pmn.PMNNetworkAdapter;
import com.fyber.fairbid.mediation.pmn.PMNNetworkInfo;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.sdk.ads.RichMediaMemoryCacheListener;
import com.fyber.fairbid.sdk.placements.AuctionTimer;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementRequestResult;
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.reporting.EventReporter;
import com.fyber.inneractive.sdk.reporting.EventType;
import com.fyber.inneractive.sdk.reporting.ResponseHeader;
import com.fyber.inneractive.sdk.response.ReturnedAdType;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuctionAgent {
    /**
     * Package-private so that NetworkFetchTask can read the ad type when it decides whether to
     * start a banner adapter first.
     */
    final Placement placement;
    private final AdapterPool adapterPool;
    public final ScheduledExecutorService executor;
    private final PauseSignal pauseSignal;
    public final AuctionLogger logger;
    /**
     * The single outcome of this auction; it is settled by requestExchange failures,
     * TimeoutCallback, awaitAdapterStart or setAuctionResult.
     */
    public SettableFuture<NetworkResult> resultFuture = SettableFuture.create();
    public AuctionTimer timer;
    /**
     * Base time in milliseconds for getRemainingTimeout; nothing in this class assigns it, so it
     * has to be set before requestExchange runs.
     */
    public long startTime;
    private ContextReference contextReference;

    public AuctionAgent(AuctionTimer timer,
                        Placement placement,
                        AdapterPool adapterPool,
                        PauseSignal pauseSignal,
                        ScheduledExecutorService executor,
                        ContextReference contextReference) {
        this.timer = timer;
        this.placement = placement;
        this.adapterPool = adapterPool;
        this.pauseSignal = pauseSignal;
        this.executor = executor;
        this.contextReference = contextReference;
        this.logger = new AuctionLogger(placement, this);

        logger.debug("new agent created " + placement);
    }

    /**
     * Blocks the calling thread while it waits for the HTTP response, so it should not be called
     * on a thread that delivers that response.
     */
    public final void requestExchange(PlacementRequestResult ad) {
        logger.debug("Requesting exchange");
        final List<NetworkModel> networks = placement.networks;
        final List<PMNNetworkInfo> pmnNetworks = new ArrayList<>();

        // Only PMNNetworkAdapter instances add entries, and only when they return non-null info;
        // missing adapters are skipped silently, and any other adapter type is just logged.
        for (final NetworkModel networkModel : networks) {
            final NetworkAdapter adapter =
                    adapterPool.getAdapter(networkModel.name);

            if (adapter == null) {
                continue;
            }

            if (adapter instanceof PMNNetworkAdapter) {
                PMNNetworkAdapter pmnNetworkAdapter = (PMNNetworkAdapter) adapter;
                final PMNNetworkInfo pmnNetworkInfo =
                        pmnNetworkAdapter.getPmnNetworkInfo(networkModel,
                                placement.adType);

                if (pmnNetworkInfo != null) {
                    pmnNetworks.add(pmnNetworkInfo);
                }
            } else {
                logger.debug("NetworkModel[ " + networkModel.name +
                        "] is defined as PMN, but does not support it!");
            }
        }

        // Each add call appends one group of parameters; the last group carries the local request
        // result and the PMN networks collected above, so the server sees the local fill.
        final ExchangeRequestParams requestParams = new ExchangeRequestParams()
                .addClientParams(contextReference)
                .addSdkParams()
                .addDeviceParams()
                .addLocationParams()
                .addRequestParams()
                .addUnitParams(placement.id, placement.adUnit.id)
                .addMediationAuctionData(ad, placement, pmnNetworks);

        final String url = placement.auctionUrl;
        final SettableFuture<AuctionResponse> requestFuture = SettableFuture.create();
        // Besides completing requestFuture, the handler records statusCode, lastError and headers,
        // which the failure branches below read.
        AuctionResponseHandler auctionResponseHandler = new AuctionResponseHandler(requestFuture);

        logger.debugFormatted("Performing http request - %s", url);
        APIClient.post(
                contextReference.getApp(),
                url,
                requestParams,
                auctionResponseHandler);

        AuctionResponse response = null;

        try {
            // The wait uses whatever is left of the auction budget; for example, startTime=1000, a
            // duration of 3000 and a current time of 2500 allow 1500 ms.
            response = requestFuture.get(getRemainingTimeout(), TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            logger.debug("Auction request timed out");
            // The "tta" parse-failure event is always sent, but the timeout event is sent only
            // when this call is the one that settles resultFuture, which avoids a duplicate when
            // the TimeoutCallback got there first.
            reportFailure(auctionResponseHandler, "tta");
            if (resultFuture.setException(e)) {
                reportTimeout(auctionResponseHandler);
            }
        } catch (InterruptedException | ExecutionException e) {
            logger.debugFormatted("Auction - exception performing the request %s", e.getLocalizedMessage());
            reportFailure(auctionResponseHandler, "exception");
            if (resultFuture.setException(e)) {
                // A socket timeout sits two cause levels below the caught exception; it is
                // reported as a timeout rather than as a server error.
                boolean isSocketTimeout = e.getCause() != null && e.getCause().getCause() instanceof SocketTimeoutException;

                if (isSocketTimeout) {
                    reportTimeout(auctionResponseHandler);
                } else {
                    // Only a 2xx status with no recorded error counts as success. A 503, or a
                    // status that was never set, sends a server-error event that carries the
                    // status code.
                    boolean isSuccessfulStatusCode = 200 <= auctionResponseHandler.statusCode &&
                            auctionResponseHandler.statusCode < 300 && auctionResponseHandler.lastError == null;

                    if (!isSuccessfulStatusCode) {
                        PMNAdInfo headerInfo = buildHeaderInfo(auctionResponseHandler);
                        EventReporter.Params params = new EventReporter.Params();
                        params.put("placement_id", placement.id);
                        params.put("status_code", auctionResponseHandler.statusCode);
                        sendEvent(EventType.FAIRBID_AUCTION_SERVER_ERROR, params, headerInfo);
                    }
                }
            }
        }

        // The response is null whenever an exception was caught above, and control then falls to
        // the else branch at the end.
        if (response != null) {
            try {
                logger.debugFormatted("Request success - returned response - %s", response.body.toString());

                JSONObject body = response.body;
                boolean hasImpressionKey = body.has("impression");
                boolean containsAdAndAuctionKeys = body.has("ad") || body.has("auction");
                // A body with "impression" but neither "ad" nor "auction" means the server chose
                // the local TMN fill; {"impression":{}, "ad":{}} does not count as one.
                boolean pmnKeyExists = hasImpressionKey && !containsAdAndAuctionKeys;

                // an impression without ad and auction refers to the local TMN fill
                if (pmnKeyExists) {
                    if (!ad.hasLocalFill()) {
                        resultFuture.setException(new Exception("Auction replied with a TMN fill but there is no local TMN fill"));
                        return;
                    }

                    TrackingUrls trackingUrls = TrackingUrls.fromJson(body);
                    ad.setTrackingUrls(trackingUrls);
                    // The winning result is the locally held fill, with the server's tracking URLs
                    // attached, and no network fetch is started.
                    resultFuture.set(ad.localResult);
                    return;
                }

                // Fallback tracking URLs are attached to the request result before validation, so
                // they remain even if the checks below fail.
                JSONObject mediationFallback = body.optJSONObject("mediation_fallback");
                if (mediationFallback != null) {
                    TrackingUrls trackingUrls = TrackingUrls.fromJson(mediationFallback);
                    ad.setTrackingUrls(trackingUrls);
                }

                JSONObject adObject = body.optJSONObject("ad");
                JSONObject auction = body.optJSONObject("auction");
                Map<String, String> headers = response.headers;
                // response.toString() is stored as the request details of the header info that
                // later reports carry.
                PMNAdInfo headerInfo = parseAuctionHeaders(headers, response.toString());
                // Runs for every non-TMN response before validation, so a ready fill that this
                // response will replace is reported even when the response is then rejected.
                selectFallbackNetwork(headerInfo);

                // The checks run in order: the ad and auction objects, then the ad-type header,
                // then a parsable ad type, and the first one to fail settles resultFuture with its
                // own message.
                if (adObject == null || auction == null) {
                    resultFuture.setException(new Exception("Missing ad or auction key"));
                } else if (!headers.containsKey(ResponseHeader.RETURNED_AD_TYPE.key)) {
                    resultFuture.setException(new Exception("Missing \"" + ResponseHeader.RETURNED_AD_TYPE.key + "\" key in the headers"));
                } else {
                    String returnedAdType = headerInfo.returnedAdType;
                    ReturnedAdType returnedAdTypeFromParser = ReturnedAdType.fromValue(returnedAdType);

                    if (returnedAdTypeFromParser == null) {
                        resultFuture.setException(new Exception("Missing content type "));
                        return;
                    }

                    // getDouble and getString throw JSONException when "cpm" or "markup" is
                    // missing; the outer catch then sends a "parse" event and settles resultFuture
                    // with that exception.
                    double cpm = auction.getDouble("cpm");
                    String markup = adObject.getString("markup");
                    TrackingUrls trackingUrls = TrackingUrls.fromJson(body);

                    if (returnedAdTypeFromParser != ReturnedAdType.RETURNED_ADTYPE_PMN) {
                        ExchangeAdData exchangeAdData = new ExchangeAdData(
                                auction,
                                cpm,
                                markup,
                                returnedAdTypeFromParser,
                                headers,
                                requestParams,
                                url);

                        // Exchange ads are always fetched through a marketplace model built on
                        // demand, not through one of the placement's network entries.
                        NetworkModel networkModel = getMarketplaceModel();

                        NetworkAdapter adapter = adapterPool.getAdapter(networkModel.name);
                        if (adapter != null) {
                            FetchOptions.Builder builder = FetchOptions.builder(networkModel.name, placement.adType);
                            builder.networkInstanceId = networkModel.instanceId;
                            builder.isAuctionFetch = true;
                            builder.exchangeAdData = exchangeAdData;
                            builder.placementName = placement.name;

                            // Only the marketplace adapter gets a rich-media memory-cache listener
                            // tied to the mediation config and the request result.
                            if (adapter.getCanonicalName().equals(Network.FYBERMARKETPLACE.getCanonicalName())) {
                                builder.memoryCacheListener = new RichMediaMemoryCacheListener(placement.mediationConfig, ad);
                            }

                            FetchOptions fetchOptions = builder.build();

                            DisplayOptions displayOptions = buildDisplayOptions(networkModel);

                            logger.debug("processExchangeResponse [" + displayOptions.getAdType() + "]");
                            // The exchange path keeps the default impression and click URLs and
                            // takes only the completion URL from the response, while the PMN path
                            // below passes the response's URLs whole.
                            startNetworkRequest(adapter, networkModel, fetchOptions, displayOptions, new TrackingUrls(TrackingUrls.DEFAULT.impressionUrl, TrackingUrls.DEFAULT.clickUrl, trackingUrls.completionUrl), ad);
                        } else {
                            resultFuture.setException(new Exception("Exchange adapter is missing"));
                        }
                    } else {

                        try {

                            // getJSONObject throws when "pmn" is absent; the inner catch reports
                            // that to PMNAdReporter and rethrows it, so the outer catch still
                            // records a parse failure.
                            JSONObject pmnObject = body.getJSONObject("pmn");

                            PMNAd pmnAd = new PMNAd();
                            pmnAd.pmnId = pmnObject.getString("pmn_id");
                            pmnAd.markup = markup;
                            pmnAd.price = cpm;
                            pmnAd.contentId = headerInfo.contentId;
                            pmnAd.sessionId = headerInfo.sessionId;
                            pmnAd.returnedAdType = headerInfo.returnedAdType;

                            logger.debug("processProgrammaticResponse called for : [" + pmnAd + "]");

                            final String pmnNetworkId = pmnAd.pmnId;

                            final NetworkAdapter adapter =
                                    adapterPool.getAdapter(pmnNetworkId);

                            // The adapter is looked up by the server's pmn_id; a missing adapter
                            // fails this instanceof check too and ends in the "cannot find PMN
                            // adapter" exception.
                            if (adapter instanceof PMNNetworkAdapter) {
                                // The model lookup uses the adapter's canonical name and an exact,
                                // case-sensitive match against the placement's network names.
                                NetworkModel networkModel = findNetworkModel(adapter.getCanonicalName());

                                if (networkModel != null) {
                                    final PMNNetworkAdapter pmnNetworkAdapter =
                                            (PMNNetworkAdapter) adapter;

                                    final PMNNetworkInfo pmnNetworkInfo =
                                            pmnNetworkAdapter.getPmnNetworkInfo(networkModel,
                                                    placement.adType);

                                    // Missing network info is only reported; the fetch still goes
                                    // ahead without networkData on the PMN ad.
                                    if (pmnNetworkInfo != null) {
                                        pmnAd.networkData = pmnNetworkInfo.networkData;
                                    } else {
                                        PMNAdReporter.reportError(headerInfo, getNetworkName(headerInfo.adNetwork), "Pmn Network info is null");
                                    }

                                    FetchOptions.Builder fetchBuilder = FetchOptions.builder(networkModel.name,
                                            placement.adType);
                                    fetchBuilder.networkInstanceId = networkModel.instanceId;
                                    fetchBuilder.isAuctionFetch = true;
                                    fetchBuilder.pmnAd = pmnAd;
                                    fetchBuilder.placementName = placement.name;
                                    FetchOptions fetchOptions = fetchBuilder.build();

                                    DisplayOptions.Builder displayBuilder = DisplayOptions.builder(placement.adType);
                                    displayBuilder.placementName = placement.name;
                                    displayBuilder.networkModel = networkModel;
                                    DisplayOptions displayOptions = displayBuilder.build();
                                    PMNAdReporter.reportResponse(pmnAd, headerInfo);

                                    logger.debug("processExchangeAdResponseProgrammatic success for network: " + pmnNetworkId + " [" + displayOptions.getAdType() + "]");
                                    startNetworkRequest(adapter, networkModel, fetchOptions, displayOptions, trackingUrls, ad);

                                } else {
                                    PMNAdReporter.reportError(headerInfo, getNetworkName(headerInfo.adNetwork), "Pmn Network model is null");
                                    logger.debug("There was an issue retrieving the proper network configuration from the waterfall");
                                    resultFuture.setException(new Exception("There was an issue retrieving the proper network configuration from the waterfall"));
                                }

                            } else {
                                PMNAdReporter.reportError(headerInfo, getNetworkName(headerInfo.adNetwork), "Adapter is not instance of PMNNetworkAdapter");
                                String message = "processExchangeAdResponseProgrammatic cannot find PMN adapter for " + pmnNetworkId;
                                logger.debug(message);
                                resultFuture.setException(new Exception(message));
                            }
                        } catch (JSONException e) {
                            PMNAdReporter.reportError(headerInfo, getNetworkName(headerInfo.adNetwork), e.getMessage());
                            // Rethrown so the outer handler sends the "parse" event and settles
                            // resultFuture.
                            throw e;
                        }
                    }
                }
            } catch (JSONException e) {
                logger.debugFormatted("Error parsing the response - %s", e.getLocalizedMessage());
                reportFailure(auctionResponseHandler, "parse");
                resultFuture.setException(e);
            }
        } else {
            // This adds a "parse" event on top of the "tta" or "exception" event already sent, but
            // only when the handler's last error was a JSON parse failure.
            if (auctionResponseHandler.lastError instanceof JSONException) {
                reportFailure(auctionResponseHandler, "parse");
            }
            // No header info exists when the request failed, so any discarded-fill event goes out
            // without it.
            selectFallbackNetwork(null);
        }
    }

    /**
     * The result is negative once the budget has run out; for example, startTime=0, a duration of
     * 2000 and a current time of 2600 give -600.
     */
    public final long getRemainingTimeout() {
        return startTime + timer.getDuration() - System.currentTimeMillis();
    }

    /**
     * Picks a ready fill that the auction result will discard and only reports it: the marketplace
     * if it is ready, otherwise the first ready and cacheable network in placement order. Nothing
     * is reported if there is no marketplace adapter, even when other networks are ready.
     */
    private void selectFallbackNetwork(PMNAdInfo pmnAdInfo) {
        final NetworkAdapter marketplaceAdapter =
                adapterPool.getAdapter(Network.FYBERMARKETPLACE.getCanonicalName());

        if (marketplaceAdapter == null) {
            return;
        }

        final boolean isMarketplaceReady =
                marketplaceAdapter.isReady(buildDisplayOptions(getMarketplaceModel()));

        String discardedNetwork = null;

        if (isMarketplaceReady) {
            discardedNetwork = Network.FYBERMARKETPLACE.getCanonicalName();
        } else {
            // search for the next available cacheable fill
            final List<NetworkModel> models = placement.networks;

            for (final NetworkModel networkModel : models) {
                final NetworkAdapter adapter =
                        adapterPool.getAdapter(networkModel.name);

                if (adapter == null) {
                    continue;
                }

                final DisplayOptions displayOptions =
                        buildDisplayOptions(networkModel);

                // Both conditions must hold, and the first match in list order wins, so a ready
                // but non-cacheable network earlier in the list is passed over.
                if (adapter.isReady(displayOptions) && networkModel.cacheable) {
                    // cacheable fallback
                    discardedNetwork = networkModel.name;
                    break;
                }
            }
        }

        if (discardedNetwork != null) {
            reportDiscardedFill(discardedNetwork, pmnAdInfo);
        }
    }

    /**
     * The placement parameter here is the request result and not the agent's Placement field. The
     * task's run is called directly on the current thread rather than submitted, and the task's
     * base class receives the pause signal and the executor.
     */
    private void startNetworkRequest(NetworkAdapter adapter,
                                     NetworkModel networkModel,
                                     FetchOptions fetchOptions,
                                     DisplayOptions displayOptions,
                                     TrackingUrls trackingUrls, PlacementRequestResult placement) {
        logger.debug("startNetworkRequest called for adapter: " + adapter.getCanonicalName() + "[" + fetchOptions.getAdType() + "]");
        Runnable networkFetchTask = new NetworkFetchTask(
                this, pauseSignal, executor, adapter, fetchOptions, networkModel,
                displayOptions, placement,
                trackingUrls);
        networkFetchTask.run();
    }

    /**
     * The display options are keyed by the placement's ad type and name plus the given model; the
     * PMN path builds the same shape inline.
     */
    private DisplayOptions buildDisplayOptions(final NetworkModel networkModel) {
        DisplayOptions.Builder builder = DisplayOptions.builder(placement.adType);
        builder.placementName = placement.name;
        builder.networkModel = networkModel;
        return builder.build();
    }

    /**
     * Returns the first model whose name equals networkName exactly, or null when there is none;
     * networkName must be non-null because equals is called on it.
     */
    private NetworkModel findNetworkModel(String networkName) {
        NetworkModel networkModel = null;
        final List<NetworkModel> networks = placement.networks;
        for (int i = 0, networksSize = networks.size(); i < networksSize; i++) {
            NetworkModel model = networks.get(i);

            if (networkName.equals(model.name)) {
                networkModel = model;
                break;
            }
        }
        return networkModel;
    }

    /**
     * Returns the instance id, not the name, of the first network whose name matches
     * case-insensitively, and "UNKNOWN" when none matches; its only use is labelling PMN error
     * reports.
     */
    private String getNetworkName(String networkKey) {
        for (NetworkModel networkModel : placement.networks) {
            if (networkModel.name.equalsIgnoreCase(networkKey)) {
                return networkModel.instanceId;
            }
        }
        return "UNKNOWN";
    }

    /**
     * A missing or empty ad-type header becomes 0, while a non-numeric one throws
     * NumberFormatException from Integer.parseInt. The other headers fall back to fixed defaults
     * such as "UNKNOWN" for the ad network.
     */
    private static PMNAdInfo parseAuctionHeaders(Map<String, String> responseHeaders, String requestsDetails) {
        String adTypeHeaderValue = responseHeaders.get(ResponseHeader.RETURNED_AD_TYPE.key);
        int adTypeNumber = TextUtils.isEmpty(adTypeHeaderValue) ? 0 :
                Integer.parseInt(adTypeHeaderValue);
        String adNetworkName = Hashing.getOrDefault(responseHeaders, ResponseHeader.AD_NETWORK.key,
                "UNKNOWN");
        String sessionId = Hashing.getOrDefault(responseHeaders, ResponseHeader.SESSION_ID.key,
                "99999999");
        String contentId = Hashing.getOrDefault(responseHeaders, ResponseHeader.CONTENT_ID.key,
                "default");
        String adUnitDisplayType = Hashing.getOrDefault(responseHeaders, ResponseHeader.AD_UNIT_DISPLAY_TYPE.key,
                "default");

        UnitDisplayType unitDisplayType = UnitDisplayType.fromValue(adUnitDisplayType);
        return new PMNAdInfo(sessionId, adNetworkName,
                contentId, requestsDetails, unitDisplayType, adTypeNumber);
    }

    /**
     * Builds a new model on every call from the marketplace canonical name and the placement's ad
     * unit id and name, with empty lists and maps.
     */
    private NetworkModel getMarketplaceModel() {
        return new NetworkModel(Network.FYBERMARKETPLACE.getCanonicalName(),
                -1,
                false,
                placement.adUnit.id,
                placement.name,
                Collections.emptyList(),
                Collections.emptyMap());
    }

    /**
     * Successful results are ignored. On an error it settles resultFuture with a TimeoutException,
     * and it sends a timeout event without header info only if that call actually settled the
     * future.
     */
    public final class TimeoutCallback implements SettableFuture.ResultCallback {
        final AuctionAgent agent;

        public TimeoutCallback(AuctionAgent auctionAgent) {
            agent = auctionAgent;
        }

        @Override
        public final void onResult(Object result, Throwable error) {
            if (error != null) {
                if (agent.resultFuture.setException(new TimeoutException("Auction timeout - " + error))) {
                    agent.reportTimeout(null);
                }
            }
        }
    }

    /**
     * Carries everything one network fetch needs; its execute method runs the fetch, and
     * FetchCallback hands the outcome back to the agent.
     */
    final class NetworkFetchTask extends PausableRunnable {
        final AuctionAgent agent;
        final NetworkAdapter adapter;
        final FetchOptions options;
        final NetworkModel model;
        final DisplayOptions displayOptions;
        final TrackingUrls trackingUrls;
        final PlacementRequestResult placement;

        NetworkFetchTask(AuctionAgent auctionAgent,
                         PauseSignal pauseSignal,
                         Executor executor,
                         NetworkAdapter adapter,
                         FetchOptions options,
                         NetworkModel model,
                         DisplayOptions displayOptions,
                         PlacementRequestResult placement,
                         TrackingUrls trackingUrls) {
            super(pauseSignal, executor);
            this.agent = auctionAgent;
            this.adapter = adapter;
            this.options = options;
            this.model = model;
            this.displayOptions = displayOptions;
            this.placement = placement;
            this.trackingUrls = trackingUrls;
        }

        @Override
        public final void execute() {
            agent.logger.debug("startNetworkRequest calling adapter start: " + adapter.getCanonicalName() + "[" + options.getAdType() + "] fo = " + options);

            // Banner adapters must finish start within awaitAdapterStart's limit before a fetch;
            // on failure the task returns after resultFuture has been settled.
            if (agent.placement.adType == Constants.AdType.BANNER) {
                SettableFuture<Boolean> startFuture = adapter.start();

                if (!agent.awaitAdapterStart(adapter, startFuture)) {
                    return;
                }
            }

            final SettableFuture<FetchResult> fetchFuture =
                    adapter.fetch(options);

            // the fetch future is bounded by the network's timeout before the result is handled
            Futures.withTimeout(fetchFuture, agent.executor,
                            model.fetchTimeoutMillis,
                            TimeUnit.MILLISECONDS)
                    .addResultListener(new FetchCallback(this, fetchFuture), agent.executor);
        }

        /**
         * Turns the outcome of one timed fetch into a FetchRequest and passes it to the agent's
         * setAuctionResult.
         */
        final class FetchCallback implements SettableFuture.ResultCallback {
            final NetworkFetchTask task;
            final SettableFuture future;

            FetchCallback(NetworkFetchTask networkFetchTask, SettableFuture fetchFuture) {
                task = networkFetchTask;
                future = fetchFuture;
            }

            @Override
            public final void onResult(Object result, Throwable error) {
                // A null result means the timed future failed, and the error then supplies the
                // skip reason through its cause's message.
                FetchResult fetchResult = (FetchResult) result;

                final FetchRequest impressionRequest =
                        new FetchRequest(future,
                                task.adapter,
                                task.displayOptions);

                if (fetchResult == null) {
                    task.agent.logger.debugFormatted("There was an error while fetching \"%s\" with fo=%s. Error - %s", task.model, task.options, error.getMessage());
                    impressionRequest.skip(error.getCause().getMessage());
                } else {
                    task.agent.logger.debug("immortalFetchFuture is done! for network: " + String.valueOf(task.model));

                    if (fetchResult.success) {
                        task.agent.logger.debug("immortalFetchFuture success! for network: " + task.model);
                    } else {
                        task.agent.logger.debug("immortalFetchFuture failed! for network: " + task.model);

                    }
                }

                // Only successful PMN fetches record the network name and fetch options on the
                // request result.
                if (task.adapter instanceof PMNNetworkAdapter &&
                        fetchResult != null && fetchResult.success) {
                    task.placement.pmnNetworkName = task.model.name;
                    task.placement.pmnFetchOptions = task.options;
                }

                // Called for success, failure and skip alike; setAuctionResult rebuilds the final
                // outcome from the request and the fetch future.
                task.agent.setAuctionResult(impressionRequest, task.trackingUrls);
            }
        }
    }

    /**
     * Returns null when there is no handler or when no headers were captured, and uses an empty
     * string for the request details.
     */
    private static PMNAdInfo buildHeaderInfo(AuctionResponseHandler handler) {
        Header[] headers = handler != null ? handler.headers : null;
        return headers != null ? parseAuctionHeaders(HeaderUtils.toMap(headers), "") : null;
    }

    /**
     * The cause string tags the failure; requestExchange uses "tta", "exception" and "parse".
     */
    private static void reportFailure(AuctionResponseHandler responseHandler, String cause) {
        PMNAdInfo headerInfo = buildHeaderInfo(responseHandler);

        EventReporter.Params params = new EventReporter.Params();
        params.put("message", cause);

        sendEvent(EventType.FAIRBID_AUCTION_RESPONSE_PARSING_FAILED, params, headerInfo);
    }

    /**
     * Package-private so that TimeoutCallback can report with a null handler, in which case the
     * event carries no header info.
     */
    final void reportTimeout(AuctionResponseHandler handler) {
        PMNAdInfo headerInfo = buildHeaderInfo(handler);

        EventReporter.Params params = new EventReporter.Params();
        params.put("placement_id", placement.id);

        sendEvent(EventType.FAIRBID_AUCTION_TIMEOUT, params, headerInfo);
    }

    private static void reportDiscardedFill(String network, PMNAdInfo headerInfo) {
        EventReporter.Params params = new EventReporter.Params();
        params.put("discarded_network_name", network);

        sendEvent(EventType.FAIRBID_AUCTION_FILL_DISCARDED, params, headerInfo);
    }

    private static void sendEvent(EventType eventType, EventReporter.Params info, PMNAdInfo headerInfo) {
        new EventReporter.Event(eventType, null, headerInfo)
                .withParams(info)
                .send();
    }

    /**
     * Waits at most 7 seconds; an interrupt, a failed start and a timeout are all treated alike
     * with a timeout message, and the Boolean the future completes with is not inspected.
     */
    final boolean awaitAdapterStart(NetworkAdapter adapter, SettableFuture<Boolean> startFuture) {
        int timeoutSeconds = 7;
        try {
            startFuture.get(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            String timeoutExceptionMessage =
                    String.format(Locale.ENGLISH,
                            "Timeout of %d seconds occurred while starting adapter %s for banners - %s",
                            timeoutSeconds,
                            adapter.getCanonicalName(),
                            e.getLocalizedMessage());
            logger.debug(timeoutExceptionMessage);
            resultFuture.setException(new TimeoutException(timeoutExceptionMessage));
            return false;
        }
        return true;
    }

    /**
     * Resolves the fetch outcome in one of three cases. A skipped request becomes SKIPPED with its
     * reason. An unfinished future becomes the adapter's last fetch failure, or TIMEOUT if there
     * is none. A finished future yields its value, or UNKNOWN carrying the exception message.
     */
    final void setAuctionResult(FetchRequest request, TrackingUrls trackingUrls) {
        FetchResult fetchResult;

        if (request.skipped) {
            fetchResult = new FetchResult(RequestFailure.SKIPPED, request.skipReason);
        } else {
            if (!request.fetchFuture.isDone()) {
                final FetchFailure failure = request.adapter.getLastFetchFailure(request.displayOptions);
                final FetchFailure nonNullFailure;

                if (failure == null) {
                    nonNullFailure = new FetchFailure(RequestFailure.TIMEOUT, "Display timed out");
                } else {
                    nonNullFailure = failure;
                }

                fetchResult = new FetchResult(nonNullFailure);
            } else {
                try {
                    fetchResult = request.fetchFuture.get();
                } catch (Exception e) {
                    fetchResult = new FetchResult(RequestFailure.UNKNOWN, e.getMessage());
                }
            }
        }

        // The tracking URLs chosen in requestExchange are attached here, so the exchange and PMN
        // paths each keep their own URL set in the final result.
        NetworkResult result =
                new NetworkResult.Builder(request, fetchResult)
                        .setTrackingUrls(trackingUrls)
                        .build();

        resultFuture.set(result);

        logger.debugFormatted("setAuctionResult finished: %s  - ct: [%s] %s",
                request.adapter.getCanonicalName(),
                request.displayOptions.getAdType(),
                request.skipped ? "failed: " + request.skipReason : "success");
    }
}
