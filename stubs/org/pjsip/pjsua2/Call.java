// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// A call. makeCall walks it on the worker thread through CALLING, EARLY (180 Ringing) and CONFIRMED
// (200 OK, with one active audio medium), one step every Endpoint.STEP_MS, calling onCallState at each step
// and onCallMediaState when the audio starts; the far end never hangs up. If the account has no credential,
// the proxy refuses the call (401) right after CALLING. hangup ends it in DISCONNECTED (487 before the
// answer, 200 after). DTMF digits sent are kept (getDtmfDigits) since there is no far end to hear them.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public class Call {

    private final Account account;
    private final List<ScheduledFuture<?>> pending = new ArrayList<>();
    private final StringBuilder dtmfDigits = new StringBuilder();
    private int id;
    private pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private String lastReason = "";
    private String remoteUri = "";
    private long confirmedAt;
    private boolean deleted;

    public Call(Account account, int callId) {
        this.account = account;
        this.id = callId;
    }

    public synchronized int getId() {
        return id;
    }

    public synchronized CallInfo getInfo() throws Exception {
        checkMade();
        return new CallInfo(id, state, lastReason, isAudioActive());
    }

    /**
     * The CallOpParam is ignored here; pjsua2 takes the call's options and headers from it.
     */
    public synchronized void makeCall(String dstUri, CallOpParam prm) throws Exception {
        Endpoint endpoint = Endpoint.running();
        if (id >= 0 || deleted) {
            throw new Exception("call already made");
        }
        if (account == null || !account.isValid()) {
            throw new Exception("invalid account");
        }
        // Only a SIP or SIPS URI with a user part is accepted here, unlike pjsua2, which also
        // takes a URI such as sip:host.
        if (dstUri == null || !dstUri.matches("sips?:[^@]+@.+")) {
            throw new Exception("invalid SIP URI: " + dstUri);
        }
        id = endpoint.newCallId();
        remoteUri = dstUri;
        step(endpoint, 0, pjsip_inv_state.PJSIP_INV_STATE_CALLING, null, "");
        if (account.hasCredentials()) {
            step(endpoint, Endpoint.STEP_MS, pjsip_inv_state.PJSIP_INV_STATE_EARLY, pjsip_status_code.PJSIP_SC_RINGING, null);
            step(endpoint, 2 * Endpoint.STEP_MS, pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, pjsip_status_code.PJSIP_SC_OK, null);
        } else {
            step(endpoint, Endpoint.STEP_MS, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, pjsip_status_code.PJSIP_SC_UNAUTHORIZED, null);
        }
    }

    /**
     * The CallOpParam is ignored, so a status code set in it has no effect; pjsua2 answers with
     * the code the parameter holds.
     */
    public synchronized void hangup(CallOpParam prm) throws Exception {
        checkMade();
        if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            throw new Exception("call already disconnected");
        }
        cancelPending();
        if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            step(Endpoint.running(), 0, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, pjsip_status_code.PJSIP_SC_OK, "Normal call clearing");
        } else {
            step(Endpoint.running(), 0, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED, null);
        }
    }

    public synchronized void dialDtmf(String digits) throws Exception {
        checkMade();
        if (!isAudioActive()) {
            throw new Exception("call has no active audio");
        }
        dtmfDigits.append(digits);
    }

    /** The DTMF digits sent on this call so far (the stand-in's record, for tests). */
    public synchronized String getDtmfDigits() {
        return dtmfDigits.toString();
    }

    public synchronized AudioMedia getAudioMedia(int mediaIndex) throws Exception {
        if (!isAudioActive() || mediaIndex != 0) {
            throw new Exception("no active audio medium " + mediaIndex);
        }
        return new AudioMedia();
    }

    /**
     * Gives only id, state, peer, connected time and audio state; pjsua2's dump holds the full
     * call and media statistics.
     */
    public synchronized String dump(boolean withMedia, String indent) throws Exception {
        checkMade();
        StringBuilder dump = new StringBuilder()
                .append("Call ").append(id).append(' ').append(state.name()).append(" to ").append(remoteUri);
        if (isAudioActive()) {
            dump.append('\n').append(indent).append("connected ")
                    .append((System.currentTimeMillis() - confirmedAt) / 1000).append(" s");
        }
        if (withMedia) {
            dump.append('\n').append(indent).append("audio: ").append(isAudioActive() ? "active" : "none");
        }
        return dump.toString();
    }

    /** Frees the call; it reports nothing more. */
    public synchronized void delete() {
        deleted = true;
        cancelPending();
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    /** Moves the call to next after delayMs on the worker; reason null means the code's own phrase. */
    private void step(Endpoint endpoint, long delayMs, final pjsip_inv_state next, final pjsip_status_code code, final String reason) {
        pending.add(endpoint.schedule(() -> enter(next, code, reason), delayMs));
    }

    private void enter(pjsip_inv_state next, pjsip_status_code code, String reason) {
        synchronized (this) {
            if (deleted || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                return;
            }
            state = next;
            lastReason = reason != null ? reason : code.reason();
            if (next == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
                confirmedAt = System.currentTimeMillis();
            }
        }
        onCallState(new OnCallStateParam());
        if (next == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            onCallMediaState(new OnCallMediaStateParam());
        }
    }

    private boolean isAudioActive() {
        return state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
    }

    private void cancelPending() {
        for (ScheduledFuture<?> future : pending) {
            future.cancel(false);
        }
        pending.clear();
    }

    private void checkMade() throws Exception {
        if (id < 0 || deleted) {
            throw new Exception("invalid call");
        }
    }
}
