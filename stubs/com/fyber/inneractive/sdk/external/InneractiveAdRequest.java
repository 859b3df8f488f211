// Stand-in for the Inneractive (Fyber Marketplace) SDK's InneractiveAdRequest (ad SDK, not in the tree): type only.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdRequest {
}
