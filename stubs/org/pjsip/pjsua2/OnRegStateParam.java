// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// What Account.onRegState is told: the registrar's answer and the granted expiration (0 = unregistered).
package org.pjsip.pjsua2;

/**
 * Unlike pjsua2's, this stub lacks the status and received-response fields.
 */
public class OnRegStateParam {

    private final pjsip_status_code code;
    private final String reason;
    private final int expiration;

    OnRegStateParam(pjsip_status_code code, String reason, int expiration) {
        this.code = code;
        this.reason = reason;
        this.expiration = expiration;
    }

    public pjsip_status_code getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public int getExpiration() {
        return expiration;
    }
}
