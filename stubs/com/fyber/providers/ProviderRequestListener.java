// Stand-in for the legacy Fyber SDK's ProviderRequestListener (ad SDK, not in the tree).
package com.fyber.providers;

import com.fyber.providers.params.AdapterRequestParams;

public interface ProviderRequestListener<V, E> {
    void onSuccess(V result, AdapterRequestParams params);

    void onFailure(E error, AdapterRequestParams params);
}
