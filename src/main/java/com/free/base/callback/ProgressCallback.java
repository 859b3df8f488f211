/*
 * Extends TaskCallback's lifecycle with a progress callback that carries a text message along with
 * the value.
 */
package com.free.base.callback;

public interface ProgressCallback extends TaskCallback {

    public void onProgressMessage(int progress, String message);

}
