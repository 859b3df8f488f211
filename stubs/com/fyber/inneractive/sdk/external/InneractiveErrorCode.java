// Stand-in for the Inneractive (Fyber Marketplace) SDK's InneractiveErrorCode (ad SDK, not in the tree).
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL, ERROR_LOADING_AD, UNSPECIFIED
}
