// Stand-in for the Facebook Audience Network native ad base type.
package com.facebook.ads;

public abstract class NativeAdBase extends LoadableAd {

    NativeAdBase(String placementId) {
        super(placementId);
    }
}
