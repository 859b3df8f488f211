/*
 * Checks that DisplayEvents routes display events to its subscribers. A subscriber is added
 * together with an executor; here that is Runnable::run, so delivery happens on the sending
 * thread. A ShowEvent carrying a placement, an AdDisplay and a MediationRequest ties that
 * display's listeners and click stream to each subscriber. Callbacks are recorded as text in the
 * heard queue and read back in order through next. In the last test, TrackingEventReporter calls a
 * local HttpServer, which records each request's method and path in the same queue.
 */
package com.fyber.fairbid.mediation.display;

import static org.junit.Assert.assertEquals;

import com.fyber.config.Configuration;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.concurrency.ObservablePauseSignal;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.TrackingUrls;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DisplayEventsTest {
    /**
     * The queue is filled from listener and server threads and drained by the test, so it must be
     * a thread-safe blocking queue.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final DisplayEvents events = new DisplayEvents();

    @After
    public void stop() {
        scheduler.shutdownNow();
        executor.shutdownNow();
    }

    private String next() throws InterruptedException {
        // Waits up to 5 s and returns null if nothing arrives, which then fails the assertEquals
        // that follows.
        return heard.poll(5, TimeUnit.SECONDS);
    }

    private static Placement placement(int id, Constants.AdType adType) {
        Placement placement = new Placement();
        placement.id = id;
        placement.adType = adType;
        return placement;
    }

    @Test
    public void shownRewardedAdReachesTheListener() throws Exception {
        RewardedController controller = new RewardedController(new Configuration(), scheduler, new ObservablePauseSignal(), executor);
        controller.setListener(new RewardedListener() {
            public void onShow(String id) { heard.add("show " + id); }
            public void onClick(String id) { heard.add("click " + id); }
            public void onHide(String id) { heard.add("hide " + id); }
            public void onShowFailure(String id) { heard.add("failure " + id); }
            public void onAvailable(String id) { heard.add("available " + id); }
            public void onUnavailable(String id) { heard.add("unavailable " + id); }
            public void onCompletion(String id, boolean rewarded) { heard.add("completion " + id + " " + rewarded); }
        });
        // Runnable::run hands each event to the controller on the thread that sends it.
        events.subscribe(controller, Runnable::run);
        AdDisplay display = AdDisplay.newBuilder().build();

        events.events.sendEvent(new DisplayEvents.ShowEvent(placement(5, Constants.AdType.REWARDED), display, new MediationRequest()));
        // The display is driven in the order shown, clicked, rewarded, closed. The controller
        // passes these on as onShow, onClick, onCompletion with rewarded true, and onHide.
        display.adDisplayedListener.set(true);
        display.clickEventStream.sendEvent(true);
        display.rewardListener.set(true);
        display.closeListener.set(true);

        // The next four entries must be exactly show, click, completion and hide. Any other
        // callback in between would shift them and fail the test.
        assertEquals("show 5", next());
        assertEquals("click 5", next());
        assertEquals("completion 5 true", next());
        assertEquals("hide 5", next());
    }

    @Test
    public void publishedBannerFailureReachesTheBannerListener() throws Exception {
        BannerEventDispatcher dispatcher = new BannerEventDispatcher(scheduler, executor);
        // The listener is set on the dispatcher before it subscribes, so the published failure has
        // a place to go.
        dispatcher.listener.set(new BannerListener() {
            public void onError(String id, BannerError error) { heard.add("error " + id + " " + error.getFailure() + " " + error.getErrorMessage()); }
            public void onLoad(String id) { heard.add("load " + id); }
            public void onShow(String id) { heard.add("show " + id); }
            public void onClick(String id) { heard.add("click " + id); }
        });
        events.subscribe(dispatcher, Runnable::run);

        // publish takes the ad type, the placement id and a result. A failed DisplayResult for
        // banner 3 must reach onError with its failure and message.
        events.publish(Constants.AdType.BANNER, 3, new DisplayResult("No fill", RequestFailure.NO_FILL));

        assertEquals("error 3 NO_FILL No fill", next());
    }

    @Test
    public void shownInterstitialSendsImpressionAndClickTracking() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            heard.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // The server answers 200 with no body and closes the exchange, so each tracking
            // request completes.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Placement placement = placement(9, Constants.AdType.INTERSTITIAL);
            // Only the impression and click URLs are set; the third tracking URL is null.
            placement.mediationConfig.trackingUrls = new TrackingUrls(base + "/impression", base + "/click", null);
            events.subscribe(new TrackingEventReporter(new ContextReference(RuntimeEnvironment.getApplication()), executor), Runnable::run);
            AdDisplay display = AdDisplay.newBuilder().build();

            events.events.sendEvent(new DisplayEvents.ShowEvent(placement, display, new MediationRequest()));
            // Marking the display as shown sends the impression request. The test waits for it
            // before sending the click, so the two requests arrive in order.
            display.adDisplayedListener.set(true);
            assertEquals("GET /impression", next());
            display.clickEventStream.sendEvent(true);
            assertEquals("GET /click", next());
        } finally {
            // The server is stopped even when an assertion above fails.
            server.stop(0);
        }
    }
}
