// Stand-in for the FairBid SDK's MediationManager (the FairBid core, not rebuilt): takes a
// placement request and logs it; no mediation runs behind it.
package com.fyber.fairbid.mediation;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;

public final class MediationManager {
    private static final MediationManager INSTANCE = new MediationManager();

    public static MediationManager getInstance() {
        return INSTANCE;
    }

    public void request(Constants.AdType adType, int placementId) {
        Logger.debug("MediationManager - request " + adType + " " + placementId);
    }
}
