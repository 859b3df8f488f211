// Stand-in for the FairBid SDK's PMNNetworkAdapter (ad SDK, not in the tree): an adapter for a
// network that bids in the auction.
package com.fyber.fairbid.mediation.pmn;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;

public abstract class PMNNetworkAdapter extends NetworkAdapter {
    public abstract PMNNetworkInfo getPmnNetworkInfo(NetworkModel networkModel, Constants.AdType adType);
}
