/*
 * Bridges a mediation network's interstitial to two callers: the request flow, where requestAd
 * leads to reportSuccess or reportError on the inherited provider listener, and the display flow,
 * where showAd leads to shown, clicked and close callbacks on an InterstitialAdListener. The
 * display listener is held only from showAd until the first close call.
 */
package com.fyber.ads.interstitials.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.ads.interstitials.cache.InterstitialAdListener;
import com.fyber.exceptions.ProviderException;
import com.fyber.providers.ProviderConfig;
import com.fyber.providers.ProviderRequestListener;
import com.fyber.providers.ProviderRequester;
import com.fyber.providers.params.AdapterRequestParams;
import com.fyber.utils.FyberLogger;

import java.util.Map;

public abstract class InterstitialMediationAdapter<V extends ProviderConfig> extends ProviderRequester<Boolean, ProviderException> {

    private InterstitialAdListener listener;

    public InterstitialMediationAdapter(V providerConfig) {

    }

    public void showAd(Activity activity, InterstitialAdListener adListener) {
        // The listener is stored before startWithActivity so that a show or close reported from
        // inside that call still reaches it.
        this.listener = adListener;
        startWithActivity(activity);
    }

    protected abstract void startWithActivity(Activity activity);

    protected void closeWithReason(String zoneId, InterstitialAdCloseReason reason) {
        if (listener != null) {
            listener.onAdClosed(zoneId, reason);
            // Clearing the listener makes later show, click and close notifications no-ops, so one
            // showAd gives at most one close callback.
            listener = null;
        }
    }

    protected void closeWithError(String zoneId, String error) {
        closeWithEvent(zoneId, error, null);
    }
    
    public void close(String zoneId) {
        // With a null error, the listener receives onAdEvent with a null type and null data.
        closeWithError(zoneId, null);
    }

    protected void closeWithEvent(String zoneId, String summary, Map<String, String> data) {
        if (listener != null) {
            listener.onAdEvent(zoneId, summary, data);
        }
        listener = null;
    }

    protected void reportError(String error) {
        // The same text becomes both message and detail of the ProviderException.
        reportErrorWithDetail(error, error);
    }

    protected void reportErrorWithDetail(String error, String detail) {
        // The inherited listener is read into a local once, so the null check and the call use the
        // same reference.
        ProviderRequestListener<Boolean, ProviderException> requestListener = providerListener;
        if (requestListener != null) {
            requestListener.onFailure(new ProviderException(error, detail), adapterRequestParams);
        } else {
            FyberLogger.log("InterstitialMediationAdapter", "No provider request listener");
        }
    }

    protected void reportSuccess() {
        ProviderRequestListener<Boolean, ProviderException> requestListener = providerListener;
        if (requestListener != null) {
            requestListener.onSuccess(true, adapterRequestParams);
        } else {
            FyberLogger.log("InterstitialMediationAdapter", "No provider request listener");
        }
    }

    protected void notifyAdShown() {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    public void notifyAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void requestAd(Context context, AdapterRequestParams adapterRequestParams) {
        // The params are stored before startWithContext so that reportSuccess or reportError, even
        // if called from within it, pass them back to the listener.
        this.adapterRequestParams = adapterRequestParams;
        startWithContext(context);
    }

    protected abstract void startWithContext(Context context);
}
