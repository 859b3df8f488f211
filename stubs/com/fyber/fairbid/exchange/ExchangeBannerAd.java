// Stand-in for the FairBid SDK's ExchangeBannerAd (ad SDK, not rebuilt): a banner that reports
// itself displayed once loaded; it draws nothing.
package com.fyber.fairbid.exchange;

import android.view.ViewGroup;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayOptions;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.MediationResult;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;

import java.lang.ref.WeakReference;

/**
 * Stores the adapter, container and context without using them; load sends the success event and
 * marks the shared display shown, show just returns that display, and setExpiryListener drops its
 * listener.
 */
public final class ExchangeBannerAd implements CachedAd {
    public final AdDisplay adDisplay = AdDisplay.newBuilder().build();
    public final WeakReference<NetworkAdapter> adapterReference;
    public final ViewGroup container;
    public final ContextReference contextReference;
    public boolean destroyed = true;
    public ExchangeAd exchangeAd;
    public InneractiveAdViewUnitController unitController;
    public ExchangeBannerListener eventsListener;

    public ExchangeBannerAd(NetworkAdapter adapter, ViewGroup container, ContextReference contextReference) {
        this.adapterReference = new WeakReference<>(adapter);
        this.container = container;
        this.contextReference = contextReference;
    }

    public void load() {
        adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
        adDisplay.adDisplayedListener.set(true);
    }

    @Override
    public void setExpiryListener(ExpiryListener expiryListener) {
    }

    @Override
    public AdDisplay show(MediationRequest request, MediationResult result, DisplayOptions options) {
        return adDisplay;
    }
}
