// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// An account's registration settings.
package org.pjsip.pjsua2;

public class AccountRegConfig {

    private String registrarUri = "";

    public void setRegistrarUri(String registrarUri) {
        this.registrarUri = registrarUri;
    }

    public String getRegistrarUri() {
        return registrarUri;
    }
}
