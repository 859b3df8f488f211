// Stand-in for the FairBid SDK's Futures (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Futures {

    /** Reads the finished future and hands its value, or the exception get() throws, to onResult. */
    public abstract static class FutureCallback<V> implements Runnable {
        private final Future<V> future;

        public FutureCallback(Future<V> future) {
            this.future = future;
        }

        @Override
        public final void run() {
            V result = null;
            Exception exception = null;
            try {
                result = future.get();
            } catch (Exception e) {
                exception = e;
            }
            onResult(result, exception);
        }

        public abstract void onResult(V result, Exception exception);
    }

    /** A future that follows the given one, or fails with a TimeoutException once the time is up. */
    public static <V> SettableFuture<V> withTimeout(final SettableFuture<V> future, ScheduledExecutorService scheduler, long timeout, TimeUnit unit) {
        final SettableFuture<V> bounded = SettableFuture.create();
        future.addResultListener((result, error) -> {
            if (error == null) {
                bounded.set(result);
            } else {
                bounded.setException(error.getCause() != null ? error.getCause() : error);
            }
        }, Runnable::run);
        scheduler.schedule(() -> bounded.setException(new TimeoutException("Timed out after " + timeout + " " + unit)), timeout, unit);
        return bounded;
    }
}
