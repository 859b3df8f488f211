// Stand-in for the Google Mobile Ads video controller: a stand-in native ad never holds a video.
package com.google.android.gms.ads;

public final class VideoController {

    public float getAspectRatio() {
        return 0f;
    }

    public boolean hasVideoContent() {
        return false;
    }
}
