// Stand-in for the pjsua2 (PJSIP) SWIG API. There is no SIP stack and no network on this machine, so this
// package is a plain engine that lets the app's SIP code run: the library is created, initialised and
// started as the real one is; Account answers registrations itself and Call walks an outgoing call through
// CALLING, EARLY (ringing) and CONFIRMED, then DISCONNECTED on hangup, calling back the app's overrides
// (onRegState, onCallState, onCallMediaState) on this endpoint's worker thread after short delays. No
// sound is carried.
package org.pjsip.pjsua2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Endpoint {

    /** Delay between two steps of a registration or a call, in milliseconds. */
    static final long STEP_MS = 200;

    private static Endpoint instance;

    private final AudDevManager audDevManager = new AudDevManager();
    private ScheduledExecutorService worker;
    private boolean started;
    private int transportCount;
    private int callCount;

    /**
     * A second endpoint silently replaces the first in this stub, whereas pjsua2 raises an error
     * when an endpoint already exists.
     */
    public Endpoint() {
        synchronized (Endpoint.class) {
            instance = this;
        }
    }

    public static synchronized Endpoint instance() throws Exception {
        if (instance == null) {
            throw new Exception("pjsua2 endpoint does not exist");
        }
        return instance;
    }

    /** The started endpoint, which accounts and calls need. */
    static synchronized Endpoint running() throws Exception {
        if (instance == null || !instance.started) {
            throw new Exception("pjsua2 library is not started");
        }
        return instance;
    }

    public synchronized void libCreate() throws Exception {
        if (worker != null) {
            throw new Exception("pjsua2 library is already created");
        }
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "pjsua2-worker");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * The settings are ignored in this stub, whereas pjsua2 applies them to the library here.
     */
    public synchronized void libInit(EpConfig epConfig) throws Exception {
        checkCreated();
    }

    /** No socket is opened: the engine uses no network. Returns the transport's id. */
    public synchronized int transportCreate(pjsip_transport_type_e type, TransportConfig config) throws Exception {
        checkCreated();
        return transportCount++;
    }

    public synchronized void libStart() throws Exception {
        checkCreated();
        started = true;
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    synchronized int newCallId() {
        return callCount++;
    }

    /** Runs task on the worker thread after delayMs; a failure in the app's callback is printed. */
    synchronized ScheduledFuture<?> schedule(final Runnable task, long delayMs) {
        return worker.schedule(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    private void checkCreated() throws Exception {
        if (worker == null) {
            throw new Exception("pjsua2 library is not created");
        }
    }
}
