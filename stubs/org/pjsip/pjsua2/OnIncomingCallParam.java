// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// What Account.onIncomingCall is told. No network is used here, so no call ever comes in.
package org.pjsip.pjsua2;

public class OnIncomingCallParam {

    /**
     * Never assigned here, so it is always 0; in pjsua2 it holds the incoming call's id.
     */
    private int callId;

    public int getCallId() {
        return callId;
    }
}
