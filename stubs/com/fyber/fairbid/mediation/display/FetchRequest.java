// Stand-in for the FairBid SDK's FetchRequest (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.mediation.display;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.DisplayOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

public final class FetchRequest {
    public final SettableFuture<FetchResult> fetchFuture;
    public final NetworkAdapter adapter;
    public final DisplayOptions displayOptions;
    public boolean skipped;
    public String skipReason;

    public FetchRequest(SettableFuture<FetchResult> fetchFuture, NetworkAdapter adapter, DisplayOptions displayOptions) {
        this.fetchFuture = fetchFuture;
        this.adapter = adapter;
        this.displayOptions = displayOptions;
    }

    public void skip(String reason) {
        skipped = true;
        skipReason = reason;
    }
}
