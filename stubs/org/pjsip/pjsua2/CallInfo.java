// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// A snapshot of a call, as Call.getInfo() takes it.
package org.pjsip.pjsua2;

/**
 * Holds only id, state, reason and media; pjsua2's CallInfo also gives remote URI, role and
 * durations.
 */
public class CallInfo {

    private final int id;
    private final pjsip_inv_state state;
    private final String lastReason;
    private final CallMediaInfoVector media = new CallMediaInfoVector();

    CallInfo(int id, pjsip_inv_state state, String lastReason, boolean audioActive) {
        this.id = id;
        this.state = state;
        this.lastReason = lastReason;
        if (audioActive) {
            media.add(new CallMediaInfo(0, pjmedia_type.PJMEDIA_TYPE_AUDIO, pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE));
        }
    }

    public int getId() {
        return id;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    /** The state's name, e.g. "CALLING" or "CONFIRMED". */
    public String getStateText() {
        return state.name().substring("PJSIP_INV_STATE_".length());
    }

    public String getLastReason() {
        return lastReason;
    }

    public CallMediaInfoVector getMedia() {
        return media;
    }
}
