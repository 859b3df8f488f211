// Stand-in for the legacy Fyber SDK's RequesterParams (ad SDK, not in the tree): type only.
package com.fyber.requesters.params;

public final class RequesterParams {
}
