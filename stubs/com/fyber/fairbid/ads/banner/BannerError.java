// Stand-in for the FairBid SDK's BannerError (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.ads.banner;

import com.fyber.fairbid.ads.RequestFailure;

public interface BannerError {
    String getErrorMessage();

    RequestFailure getFailure();
}
