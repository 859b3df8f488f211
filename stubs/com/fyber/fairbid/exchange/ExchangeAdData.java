// Stand-in for the FairBid SDK's ExchangeAdData (ad SDK, not in the tree): the auction's winning
// exchange ad as the marketplace adapter receives it.
package com.fyber.fairbid.exchange;

import com.fyber.fairbid.auction.ExchangeRequestParams;
import com.fyber.inneractive.sdk.response.ReturnedAdType;

import org.json.JSONObject;

import java.util.Map;

public final class ExchangeAdData {
    public final JSONObject auction;
    public final double cpm;
    public final String markup;
    public final ReturnedAdType returnedAdType;
    public final Map<String, String> headers;
    public final ExchangeRequestParams requestParams;
    public final String auctionUrl;

    public ExchangeAdData(JSONObject auction, double cpm, String markup, ReturnedAdType returnedAdType,
                          Map<String, String> headers, ExchangeRequestParams requestParams, String auctionUrl) {
        this.auction = auction;
        this.cpm = cpm;
        this.markup = markup;
        this.returnedAdType = returnedAdType;
        this.headers = headers;
        this.requestParams = requestParams;
        this.auctionUrl = auctionUrl;
    }
}
