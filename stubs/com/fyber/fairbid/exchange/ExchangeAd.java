// Stand-in for the FairBid SDK's ExchangeAd (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.exchange;

public class ExchangeAd {
    public final Object adResponse;
    public com.fyber.inneractive.sdk.f.a clickListener;

    public ExchangeAd(Object adResponse) {
        this.adResponse = adResponse;
    }
}
