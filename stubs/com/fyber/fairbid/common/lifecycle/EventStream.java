// Stand-in for the FairBid SDK's EventStream (ad SDK, not in the tree): sends each event to its
// listeners on their executors; the first event also completes getFirstEventFuture().
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class EventStream<T> {

    public interface EventListener<T> {
        void onEvent(T event);
    }

    private final Map<EventListener<T>, Executor> listeners = new ConcurrentHashMap<>();
    private final SettableFuture<T> firstEvent = SettableFuture.create();

    public static <T> EventStream<T> create() {
        return new EventStream<>();
    }

    public void sendEvent(final T event) {
        firstEvent.set(event);
        for (Map.Entry<EventListener<T>, Executor> entry : listeners.entrySet()) {
            final EventListener<T> listener = entry.getKey();
            entry.getValue().execute(() -> listener.onEvent(event));
        }
    }

    public void addListener(EventListener<T> listener, Executor executor) {
        listeners.put(listener, executor);
    }

    public SettableFuture<T> getFirstEventFuture() {
        return firstEvent;
    }
}
