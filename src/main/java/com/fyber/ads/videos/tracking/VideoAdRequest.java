/*
 * Video ad request that plugs into the base request flow by supplying a result builder for the
 * request context and a VideoAd container.
 */
package com.fyber.ads.videos.tracking;

import com.fyber.ads.AdContainer;
import com.fyber.ads.BaseAdRequest;
import com.fyber.ads.internal.AdRequestCallback;
import com.fyber.ads.internal.AdRequestContext;
import com.fyber.ads.videos.VideoAd;
import com.fyber.requesters.params.RequesterParams;
import com.fyber.results.AdBuilderFactory;
import com.fyber.results.AdResult;
import com.fyber.results.AdResultFactory;

import java.util.List;

public final class VideoAdRequest extends BaseAdRequest implements AdRequestCallback<Object> {

    public VideoAdRequest(RequesterParams requesterParams, List supportedMediationProviders) {
        super(requesterParams, supportedMediationProviders);
    }

	@Override
	protected final AdResultFactory.Builder<? extends AdResult, ? extends AdResultFactory.Builder<?, ?>> createResultBuilder(AdRequestContext
            adRequestContext) {
		// The builder is created from the request context alone and is returned as a raw type.
		return new AdBuilderFactory.Builder(adRequestContext);
	}

	@Override
	protected final AdContainer createAd() {
		// The container gets the request data, plus this request as its callback.
		return new VideoAd(getRequestData(), this);
	}
}
