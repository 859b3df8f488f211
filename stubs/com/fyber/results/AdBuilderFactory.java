// Stand-in for the legacy Fyber SDK's AdBuilderFactory (ad SDK, not in the tree): called members only.
package com.fyber.results;

import com.fyber.ads.internal.AdRequestContext;

public final class AdBuilderFactory {
    public static final class Builder extends AdResultFactory.Builder<AdResult, Builder> {
        public final AdRequestContext context;

        public Builder(AdRequestContext context) {
            this.context = context;
        }
    }
}
