// Stand-in for the FairBid SDK's ListenableFuture (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
