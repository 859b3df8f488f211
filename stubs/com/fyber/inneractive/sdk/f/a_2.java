// Stand-in for the Inneractive (Fyber Marketplace) SDK's response header names, as the tree names them (ad SDK, not in
// the tree).
package com.fyber.inneractive.sdk.f;

public enum a_2 {
    AD_TIMEOUT("X-Ad-Expiration");

    public final String v;

    a_2(String name) {
        v = name;
    }
}
