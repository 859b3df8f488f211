// Stand-in for the FairBid SDK's FetchOptions (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.common.lifecycle;

import android.view.ViewGroup;

import com.fyber.fairbid.exchange.ExchangeAdData;
import com.fyber.fairbid.exchange.VampAuctionResponse;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.sdk.ads.RichMediaMemoryCacheListener;

/**
 * Copies the builder's fields once at build; getCustomPlacementId returns the network instance id,
 * getVampAuctionResponse wraps the exchange data in a new object on each call, and the exchange
 * banner options start with a null container until something sets it.
 */
public final class FetchOptions {
    public final String networkName;
    private final Constants.AdType adType;
    public final String networkInstanceId;
    public final boolean isAuctionFetch;
    public final ExchangeAdData exchangeAdData;
    public final String placementName;
    public final RichMediaMemoryCacheListener memoryCacheListener;
    public final PMNAd pmnAd;
    private final ExchangeBannerOptions exchangeBannerOptions = new ExchangeBannerOptions();

    private FetchOptions(Builder builder) {
        networkName = builder.networkName;
        adType = builder.adType;
        networkInstanceId = builder.networkInstanceId;
        isAuctionFetch = builder.isAuctionFetch;
        exchangeAdData = builder.exchangeAdData;
        placementName = builder.placementName;
        memoryCacheListener = builder.memoryCacheListener;
        pmnAd = builder.pmnAd;
    }

    public static Builder builder(String networkName, Constants.AdType adType) {
        return new Builder(networkName, adType);
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    /** The exchange response this fetch carries, or null for a fetch that is not an exchange one. */
    public VampAuctionResponse getVampAuctionResponse() {
        return exchangeAdData == null ? null : new VampAuctionResponse(exchangeAdData);
    }

    public ExchangeBannerOptions getExchangeBannerOptions() {
        return exchangeBannerOptions;
    }

    public String getCustomPlacementId() {
        return networkInstanceId;
    }

    @Override
    public String toString() {
        return "FetchOptions{" + networkName + ", " + adType + ", " + placementName + "}";
    }

    /** Where a banner goes; the host's banner view sets the container. */
    public static final class ExchangeBannerOptions {
        public ViewGroup container;
    }

    public static final class Builder {
        final String networkName;
        final Constants.AdType adType;
        public String networkInstanceId;
        public boolean isAuctionFetch;
        public ExchangeAdData exchangeAdData;
        public String placementName;
        public RichMediaMemoryCacheListener memoryCacheListener;
        public PMNAd pmnAd;

        Builder(String networkName, Constants.AdType adType) {
            this.networkName = networkName;
            this.adType = adType;
        }

        public FetchOptions build() {
            return new FetchOptions(this);
        }
    }
}
