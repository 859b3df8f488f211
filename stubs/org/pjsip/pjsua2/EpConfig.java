// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// Library settings: the stand-in engine has none to set.
package org.pjsip.pjsua2;

/**
 * Empty in this stub, whereas pjsua2's EpConfig carries the UA, log and media settings.
 */
public class EpConfig {
}
