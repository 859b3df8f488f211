/*
 * Callbacks for showing an ad: shown, failed to show, and finished.
 */
package com.free.ads.listener;

public interface AdShowListener {
    void onAdShow();

    void onAdError();

    void onFinish();
}
