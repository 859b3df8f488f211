// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
package org.pjsip.pjsua2;

/**
 * TLS and the other pjsip transports are missing from this stub.
 */
public enum pjsip_transport_type_e {
    PJSIP_TRANSPORT_UNSPECIFIED,
    PJSIP_TRANSPORT_UDP,
    PJSIP_TRANSPORT_TCP;

    public final int swigValue() {
        return ordinal();
    }
}
