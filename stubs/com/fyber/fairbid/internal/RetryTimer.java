// Stand-in for the FairBid SDK's RetryTimer (ad SDK, not in the tree): runs a task after the
// next backoff step; reset() cancels it and starts the steps again.
package com.fyber.fairbid.internal;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RetryTimer {

    public static final class Backoff {
        final long[] steps;
        final TimeUnit unit;

        public Backoff(long[] steps, TimeUnit unit) {
            this.steps = steps;
            this.unit = unit;
        }
    }

    private final Runnable task;
    private final Backoff backoff;
    private final ScheduledExecutorService scheduler;
    private int step;
    private ScheduledFuture<?> pending;
    public volatile boolean scheduled;

    public RetryTimer(Runnable task, Backoff backoff, ScheduledExecutorService scheduler) {
        this.task = task;
        this.backoff = backoff;
        this.scheduler = scheduler;
    }

    public synchronized void schedule() {
        long delay = backoff.steps[Math.min(step, backoff.steps.length - 1)];
        step++;
        scheduled = true;
        pending = scheduler.schedule(() -> {
            scheduled = false;
            task.run();
        }, delay, backoff.unit);
    }

    public synchronized void cancel() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
        scheduled = false;
    }

    public synchronized void reset() {
        cancel();
        step = 0;
    }
}
