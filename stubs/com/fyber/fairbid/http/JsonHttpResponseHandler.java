// Stand-in for the FairBid SDK's JsonHttpResponseHandler (ad SDK, not in the tree): the
// callbacks that APIClient calls; by default they only log.
package com.fyber.fairbid.http;

import com.fyber.fairbid.internal.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

public class JsonHttpResponseHandler {
    public Header[] headers;
    protected Header[] responseHeaders;

    public void setResponseHeaders(Header[] responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public String getCharset() {
        return "UTF-8";
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Logger.debug("HTTP " + statusCode);
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
        Logger.warn("HTTP " + statusCode + " - " + error);
    }

    public void onError(int statusCode, Throwable error) {
        Logger.warn("HTTP error " + statusCode + " - " + error);
    }
}
