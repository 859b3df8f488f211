// Stand-in for the FairBid SDK's NetworkAdapter base (ad SDK, not in the tree): start() runs
// onInit and onStart once; fetch() runs performNetworkFetch and keeps the last result per ad type.
package com.fyber.fairbid.mediation.abstr;

import android.text.TextUtils;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayOptions;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.adapter.AdapterRegistry;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public abstract class NetworkAdapter {

    public static class ConfigurationError extends Exception {
        public ConfigurationError(String message) {
            super(message);
        }
    }

    /** The network's settings from the SDK configuration (such as "game_id"). */
    public static final class AdapterConfiguration {
        public final Map<String, String> values = new HashMap<>();
        public AdapterRegistry adapterRegistry = AdapterRegistry.instance;

        public String getValue(String key) {
            return values.get(key);
        }
    }

    private final Map<Constants.AdType, FetchResult> lastResults = new ConcurrentHashMap<>();
    private ContextReference contextReference;
    private AdapterConfiguration configuration;
    private boolean startRequested;
    protected ExecutorService uiThreadExecutorService;
    protected ExecutorService executorService;
    protected final SettableFuture<Boolean> adapterStarted = SettableFuture.create();

    /** What the SDK hands every adapter before it is started. */
    public final void init(ContextReference contextReference, AdapterConfiguration configuration,
                           ExecutorService uiThreadExecutorService, ExecutorService executorService) {
        this.contextReference = contextReference;
        this.configuration = configuration;
        this.uiThreadExecutorService = uiThreadExecutorService;
        this.executorService = executorService;
    }

    public final String getCanonicalName() {
        return getNetwork().getCanonicalName();
    }

    public final ContextReference getContextReference() {
        return contextReference;
    }

    public final AdapterConfiguration getConfiguration() {
        return configuration;
    }

    public final boolean isConfigEmpty(String key) {
        return TextUtils.isEmpty(configuration.getValue(key));
    }

    public final synchronized SettableFuture<Boolean> start() {
        if (!startRequested) {
            startRequested = true;
            try {
                onInit();
                onStart();
                if (!isAdapterStartAsync()) {
                    adapterStarted.set(true);
                }
            } catch (ConfigurationError e) {
                adapterStarted.setException(e);
            }
        }
        return adapterStarted;
    }

    public final SettableFuture<FetchResult> fetch(final FetchOptions options) {
        final SettableFuture<FetchResult> future = SettableFuture.create();
        performNetworkFetch(options).addResultListener((result, error) -> {
            if (result != null) {
                lastResults.put(options.getAdType(), result);
                future.set(result);
            } else {
                future.setException(error.getCause() != null ? error.getCause() : error);
            }
        }, Runnable::run);
        return future;
    }

    public final FetchFailure getLastFetchFailure(DisplayOptions options) {
        FetchResult result = lastResults.get(options.getAdType());
        return result == null ? null : result.getFetchFailure();
    }

    public final boolean isReady(DisplayOptions options) {
        FetchResult result = lastResults.get(options.getAdType());
        return result != null && result.success;
    }

    protected boolean isAdapterStartAsync() {
        return false;
    }

    /** Whether an expired ad of this network is fetched again. */
    protected boolean shouldRefetchOnExpire(CachedAd cachedAd) {
        return true;
    }

    public abstract boolean areCredentialsAvailable();

    public abstract List<String> getActivities();

    public abstract EnumSet<Constants.AdType> getAllAdTypeCapabilities();

    public abstract EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities();

    public abstract List<String> getCredentialsInfo();

    public abstract int getIconResource();

    public abstract String getMarketingVersion();

    public abstract Network getNetwork();

    public abstract List<String> getPermissions();

    public abstract boolean isOnBoard();

    public abstract boolean onBackPressed();

    public abstract void onInit() throws ConfigurationError;

    protected abstract void onStart();

    protected abstract SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions options);

    public abstract void setGdprConsent(int gdprConsent);
}
