// Stand-in for the legacy Fyber SDK's AdRequestContext (ad SDK, not in the tree): type only.
package com.fyber.ads.internal;

public final class AdRequestContext {
}
