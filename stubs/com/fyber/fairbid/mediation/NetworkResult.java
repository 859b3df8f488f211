// Stand-in for the FairBid SDK's NetworkResult (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.mediation;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.display.FetchRequest;
import com.fyber.fairbid.mediation.display.NetworkModel;

public final class NetworkResult {
    public final FetchRequest request;
    public final FetchResult fetchResult;
    public final TrackingUrls trackingUrls;

    private NetworkResult(Builder builder) {
        request = builder.request;
        fetchResult = builder.fetchResult;
        trackingUrls = builder.trackingUrls;
    }

    public NetworkModel getNetwork() {
        return request.displayOptions.networkModel;
    }

    public static final class Builder {
        final FetchRequest request;
        final FetchResult fetchResult;
        TrackingUrls trackingUrls = TrackingUrls.DEFAULT;

        public Builder(FetchRequest request, FetchResult fetchResult) {
            this.request = request;
            this.fetchResult = fetchResult;
        }

        public Builder setTrackingUrls(TrackingUrls trackingUrls) {
            this.trackingUrls = trackingUrls;
            return this;
        }

        public NetworkResult build() {
            return new NetworkResult(this);
        }
    }
}
