// Stand-in for the FairBid SDK's ExchangeFullscreenAd (ad SDK, not rebuilt): show() reports the
// ad displayed; it draws nothing.
package com.fyber.fairbid.exchange;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayOptions;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.MediationResult;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.networks.adapters.ExchangeAdapter;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;

/**
 * Drops the context and adapter it is given, keeps no expiry listener, and builds a fresh display
 * on each show call, already marked successful.
 */
public final class ExchangeFullscreenAd implements CachedAd {
    public final ExchangeAd exchangeAd;
    public final InneractiveFullscreenUnitController unitController;

    public ExchangeFullscreenAd(ContextReference contextReference, ExchangeAd exchangeAd, ExchangeAdapter adapter,
                                InneractiveFullscreenUnitController unitController) {
        this.exchangeAd = exchangeAd;
        this.unitController = unitController;
    }

    @Override
    public void setExpiryListener(ExpiryListener expiryListener) {
    }

    @Override
    public AdDisplay show(MediationRequest request, MediationResult result, DisplayOptions options) {
        AdDisplay display = AdDisplay.newBuilder().build();
        display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        display.adDisplayedListener.set(true);
        return display;
    }
}
