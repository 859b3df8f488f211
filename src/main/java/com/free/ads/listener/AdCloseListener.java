/*
 * Callback invoked when an ad closes, taking no arguments.
 */
package com.free.ads.listener;

public interface AdCloseListener {
    void onAdClose();
}
