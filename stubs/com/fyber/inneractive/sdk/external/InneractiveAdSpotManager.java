// Stand-in for the Inneractive (Fyber Marketplace) SDK's InneractiveAdSpotManager (ad SDK, not in the tree): the bound
// ad spots.
package com.fyber.inneractive.sdk.external;

import com.fyber.inneractive.sdk.c.j;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InneractiveAdSpotManager {
    private static final InneractiveAdSpotManager INSTANCE = new InneractiveAdSpotManager();
    private final List<j> spots = new CopyOnWriteArrayList<>();

    public static InneractiveAdSpotManager get() {
        return INSTANCE;
    }

    public void bindSpot(j spot) {
        spots.add(spot);
    }
}
