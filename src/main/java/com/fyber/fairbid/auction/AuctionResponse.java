/*
 * Holds one auction reply: the response headers converted to a map by HeaderUtils, plus the parsed
 * JSON body, as package-visible fields.
 */
package com.fyber.fairbid.auction;

import com.fyber.fairbid.http.HeaderUtils;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public final class AuctionResponse {
    final Map<String, String> headers;
    final JSONObject body;

    public AuctionResponse(Header[] headers, JSONObject body) {
        this.headers = HeaderUtils.toMap(headers);
        this.body = body;
    }
}
