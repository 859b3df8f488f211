// Stand-in for the Inneractive (Fyber Marketplace) SDK's response parser, as the tree names it (ad SDK, not in the tree):
// a(source) takes the response, a(String) turns the markup into a parsed ad.
package com.fyber.inneractive.sdk.i;

import com.fyber.inneractive.sdk.f.c_2;

public class d_2 {
    protected c_2 source;

    public void a(c_2 source) {
        this.source = source;
    }

    public h a(String content) throws Exception {
        if (content == null) {
            throw new Exception("No ad content");
        }
        return new h(content);
    }
}
