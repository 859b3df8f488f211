// Stand-in for the FairBid SDK's PMNAd (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.sdk.ads;

import java.util.Map;

public final class PMNAd {
    public String pmnId;
    public String markup;
    public double price;
    public String contentId;
    public String sessionId;
    public String returnedAdType;
    public Map<String, String> networkData;

    @Override
    public String toString() {
        return "PMNAd{" + pmnId + ", price " + price + ", content " + contentId + "}";
    }
}
