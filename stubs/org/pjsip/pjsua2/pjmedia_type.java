// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
package org.pjsip.pjsua2;

/**
 * Fewer than pjmedia's types, which also include application and unknown.
 */
public enum pjmedia_type {
    PJMEDIA_TYPE_NONE,
    PJMEDIA_TYPE_AUDIO,
    PJMEDIA_TYPE_VIDEO;

    public final int swigValue() {
        return ordinal();
    }
}
