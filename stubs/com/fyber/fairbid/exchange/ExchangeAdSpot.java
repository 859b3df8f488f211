// Stand-in for the FairBid SDK's ExchangeAdSpot (ad SDK, not in the tree): an Inneractive ad spot
// made of a unit controller and an ad response.
package com.fyber.fairbid.exchange;

import com.fyber.inneractive.sdk.c.g;
import com.fyber.inneractive.sdk.c.j;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

public final class ExchangeAdSpot implements j {
    public final InneractiveUnitController<?> unitController;
    public final g adResponse;

    public ExchangeAdSpot(InneractiveUnitController<?> unitController, g adResponse) {
        this.unitController = unitController;
        this.adResponse = adResponse;
    }
}
