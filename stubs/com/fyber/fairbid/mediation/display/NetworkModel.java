// Stand-in for the FairBid SDK's NetworkModel (ad SDK, not in the tree): one network of a
// placement's waterfall; called members only.
package com.fyber.fairbid.mediation.display;

import java.util.List;
import java.util.Map;

public final class NetworkModel {
    public final String name;
    public final boolean cacheable;
    public final String instanceId;
    public final Map<String, ?> instanceData;
    public long fetchTimeoutMillis = 10_000;

    public NetworkModel(String name, int id, boolean cacheable, int adUnitId, String instanceId,
                        List<?> segments, Map<String, ?> instanceData) {
        this.name = name;
        this.cacheable = cacheable;
        this.instanceId = instanceId;
        this.instanceData = instanceData;
    }

    @Override
    public String toString() {
        return name + "/" + instanceId;
    }
}
