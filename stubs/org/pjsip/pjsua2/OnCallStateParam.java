// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// What Call.onCallState is told; the new state is read with Call.getInfo().
package org.pjsip.pjsua2;

/**
 * Empty in this stub, whereas pjsua2's version carries the SIP event that caused the change.
 */
public class OnCallStateParam {
}
