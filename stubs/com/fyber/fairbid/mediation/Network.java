// Stand-in for the FairBid SDK's Network list (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.mediation;

public enum Network {
    FYBERMARKETPLACE("fyber_marketplace"), UNITYADS("unityads");

    private final String canonicalName;

    Network(String canonicalName) {
        this.canonicalName = canonicalName;
    }

    public String getCanonicalName() {
        return canonicalName;
    }
}
