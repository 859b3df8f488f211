// Stand-in for the FairBid SDK's AdapterPool (ad SDK, not in the tree): the adapters by name.
package com.fyber.fairbid.mediation.adapter;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdapterPool {
    private final Map<String, NetworkAdapter> adapters = new ConcurrentHashMap<>();

    public AdapterPool(NetworkAdapter... networkAdapters) {
        for (NetworkAdapter adapter : networkAdapters) {
            adapters.put(adapter.getCanonicalName(), adapter);
        }
    }

    public NetworkAdapter getAdapter(String name) {
        return adapters.get(name);
    }
}
