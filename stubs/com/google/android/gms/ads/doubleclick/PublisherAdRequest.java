// Stand-in for the Google Ad Manager (DoubleClick) publisher request builder: extras are accepted and go
// nowhere, as no ad server is asked.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

public final class PublisherAdRequest {

    public static final class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }
    }
}
