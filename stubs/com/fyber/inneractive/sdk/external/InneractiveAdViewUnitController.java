// Stand-in for the Inneractive (Fyber Marketplace) SDK's InneractiveAdViewUnitController (ad SDK, not in the tree): the
// banner unit.
package com.fyber.inneractive.sdk.external;

import com.fyber.fairbid.exchange.ExchangeBannerListener;

public final class InneractiveAdViewUnitController extends InneractiveUnitController<ExchangeBannerListener> {
    public final boolean overlayOutside;

    public InneractiveAdViewUnitController(boolean overlayOutside) {
        this.overlayOutside = overlayOutside;
    }
}
