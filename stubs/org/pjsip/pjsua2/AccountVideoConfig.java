// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// An account's video settings: the stand-in engine carries no video, so they change nothing.
package org.pjsip.pjsua2;

public class AccountVideoConfig {

    public void setAutoTransmitOutgoing(boolean autoTransmitOutgoing) {
    }

    public void setAutoShowIncoming(boolean autoShowIncoming) {
    }
}
