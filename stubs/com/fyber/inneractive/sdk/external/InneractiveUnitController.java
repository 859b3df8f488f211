// Stand-in for the Inneractive (Fyber Marketplace) SDK's InneractiveUnitController (ad SDK, not in the tree): holds the
// ad spot and the events listener of an ad unit.
package com.fyber.inneractive.sdk.external;

import com.fyber.inneractive.sdk.c.j;

public abstract class InneractiveUnitController<L> {
    protected j adSpot;
    protected L eventsListener;

    public void setAdSpot(j adSpot) {
        this.adSpot = adSpot;
    }

    public void setEventsListener(L eventsListener) {
        this.eventsListener = eventsListener;
    }
}
