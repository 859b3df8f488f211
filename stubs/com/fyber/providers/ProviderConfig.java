// Stand-in for the legacy Fyber SDK's ProviderConfig (ad SDK, not in the tree): type only.
package com.fyber.providers;

public interface ProviderConfig {
}
