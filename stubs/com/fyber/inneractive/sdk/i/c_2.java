// Stand-in for the Inneractive (Fyber Marketplace) SDK's content type, as the tree names it (ad SDK, not in the tree).
package com.fyber.inneractive.sdk.i;

import com.fyber.inneractive.sdk.response.ReturnedAdType;

public final class c_2 {
    public final ReturnedAdType type;

    public c_2(ReturnedAdType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return String.valueOf(type);
    }
}
