// Stand-in for the legacy Fyber SDK's AdResult (ad SDK, not in the tree): type only.
package com.fyber.results;

public class AdResult {
}
