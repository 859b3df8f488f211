// Stand-in for the Inneractive (Fyber Marketplace) SDK's ad spot type, as the tree names it (ad SDK, not in the tree).
package com.fyber.inneractive.sdk.c;

public interface j {
}
