// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// A presence buddy: with no network there is no presence to report.
package org.pjsip.pjsua2;

public class Buddy {

    public void onBuddyState() {
    }

    public void delete() {
    }
}
