// Stand-in for the legacy Fyber SDK's Configuration (ad SDK, not in the tree): type only.
package com.fyber.config;

public final class Configuration {
}
