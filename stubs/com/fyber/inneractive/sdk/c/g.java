// Stand-in for the Inneractive (Fyber Marketplace) SDK's ad response type, as the tree names it (ad SDK, not in the
// tree): the markup of a loaded ad.
package com.fyber.inneractive.sdk.c;

public final class g {
    public final String content;

    public g(String content) {
        this.content = content;
    }
}
