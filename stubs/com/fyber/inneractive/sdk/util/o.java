// Stand-in for the Inneractive (Fyber Marketplace) SDK's reference helper, as the tree names it (ad SDK, not in the tree).
package com.fyber.inneractive.sdk.util;

import java.lang.ref.Reference;

public final class o {
    /** The referent, or null when the reference or its referent is gone. */
    public static <T> T a(Reference<T> reference) {
        return reference == null ? null : reference.get();
    }
}
