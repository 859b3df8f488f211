// Stand-in for the Inneractive (Fyber Marketplace) SDK's ad loader, as the tree names it (ad SDK, not in the tree): it
// takes the parsed markup as the loaded ad and calls back at once.
package com.fyber.inneractive.sdk.d;

import android.content.Context;

import com.fyber.inneractive.sdk.c.g;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.i.h;

public final class a_2 {
    public interface a_3 {
        void a();

        void a(InneractiveErrorCode errorCode);
    }

    private g loaded;

    public void a(Context context, h parsedAd, a_3 listener) {
        loaded = new g(parsedAd.content);
        listener.a();
    }

    public g c() {
        return loaded;
    }
}
