// Stand-in for the FairBid SDK's DisplayOptions (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.display.NetworkModel;

/**
 * Carries only the ad type, placement name and network model, each copied from the builder at
 * build time.
 */
public final class DisplayOptions {
    private final Constants.AdType adType;
    public final String placementName;
    public final NetworkModel networkModel;

    private DisplayOptions(Builder builder) {
        adType = builder.adType;
        placementName = builder.placementName;
        networkModel = builder.networkModel;
    }

    public static Builder builder(Constants.AdType adType) {
        return new Builder(adType);
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public static final class Builder {
        final Constants.AdType adType;
        public String placementName;
        public NetworkModel networkModel;

        Builder(Constants.AdType adType) {
            this.adType = adType;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }
}
