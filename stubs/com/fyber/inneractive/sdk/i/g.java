// Stand-in for the Inneractive (Fyber Marketplace) SDK's native response parser, as the tree names it (ad SDK, not in
// the tree).
package com.fyber.inneractive.sdk.i;

public final class g extends d_2 {
    public boolean c = true;
}
