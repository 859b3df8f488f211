// Stand-in for the Inneractive (Fyber Marketplace) SDK's click listener, as the tree names it (ad SDK, not in the tree).
package com.fyber.inneractive.sdk.f;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;

public interface a {
    void a(InneractiveAdRequest request);
}
