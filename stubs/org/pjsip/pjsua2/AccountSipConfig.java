// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// An account's SIP settings: its credentials.
package org.pjsip.pjsua2;

public class AccountSipConfig {

    private final AuthCredInfoVector authCreds = new AuthCredInfoVector();

    public AuthCredInfoVector getAuthCreds() {
        return authCreds;
    }
}
