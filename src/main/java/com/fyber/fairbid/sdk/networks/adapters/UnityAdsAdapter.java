/*
 * Mediates rewarded and interstitial ads through the Unity Ads SDK, keyed by placement ID. onInit
 * checks for an Activity, device support, a game ID and registered placements, and records which
 * ad types are configured. onStart then initializes the SDK with a single listener and reports the
 * outcome through adapterStarted. Each fetch reuses or creates a PlacementAd in placementAds; its
 * future completes at once if the SDK already reports the placement ready, or later from
 * onUnityAdsReady. A show gives the PlacementAd a new AdDisplay, which the listener's start and
 * finish callbacks then feed with display, reward and close events.
 */
package com.fyber.fairbid.sdk.networks.adapters;

import android.app.Activity;
import android.text.TextUtils;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayOptions;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Hashing;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.MediationResult;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterRegistry;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.MetaData;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A network adapter for Unity Ads.
 */
public class UnityAdsAdapter extends NetworkAdapter {

    /**
     * One entry per placement ID. The first fetch for an ID creates it, and nothing here removes
     * it. Later fetches and all listener callbacks for that ID share the same PlacementAd; a fetch
     * after a completed one gives it a new future.
     */
    private Map<String, PlacementAd> placementAds = new HashMap<>();

    /**
     * Empty until onInit adds types, and returned as is by getConfiguredAdTypeCapabilities.
     * Callers therefore see an empty set before onInit and see later additions afterwards.
     */
    private final EnumSet<Constants.AdType> configuredAdTypes = EnumSet.noneOf(Constants.AdType.class);

    @Override
    public boolean areCredentialsAvailable() {
        // True exactly when the game_id configuration value is non-empty, the same value that
        // onInit requires and onStart passes to the SDK.
        return !isConfigEmpty("game_id");
    }

    @Override
    public List<String> getActivities() {
        return Collections.singletonList("com.unity3d.services.ads.adunit.AdUnitActivity");
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return EnumSet.of(Constants.AdType.REWARDED, Constants.AdType.INTERSTITIAL);
    }

    @Override
    public EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities() {
        return configuredAdTypes;
    }

    @Override
    public List<String> getCredentialsInfo() {
        final String gameID = getConfiguration().getValue("game_id");
        // A missing game ID shows as "Game ID: null", since string concatenation turns null into
        // that text.
        return Collections.singletonList("Game ID: " + gameID);
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_unityads;
    }

    @Override
    public String getMarketingVersion() {
        return UnityAds.getVersion();
    }

    @Override
    public Network getNetwork() {
        return Network.UNITYADS;
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList(
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET"
        );
    }

    @Override
    protected boolean isAdapterStartAsync() {
        // onStart reports its outcome by setting adapterStarted to true or false.
        return true;
    }

    @Override
    public boolean isOnBoard() {
        return Hashing.isClassAvailable("com.unity3d.ads.UnityAds");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onInit() throws ConfigurationError {
        // The checks run in this order and stop at the first failure, so a missing Activity is
        // reported before any device or configuration problem.
        if (getContextReference().activity == null) {
            throw new ConfigurationError("Context is not an Activity. Please pass an Activity to FairBid.start to enable unity ads.");
        }

        if (!UnityAds.isSupported()) {
            throw new ConfigurationError("UnityAds is not supported on this device");
        }

        if (TextUtils.isEmpty(getConfiguration().getValue("game_id"))) {
            throw new ConfigurationError("UnityAds Game ID not found");
        }

        final AdapterRegistry adapterRegistry = getConfiguration().adapterRegistry;

        // Fails unless the registry has networks for the two types passed together; each type is
        // then checked alone to fill configuredAdTypes.
        if (!adapterRegistry.hasNetworks(Constants.AdType.REWARDED, Constants.AdType.INTERSTITIAL)) {
            throw new ConfigurationError("No placements for UnityAds");
        }

        if (adapterRegistry.hasNetworks(Constants.AdType.INTERSTITIAL)) {
            configuredAdTypes.add(Constants.AdType.INTERSTITIAL);
        }

        if (adapterRegistry.hasNetworks(Constants.AdType.REWARDED)) {
            configuredAdTypes.add(Constants.AdType.REWARDED);
        }
    }

    @Override
    protected void onStart() {
        // Stays false when there is no Activity. adapterStarted is set on both paths, so the start
        // outcome is always reported.
        boolean success = false;
        final Activity activity = getContextReference().activity;
        if (activity != null) {
            MediationMetaData mediationMetaData = new MediationMetaData(activity);
            // The mediation name and version are committed before initialize, so they are in place
            // when the SDK starts.
            mediationMetaData.setName("Heyzap");
            mediationMetaData.setVersion("2.1.0");
            mediationMetaData.commit();

            // One listener serves every placement; its callbacks find the PlacementAd by placement
            // ID.
            IUnityAdsListener unityAdsListener = new UnityAdsListener();

            UnityAds.initialize(activity, getConfiguration().getValue("game_id"), unityAdsListener, Hashing.isTestMode(activity));

            // For logging in/with this network
            UnityAds.setDebugMode(Logger.isEnabled());

            success = true;
        }

        adapterStarted.set(success);
    }

    @Override
    protected SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        final Constants.AdType adType = fetchOptions.getAdType();
        final String placementId = fetchOptions.getCustomPlacementId();
        // A null or empty ID fails right away with CONFIGURATION_ERROR and adds nothing to
        // placementAds.
        if (TextUtils.isEmpty(placementId)) {
            SettableFuture<DisplayableFetchResult> future = SettableFuture.create();
            future.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No placement found.")));
            return future;
        }

        PlacementAd placementAd;
        // The rewarded flag is fixed when the entry is created, so a later fetch of the same ID
        // with another ad type keeps the first fetch's flag.
        if (placementAds.containsKey(placementId)) {
            placementAd = placementAds.get(placementId);
            // A fill already handed out may have been shown: this fetch waits for the next one.
            if (placementAd.future.isDone()) {
                placementAd.future = SettableFuture.create();
            }
        } else {
            final SettableFuture<DisplayableFetchResult> placementAdFuture = SettableFuture.create();
            placementAd = new PlacementAd(placementId, placementAdFuture, adType == Constants.AdType.REWARDED);
            placementAds.put(placementId, placementAd);
        }

        // When the placement is ready now, the future is completed here; otherwise onUnityAdsReady
        // completes it later. All fetches made while it is pending get the same future.
        if (UnityAds.isReady(placementId)) {
            placementAd.future.set(new DisplayableFetchResult(placementAd));
        }

        return placementAd.future;
    }

