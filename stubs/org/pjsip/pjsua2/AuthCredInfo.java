// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// A digest credential of an account.
package org.pjsip.pjsua2;

public class AuthCredInfo {

    private final String username;
    private final String data;

    /** Only the user name and secret matter to the stand-in registrar. */
    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.username = username;
        this.data = data;
    }

    public String getUsername() {
        return username;
    }

    public String getData() {
        return data;
    }
}
