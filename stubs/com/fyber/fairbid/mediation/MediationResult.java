// Stand-in for the FairBid SDK's MediationResult (ad SDK, not in the tree): type only.
package com.fyber.fairbid.mediation;

public final class MediationResult {
}
