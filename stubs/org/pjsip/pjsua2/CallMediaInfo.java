// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// One medium of a call.
package org.pjsip.pjsua2;

/**
 * Lacks pjsua2's direction and audio conference slot fields.
 */
public class CallMediaInfo {

    private final int index;
    private final pjmedia_type type;
    private final pjsua_call_media_status status;

    CallMediaInfo(int index, pjmedia_type type, pjsua_call_media_status status) {
        this.index = index;
        this.type = type;
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    public pjmedia_type getType() {
        return type;
    }

    public pjsua_call_media_status getStatus() {
        return status;
    }
}
