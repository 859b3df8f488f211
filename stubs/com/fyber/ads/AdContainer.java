// Stand-in for the legacy Fyber SDK's AdContainer (ad SDK, not in the tree): type only.
package com.fyber.ads;

public abstract class AdContainer {
}