    @Override
    public void setGdprConsent(int consent) {
        // 0 stores false and 1 stores true. Any other value stores nothing, but the metadata is
        // still committed.
        MetaData gdprMetaData = new MetaData(getContextReference().getApp());
        switch (consent) {
            case 0:
                gdprMetaData.set("gdpr.consent", false);
                break;
            case 1:
                gdprMetaData.set("gdpr.consent", true);
                break;
        }
        gdprMetaData.commit();
    }

    /**
     * Every callback except the error one ignores placement IDs that have no entry in
     * placementAds, that is, IDs never fetched.
     */
    private final class UnityAdsListener implements IUnityAdsListener {
        private boolean hasPlacement(String placementId) {
            return placementAds.containsKey(placementId);
        }

        @Override
        public final void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String error) {
            // Errors are only logged; they complete no pending fetch future.
            Logger.error("UnityAds error detected. Error name: " + unityAdsError.name() + ". Message: " + error);
        }

        @Override
        public final void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (hasPlacement(placementId)) {
                final PlacementAd placementAd = placementAds.get(placementId);
                // COMPLETED and SKIPPED set the reward outcome for rewarded entries and then reach
                // the close event below. ERROR sends a failed display event and returns without
                // closing. Any other state only closes. All of these act on the display made by
                // the latest show.
                switch (finishState) {
                    case COMPLETED:
                        if (placementAd.rewarded) {
                            placementAd.display.rewardListener.set(true);
                        }
                        break;
                    case SKIPPED:
                        if (placementAd.rewarded) {
                            placementAd.display.rewardListener.set(false);
                        }
                        break;
                    case ERROR:
                        placementAd.display.displayEventStream.sendEvent(new DisplayResult("Ad display failed."));
                        return;
                }
                // Close is signalled after the reward, so the reward outcome is already set when
                // the close arrives.
                placementAd.display.closeListener.set(true);
            }
        }

        @Override
        public final void onUnityAdsReady(String placementId) {
            if (hasPlacement(placementId)) {
                final PlacementAd placementAd = placementAds.get(placementId);
                // Completes whatever future the entry holds now; after a completed fetch, that is
                // the one created by the latest fetch.
                placementAd.future.set(new DisplayableFetchResult(placementAd));
            }
        }

        @Override
        public final void onUnityAdsStart(String placementId) {
            if (hasPlacement(placementId)) {
                final PlacementAd placementAd = placementAds.get(placementId);
                // SUCCESS is sent as the start event of the display made by the latest show.
                placementAd.display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
            }
        }
    }

    /**
     * Serves as both the cached ad and the displayable in its own fetch result. One instance per
     * placement ID is kept and reused across fetches and shows.
     */
    private final class PlacementAd implements CachedAd {
        final String placementId;
        SettableFuture<DisplayableFetchResult> future;
        /**
         * Replaced on every show; the listener's callbacks act only on the most recent display.
         */
        protected AdDisplay display;
        boolean rewarded;

        PlacementAd(String placementId, SettableFuture<DisplayableFetchResult> placementAdFuture, boolean rewarded) {
            this.placementId = placementId;
            this.future = placementAdFuture;
            this.rewarded = rewarded;
        }

        @Override
        public final void setExpiryListener(ExpiryListener expiryListener) {
        }

        @Override
        public final AdDisplay show(MediationRequest mediationRequest, MediationResult mediationResult, DisplayOptions displayOptions) {
            // Each show gets its own display, so events from an earlier show do not reach the new
            // caller.
            display = AdDisplay.newBuilder().build();

            final Activity activity = getContextReference().activity;
            // When the placement is not ready or there is no Activity, NOT_READY is sent and show
            // is not called. The display is returned either way.
            if (!UnityAds.isReady(placementId) || activity == null) {
                display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                Logger.error("UnityAds placement '" + placementId + "' is not ready to be shown");
            } else {
                UnityAds.show(activity, placementId);
            }
            return display;
        }
    }
}
