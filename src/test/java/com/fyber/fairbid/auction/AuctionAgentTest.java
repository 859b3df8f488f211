/*
 * Exercises AuctionAgent against a local HttpServer serving /auction. runAuction builds a
 * Placement whose auctionUrl points at that server, pools the given adapters with an
 * ExchangeAdapter, and calls requestExchange; the agent's resultFuture carries the outcome. The
 * server records the request body and answers with whatever status and body the test set
 * beforehand. The UnityAdsAdapter test drives that adapter directly: a fetch made after the first
 * ad was shown stays pending until the main looper runs again.
 */
package com.fyber.fairbid.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fyber.fairbid.common.concurrency.ObservablePauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayOptions;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.exchange.ExchangeFullscreenAd;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.adapter.AdapterRegistry;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.networks.adapters.ExchangeAdapter;
import com.fyber.fairbid.sdk.networks.adapters.UnityAdsAdapter;
import com.fyber.fairbid.sdk.placements.AuctionTimer;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementRequestResult;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuctionAgentTest {
    private HttpServer server;
    private ScheduledExecutorService executor;
    /**
     * These fields are written on the server's thread and read on the test thread, hence volatile.
     */
    private volatile String requestBody;
    private volatile int status;
    private volatile String responseBody;

    @Before
    public void startAuctionServer() throws Exception {
        executor = Executors.newSingleThreadScheduledExecutor();
        // Port 0 lets the system pick a free port, which runAuction reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/auction", exchange -> {
            requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Each test sets status and responseBody before starting the auction, and the handler
            // reads them here.
            byte[] body = responseBody.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.getResponseHeaders().add("X-Ad-Type", "2");
            // A length of -1 tells HttpServer there is no body, which the empty 404 answer uses.
            // Otherwise the exact byte count is sent.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        // shutdownNow stops the executor handed to the agent, so no task outlives the test.
        executor.shutdownNow();
    }

    /** The auction of a placement whose waterfall also lists the given networks. */
    private SettableFuture<NetworkResult> runAuction(NetworkAdapter... networks) {
        ContextReference context = new ContextReference(RuntimeEnvironment.getApplication());
        ExchangeAdapter marketplace = new ExchangeAdapter();
        // The marketplace adapter gets two single-thread executors of its own and is initialized
        // before it goes into the pool.
        marketplace.init(context, new NetworkAdapter.AdapterConfiguration(),
                Executors.newSingleThreadExecutor(), Executors.newSingleThreadExecutor());
        Placement placement = new Placement();
        placement.id = 7;
        placement.adUnit.id = 70;
        placement.name = "Interstitial";
        placement.adType = Constants.AdType.INTERSTITIAL;
        placement.auctionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/auction";
        // copyOf with one extra slot keeps the caller's networks first and puts the marketplace
        // adapter last.
        NetworkAdapter[] pool = Arrays.copyOf(networks, networks.length + 1);
        pool[networks.length] = marketplace;
        for (NetworkAdapter network : networks) {
            // Each given network is added to the placement's network list under its canonical
            // name.
            placement.networks.add(new NetworkModel(network.getCanonicalName(), 1, true, 70, "video", null, null));
        }

        // The agent runs with a 5000 ms AuctionTimer and the shared scheduled executor.
        // resultFuture completes with the exchange's fetch result or its failure.
        AuctionAgent agent = new AuctionAgent(new AuctionTimer(5000), placement, new AdapterPool(pool),
                new ObservablePauseSignal(), executor, context);
        agent.startTime = System.currentTimeMillis();
        agent.requestExchange(new PlacementRequestResult());
        return agent.resultFuture;
    }

    @Test
    public void exchangeWinIsFetchedThroughTheMarketplace() throws Exception {
        status = 200;
        responseBody = "{\"ad\":{\"markup\":\"<div>ad</div>\"},\"auction\":{\"cpm\":1.5,\"id\":\"r1\"}}";

        NetworkResult result = runAuction().get(10, TimeUnit.SECONDS);

        assertTrue(result.fetchResult.success);
        assertTrue(((DisplayableFetchResult) result.fetchResult).cachedAd instanceof ExchangeFullscreenAd);
        JSONObject sent = new JSONObject(requestBody);
        // The request carries the placement and ad unit ids set in runAuction, 7 and 70.
        assertEquals(7, sent.getJSONObject("unit_params").getInt("placement_id"));
        assertEquals(70, sent.getJSONObject("unit_params").getInt("unit_id"));
        assertTrue(sent.getJSONObject("device_params").getInt("width") > 0);
        // No extra networks were given, so the request lists no network bids.
        assertEquals(0, sent.getJSONObject("mediation_auction_data").getJSONArray("pmn_bids").length());
    }

    @Test
    public void exchangeWinIsFetchedBesideANetworkThatDoesNotBid() throws Exception {
        status = 200;
        responseBody = "{\"ad\":{\"markup\":\"<div>ad</div>\"},\"auction\":{\"cpm\":1.5,\"id\":\"r1\"}}";

        // The listed UnityAdsAdapter was never initialized here, and the exchange win still comes
        // back as a success.
        assertTrue(runAuction(new UnityAdsAdapter()).get(10, TimeUnit.SECONDS).fetchResult.success);
    }

    @Test
    public void unityPlacementFetchedAgainAfterItsShowWaitsForTheNextFill() throws Exception {
        UnityAdsAdapter unity = new UnityAdsAdapter();
        NetworkAdapter.AdapterConfiguration config = new NetworkAdapter.AdapterConfiguration();
        // The adapter is initialized with a game id and an AdapterRegistry that names it as an
        // interstitial network, then started.
        config.values.put("game_id", "1");
        config.adapterRegistry = new AdapterRegistry();
        config.adapterRegistry.interstitialNetworks.add(unity.getCanonicalName());
        unity.init(new ContextReference(Robolectric.buildActivity(Activity.class).setup().get()), config, executor, executor);
        unity.start();
        FetchOptions.Builder builder = FetchOptions.builder(unity.getCanonicalName(), Constants.AdType.INTERSTITIAL);
        builder.networkInstanceId = "video";
        FetchOptions options = builder.build();
        SettableFuture<FetchResult> first = unity.fetch(options);
        // Idling the main looper runs the queued callbacks, so the first fetch completes.
        shadowOf(Looper.getMainLooper()).idle();
        ((DisplayableFetchResult) first.get(10, TimeUnit.SECONDS)).cachedAd
                .show(new MediationRequest(), null, DisplayOptions.builder(Constants.AdType.INTERSTITIAL).build());

        // The same placement is fetched again after its ad was shown. It must stay pending until
        // the looper idles once more.
        SettableFuture<FetchResult> second = unity.fetch(options);
        assertFalse(second.isDone());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.get(10, TimeUnit.SECONDS).success);
    }

    @Test
    public void notFoundIsNoFill() throws Exception {
        status = 404;
        responseBody = "";

        try {
            runAuction().get(10, TimeUnit.SECONDS);
            fail("a 404 must fail the auction");
        } catch (ExecutionException e) {
            // The NoFillException sits two causes deep: inside the exception that the
            // ExecutionException from get wraps.
            assertTrue(e.getCause().getCause() instanceof AuctionResponseHandler.NoFillException);
        }
    }
}
