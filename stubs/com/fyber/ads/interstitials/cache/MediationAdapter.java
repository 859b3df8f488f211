// Stand-in for the legacy Fyber SDK's MediationAdapter (ad SDK, not in the tree): type only.
package com.fyber.ads.interstitials.cache;

public interface MediationAdapter {
}
