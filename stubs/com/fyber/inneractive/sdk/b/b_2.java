// Stand-in for the Inneractive (Fyber Marketplace) SDK's parser and loader factory, as the tree names it (ad SDK, not in
// the tree): b_2.a_2.a.a(type) gives the parser and .b(type) the loader for a content type.
package com.fyber.inneractive.sdk.b;

import com.fyber.inneractive.sdk.i.c_2;
import com.fyber.inneractive.sdk.i.d_2;
import com.fyber.inneractive.sdk.response.ReturnedAdType;

public final class b_2 {
    public static final class a_2 {
        public static final a_2 a = new a_2();

        public d_2 a(c_2 contentType) {
            return new d_2();
        }

        /** A loader for markup; a programmatic (PMN) response has none. */
        public com.fyber.inneractive.sdk.d.a_2 b(c_2 contentType) {
            return contentType.type == ReturnedAdType.RETURNED_ADTYPE_PMN ? null : new com.fyber.inneractive.sdk.d.a_2();
        }
    }
}
