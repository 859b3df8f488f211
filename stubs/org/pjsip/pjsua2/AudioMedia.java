// Stand-in for the pjsua2 (PJSIP) SWIG API: there is no SIP stack on this machine, see Endpoint.
// An audio port: there is no sound device or media stream here, so connecting ports carries no sound.
package org.pjsip.pjsua2;

public class AudioMedia {

    public void startTransmit(AudioMedia sink) throws Exception {
    }
}
