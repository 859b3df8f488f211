// Stand-in for the Inneractive (Fyber Marketplace) SDK's InneractiveFullscreenUnitController (ad SDK, not in the tree):
// the fullscreen unit.
package com.fyber.inneractive.sdk.external;

public final class InneractiveFullscreenUnitController extends InneractiveUnitController<Object> {
}
