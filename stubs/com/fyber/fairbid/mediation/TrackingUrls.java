// Stand-in for the FairBid SDK's TrackingUrls (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.mediation;

import org.json.JSONObject;

public final class TrackingUrls {
    public static final TrackingUrls DEFAULT = new TrackingUrls(null, null, null);

    public final String impressionUrl;
    public final String clickUrl;
    public final String completionUrl;

    public TrackingUrls(String impressionUrl, String clickUrl, String completionUrl) {
        this.impressionUrl = impressionUrl;
        this.clickUrl = clickUrl;
        this.completionUrl = completionUrl;
    }

    /** Reads the "impression", "click" and "completion" URLs; a missing one stays null. */
    public static TrackingUrls fromJson(JSONObject json) {
        return new TrackingUrls(json.optString("impression", null), json.optString("click", null),
                json.optString("completion", null));
    }
}
