// Stand-in for the FairBid SDK's VampAuctionResponse (ad SDK, not in the tree): the exchange ad
// in the form the Inneractive parser takes.
package com.fyber.fairbid.exchange;

import com.fyber.fairbid.auction.ExchangeRequestParams;
import com.fyber.inneractive.sdk.i.c_2;

import org.json.JSONObject;

import java.util.Map;

public final class VampAuctionResponse {
    public final c_2 contentType;
    public final String adContent;
    public final Map<String, String> headers;
    public final String responseId;
    public final ExchangeRequestParams requestParams;
    public final JSONObject auctionRequest;
    public final double price;

    public VampAuctionResponse(ExchangeAdData data) {
        contentType = new c_2(data.returnedAdType);
        adContent = data.markup;
        headers = data.headers;
        responseId = data.auction.optString("id", null);
        requestParams = data.requestParams;
        auctionRequest = data.auction;
        price = data.cpm;
    }
}
