package com.free.base.settings2.callback;

import com.free.base.bean.response.RatesResponse;

/** Outcome of the call rates request (m=rates). */
public interface RatesCallback {

    void onStart();

    void onSuccess(RatesResponse response);

    void onError(String code, String message);
}
