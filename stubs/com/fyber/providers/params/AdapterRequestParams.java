// Stand-in for the legacy Fyber SDK's AdapterRequestParams (ad SDK, not in the tree): type only.
package com.fyber.providers.params;

public final class AdapterRequestParams {
}
