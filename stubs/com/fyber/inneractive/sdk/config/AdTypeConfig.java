// Stand-in for the Inneractive (Fyber Marketplace) SDK's AdTypeConfig (ad SDK, not in the tree): every ad type is supported.
package com.fyber.inneractive.sdk.config;

import com.fyber.inneractive.sdk.response.ReturnedAdType;

import java.util.EnumSet;
import java.util.Set;

public final class AdTypeConfig {
    private final Set<ReturnedAdType> supported = EnumSet.allOf(ReturnedAdType.class);

    public enum Holder {
        INSTANCE;

        private final AdTypeConfig config = new AdTypeConfig();

        public boolean isSupported(ReturnedAdType type) {
            return config.supported.contains(type);
        }
    }
}
