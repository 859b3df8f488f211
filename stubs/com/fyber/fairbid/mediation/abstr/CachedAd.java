// Stand-in for the FairBid SDK's CachedAd (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.mediation.abstr;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayOptions;
import com.fyber.fairbid.mediation.MediationResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

public interface CachedAd {
    interface ExpiryListener {
    }

    void setExpiryListener(ExpiryListener expiryListener);

    AdDisplay show(MediationRequest request, MediationResult result, DisplayOptions options);
}
