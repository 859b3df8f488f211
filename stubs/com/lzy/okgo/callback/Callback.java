// Replacement for OkGo's com.lzy.okgo.callback.Callback: the steps of an asynchronous request, all called
// on the main thread (onStart, then onCacheSuccess or onSuccess or onError, then onFinish).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Lacks OkGo's uploadProgress and downloadProgress steps.
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Turns the HTTP answer into the body type; runs on the background thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
