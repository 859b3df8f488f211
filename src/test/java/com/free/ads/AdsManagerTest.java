/*
 * Runs AdsManager, AdLoader and the ad objects under Robolectric. Each test builds a config from
 * place and source JSON snippets, loads, preloads or shows an ad, and checks listener events, the
 * cache or the activity that was started. The AdsManager singleton is cleared before and after
 * every test, and asynchronous results are usually delivered by idling the main looper. The config
 * refresh test also starts WorkManager on a background executor and two local HTTP servers, then
 * polls until the unique work finishes.
 */
package com.free.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import backend.BackendServer;

import com.free.ads.bean.AdObject;
import com.free.ads.bean.GameAd;
import com.free.ads.game.GameCenterAd;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.listener.RewardVideoListener;
import com.free.ads.mix.NativeIntAd;
import com.free.ads.service.AdsConfigUpdateWorker;
import com.free.base.helper.util.FileNames;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.Utils;
import com.free.base.settings2.AppSettings;
import com.free.base.settings2.StoragePaths;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The ads module's jobs, on a plain Application: the tests do what App.onCreate does for ads,
 * Utils.init, then AdsManager.init with a config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsManagerTest {
    /**
     * Audience URL for the tests that never run a config refresh; only the refresh test points at
     * a running server.
     */
    private static final String NO_SERVER = "http://127.0.0.1:9/api";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Clearing in setUp as well as in @After means a test starts fresh even if an earlier
        // class left an instance behind.
        forgetAdsManager();
    }

    /** AdsManager, a singleton, outlives a test's application: no test meets another's config, cached ads or failing loads. */
    @After
    public void forgetAdsManager() throws Exception {
        Field instance = AdsManager.class.getDeclaredField("instance");
        // setAccessible lets the test write the static field whatever its visibility.
        instance.setAccessible(true);
        instance.set(null, null);
        // Undoes the failing-loads switch that the waterfall test turns on, so it can't reach
        // later tests.
        MobileAds.setTestFailLoads(false);
    }

    private static void initWith(String audienceUrl, String... places) {
        // Wraps the places in the JSON that init expects: initWith(url, a, b) passes
        // {"ads":[a,b]}.
        AdsManager.getInstance().init(false, "{\"ads\":[" + String.join(",", places) + "]}", audienceUrl, 1, 0);
    }

    /** An enabled place that preloadAllAds leaves alone (cacheMode 0). */
    private static String place(String id, String... sources) {
        // For example, place("p", s) gives
        // {"adPlaceID":"p","adStatus":1,"backGroundColor":"#80000000","adSources":[s]}.
        return "{\"adPlaceID\":\"" + id + "\",\"adStatus\":1,\"backGroundColor\":\"#80000000\",\"adSources\":["
                + String.join(",", sources) + "]}";
    }

    private static String source(String network, String format) {
        // The unit id is the format plus "-unit", so source("admob", "game") gets "game-unit",
        // which the cache test reads back as the game URL.
        return "{\"adSourceName\":\"" + network + "\",\"adFormatType\":\"" + format
                + "\",\"adStatus\":1,\"adPlaceID\":\"" + format + "-unit\"}";
    }

    private static void idleMainLooper() {
        // Robolectric's main looper runs posted tasks only when it is idled, so callbacks posted
        // there fire here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitConfigUpdate() throws Exception {
        // Tries up to 200 times with 50 ms sleeps, about 10 seconds in all, and idles the looper
        // on each pass in case the work posts to the main thread.
        for (int i = 0; i < 200; i++) {
            idleMainLooper();
            List<WorkInfo> works = WorkManager.getInstance(app)
                    .getWorkInfosForUniqueWork(AdsConfigUpdateWorker.class.getName()).get();
            // Only the first entry of the unique work named after the worker class is checked; any
            // finished state, failure included, ends the wait, and the assertions decide the
            // result.
            if (!works.isEmpty() && works.get(0).getState().isFinished()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the config update did not finish");
    }

    @Test
    public void loadWalksTheWaterfallPastAFailedAndAnUnknownSource() {
        // Sources are tried in listed order: an admob interstitial, an fb reward and then an admob
        // game.
        initWith(NO_SERVER, place("voip_startpage", source("admob", "int"), source("fb", "reward"), source("admob", "game")));
        // Makes admob loads fail, so the first source errors and the loader has to move on.
        MobileAds.setTestFailLoads(true);
        List<Object> results = new ArrayList<>();
        AdsManager.getInstance().loadAd("voip_startpage", new AdLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
                results.add(adObject);
            }

            @Override
            public void onLoadError(int error) {
                results.add(error);
            }
        });
        idleMainLooper();

        // Exactly one callback arrives: the failures before the game source are not reported, only
        // the final success.
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof GameAd);
        // The ad that loaded is also kept as the place's preloaded ad.
        assertSame(results.get(0), AdsManager.getInstance().getPreloadedAd("voip_startpage"));
    }

    @Test
    public void loaderStartedAgainAfterEverySourceFailedTriesThemAgain() {
        initWith(NO_SERVER, place("voip_win", source("fb", "reward")));
        List<Integer> errors = new ArrayList<>();
        // The loader is built straight on the place so that startLoad can run twice on one loader.
        AdLoader loader = new AdLoader(app, AdsManager.getInstance().findAdPlace("voip_win")).setCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
            }

            @Override
            public void onLoadError(int error) {
                errors.add(error);
            }
        });

        // No looper idling is needed here: each pass fails its only source and reports -1 at once,
        // and two entries show that the second pass was not skipped.
        loader.startLoad();
        loader.startLoad();

        assertEquals(Arrays.asList(-1, -1), errors);
    }

    @Test
    public void backOnAFullScreenNativeAdTellsItsListenerItClosed() {
        // Adds isBack to the place by swapping its opening brace, giving
        // {"isBack":1,"adPlaceID":"voip_win",...}.
        initWith(NO_SERVER, "{\"isBack\":1," + place("voip_win", source("fb", "nav")).substring(1));
        AdsManager.getInstance().preloadAdIfNeeded("voip_win");
        idleMainLooper();
        AdObject ad = AdsManager.getInstance().getPreloadedAd("voip_win");
        List<String> events = new ArrayList<>();
        ad.setAdOnCloseListener(() -> events.add("closed"));
        // showAd starts NativeIntAd; that intent is taken next and the activity is built from it.
        assertTrue(ad.showAd());
        NativeIntAd screen = Robolectric.buildActivity(NativeIntAd.class, shadowOf(app).getNextStartedActivity()).setup().get();

        screen.onBackPressed();

        assertEquals(Arrays.asList("closed"), events);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showingACachedAdTakesItOutOfTheCache() {
        initWith(NO_SERVER, place("voip_startpage", source("admob", "game")));
        // There is no idling between preload and check, so the game source must cache its ad
        // synchronously.
        AdsManager.getInstance().preloadAdIfNeeded("voip_startpage");
        assertTrue(AdsManager.getInstance().hasCachedAd("voip_startpage"));

        assertTrue(AdsManager.getInstance().showCachedAdNoFragment("voip_startpage"));

        assertFalse(AdsManager.getInstance().hasCachedAd("voip_startpage"));
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(GameCenterAd.class.getName(), game.getComponent().getClassName());
        // The game URL extra carries the source's unit id from source().
        assertEquals("game-unit", game.getStringExtra("key_game_url"));
    }

    @Test
    public void rewardVideoRewardsThenCloses() {
        initWith(NO_SERVER, place("voip_rewardvideo", source("admob", "reward")));
        AdsManager.getInstance().preloadAdIfNeeded("voip_rewardvideo");
        // The reward video loads asynchronously, so the looper is idled before the preloaded ad is
        // read.
        idleMainLooper();
        AdObject video = AdsManager.getInstance().getPreloadedAd("voip_rewardvideo");
        assertNotNull(video);
        List<String> events = new ArrayList<>();
        video.setAdOnRewardedCallback(new RewardVideoListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                events.add("rewarded");
            }

            @Override
            public void onRewardVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                events.add("closed");
            }
        });

        assertTrue(video.showAd());
        // Reward and close callbacks are delivered on the main looper after showAd returns.
        idleMainLooper();

        // The order matters: the reward is reported before the close.
        assertEquals(Arrays.asList("rewarded", "closed"), events);
        // Showing the ad removes it from the cache.
        assertFalse(AdsManager.getInstance().hasCachedAd("voip_rewardvideo"));
    }

    @Test
    public void clickPastTheDailyLimitForbidsTheUserForADay() {
        // The forbidden status is written to a file on external storage, so storage must be
        // mounted and writable.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        initWith(NO_SERVER, place("voip_win", source("admob", "game")));
        // With a limit of 2, clicks one and two stay allowed and the third goes over it.
        AppSettings.setMaxAdClicks(2);
        GameAd ad = new GameAd();
        ad.setAdPlaceId("voip_win");

        ad.onBaseAdClicked();
        ad.onBaseAdClicked();
        assertFalse(AppSettings.checkForbiddenStatus());
        ad.onBaseAdClicked();

        // The day's counter includes the click that crossed the limit.
        assertEquals(3, AdsManager.getTodayAdClickCount());
        assertTrue(AppSettings.checkForbiddenStatus());
        // the status file outlives the test (its folder is fixed once per run): no later test starts forbidden
        new File(StoragePaths.rootPath + File.separator + FileNames.resolve("user.status")).delete();
    }

    @Test
    public void configRefreshStoresTheServersConfigAndKeepsItOnABadAnswer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // App's manifest entry sets WorkManager up on a device; Robolectric starts no providers
        ExecutorService background = Executors.newSingleThreadExecutor();
        // One executor serves both the work and its internal tasks, so the worker runs off the
        // test thread while awaitConfigUpdate polls.
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(background).setTaskExecutor(background).build());
        // Port 0 makes each server take a free port, read back from the server afterwards.
        BackendServer backend = new BackendServer().start(0);
        // This server answers 200 with an HTML body, so the refresh gets a success status but a
        // body that is no config.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            initWith(backend.url(), place("voip_win", source("admob", "game")));

            AdsConfigUpdateWorker.enqueueUpdate(true);
            awaitConfigUpdate();
            String fromServer = PrefsHelper.getInstance().getString("key_ads_config_encode");
            // fromServer is passed as the failure message, so a failed check shows what was
            // stored.
            assertTrue(fromServer, fromServer.contains("voip_rewardvideo"));
            // The place voip_close and its fb source appear in the manager too, which shows the
            // in-memory config was replaced along with the stored one.
            assertEquals("fb", AdsManager.getInstance().findAdPlace("voip_close").getAdSources().get(0).getAdSourceName());

            // Points the next refresh at the HTML server.
            AdsManager.setAudienceUrl("http://127.0.0.1:" + broken.getAddress().getPort() + "/api");
            AdsConfigUpdateWorker.enqueueUpdate(true);
            awaitConfigUpdate();
            // After the unusable answer the stored config is still the one from the first refresh.
            assertEquals(fromServer, PrefsHelper.getInstance().getString("key_ads_config_encode"));
        } finally {
            // Both servers stop even when an assertion fails.
            broken.stop(0);
            backend.stop();
        }
    }
}
