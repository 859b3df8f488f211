/*
 * Answers from the platform's API level alone: true on API 11 and up, false below, with no other
 * device check.
 */
package com.free.base.device.audio;

import android.os.Build;

/**
 * Whether SIP audio needs the in-call audio mode: Android 3.0 and later route VoIP voice only in
 * a call mode.
 */
public final class AudioModeHelper {

    private AudioModeHelper() {
    }

    public static boolean needsCommunicationMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
