// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// An account's NAT settings: no network is used here, so ICE changes nothing.
package org.pjsip.pjsua2;

public class AccountNatConfig {

    public void setIceEnabled(boolean iceEnabled) {
    }
}
