// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// Settings of a call operation; the engine here hangs up with its own status codes.
package org.pjsip.pjsua2;

public class CallOpParam {

    public CallOpParam() {
    }

    public CallOpParam(boolean useDefaultCallSetting) {
    }

    /**
     * The code is ignored in this stub, whereas in pjsua2 it sets the status code that the hangup
     * or answer sends.
     */
    public void setStatusCode(pjsip_status_code statusCode) {
    }
}
