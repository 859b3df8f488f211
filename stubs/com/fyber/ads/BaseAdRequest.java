// Stand-in for the legacy Fyber SDK's BaseAdRequest (ad SDK, not in the tree): called members only.
package com.fyber.ads;

import com.fyber.ads.internal.AdRequestContext;
import com.fyber.requesters.params.RequesterParams;
import com.fyber.results.AdResult;
import com.fyber.results.AdResultFactory;

import java.util.List;

public abstract class BaseAdRequest {
    private final RequesterParams requestData;
    protected final List supportedMediationProviders;

    public BaseAdRequest(RequesterParams requestData, List supportedMediationProviders) {
        this.requestData = requestData;
        this.supportedMediationProviders = supportedMediationProviders;
    }

    public RequesterParams getRequestData() {
        return requestData;
    }

    protected abstract AdResultFactory.Builder<? extends AdResult, ? extends AdResultFactory.Builder<?, ?>> createResultBuilder(AdRequestContext context);

    protected abstract AdContainer createAd();
}
