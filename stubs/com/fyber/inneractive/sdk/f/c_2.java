// Stand-in for the Inneractive (Fyber Marketplace) SDK's response source, as the tree names it (ad SDK, not in the tree):
// a() the headers, b() the body.
package com.fyber.inneractive.sdk.f;

import java.util.Map;

public interface c_2 {
    Map<String, String> a();

    StringBuffer b();
}
