// Stand-in for the legacy Fyber SDK's AdRequestCallback (ad SDK, not in the tree): type only.
package com.fyber.ads.internal;

public interface AdRequestCallback<T> {
}
