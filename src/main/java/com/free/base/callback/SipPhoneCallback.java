/*
 * Delivers a loaded GetSipPhoneResponse, or signals instead that no SIP phone is available.
 */
package com.free.base.callback;

import com.free.base.bean.response.GetSipPhoneResponse;

public interface SipPhoneCallback {

    void onSipPhoneLoaded(GetSipPhoneResponse sipPhone);

    void onNoSipPhone();
}
