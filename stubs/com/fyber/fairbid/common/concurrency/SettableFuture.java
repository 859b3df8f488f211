// Stand-in for the FairBid SDK's SettableFuture (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.Executor;

public final class SettableFuture<V> extends AbstractFuture<V> {

    /** Receives the value, or null and the exception that get() throws. */
    public interface ResultCallback<V> {
        void onResult(V result, Throwable error);
    }

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    public void addResultListener(final ResultCallback<V> callback, Executor executor) {
        addListener(() -> {
            V result = null;
            Throwable error = null;
            try {
                result = get();
            } catch (Exception e) {
                error = e;
            }
            callback.onResult(result, error);
        }, executor);
    }
}
