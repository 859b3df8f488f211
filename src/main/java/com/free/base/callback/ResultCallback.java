/*
 * Reports an operation's string result or error message, and then signals that it has finished.
 */
package com.free.base.callback;

public interface ResultCallback {

    void onSuccess(String result);

    void onError(String error);

    void onFinish();
}
