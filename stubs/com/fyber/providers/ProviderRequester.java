// Stand-in for the legacy Fyber SDK's ProviderRequester (ad SDK, not in the tree): called members only.
package com.fyber.providers;

import android.content.Context;

import com.fyber.providers.params.AdapterRequestParams;

public abstract class ProviderRequester<V, E> {
    protected ProviderRequestListener<V, E> providerListener;
    protected AdapterRequestParams adapterRequestParams;

    public abstract void requestAd(Context context, AdapterRequestParams adapterRequestParams);
}
