// Stand-in for the FairBid SDK's LoadedExchangeAd (ad SDK, not in the tree): a loaded exchange ad
// with its price and time to live.
package com.fyber.fairbid.exchange;

import com.fyber.fairbid.auction.ExchangeRequestParams;

public final class LoadedExchangeAd extends ExchangeAd {
    public final Object auctionRequest;
    public final String adContent;
    public final String responseId;
    public final double price;
    public final int ttlSeconds;
    public final ExchangeRequestParams requestParams;

    public LoadedExchangeAd(Object auctionRequest, String adContent, String responseId, double price,
                            int ttlSeconds, ExchangeRequestParams requestParams, Object adResponse) {
        super(adResponse);
        this.auctionRequest = auctionRequest;
        this.adContent = adContent;
        this.responseId = responseId;
        this.price = price;
        this.ttlSeconds = ttlSeconds;
        this.requestParams = requestParams;
    }
}
