/*
 * Forwards each call-state change to MyApp.observer, so MyApp.init must have run. On a media
 * change it first connects every active audio stream in both directions and then notifies.
 */
package org.pjsip.pjsua2.app;

import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsua_call_media_status;

/**
 * A call of the app's account: reports its states to the observer and, once its audio is active,
 * joins it to the microphone and the speaker.
 */
public class MyCall extends Call {

    public MyCall(MyAccount acc, int callId) {
        super(acc, callId);
    }

    @Override
    public void onCallState(OnCallStateParam prm) {
        MyApp.observer.notifyCallState(this);
    }

    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        try {
            CallMediaInfoVector media = getInfo().getMedia();
            AudDevManager devices = Endpoint.instance().audDevManager();
            // Scans every media slot of the call; the index i is also the media index given to
            // getAudioMedia.
            for (int i = 0; i < media.size(); i++) {
                CallMediaInfo info = media.get(i);
                if (info.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO
                        && info.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                    AudioMedia audio = getAudioMedia(i);
                    // Remote audio goes to the playback device and the capture device feeds the
                    // call, so both directions carry sound.
                    audio.startTransmit(devices.getPlaybackDevMedia());
                    devices.getCaptureDevMedia().startTransmit(audio);
                }
            }
        } catch (Exception e) {
            // A failure while connecting audio is printed, and the observer is still notified
            // below.
            e.printStackTrace();
        }
        MyApp.observer.notifyCallMediaState(this);
    }
}
