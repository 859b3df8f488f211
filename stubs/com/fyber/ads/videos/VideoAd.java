// Stand-in for the legacy Fyber SDK's VideoAd (ad SDK, not in the tree): called members only.
package com.fyber.ads.videos;

import com.fyber.ads.AdContainer;
import com.fyber.ads.internal.AdRequestCallback;
import com.fyber.requesters.params.RequesterParams;

public final class VideoAd extends AdContainer {
    public final RequesterParams requestData;
    public final AdRequestCallback<?> callback;

    public VideoAd(RequesterParams requestData, AdRequestCallback<?> callback) {
        this.requestData = requestData;
        this.callback = callback;
    }
}
