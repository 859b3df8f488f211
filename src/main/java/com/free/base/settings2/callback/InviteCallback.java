package com.free.base.settings2.callback;

import com.free.base.bean.response.InviteRankResponse;

/** Outcome of the invite ranking request (m=invite). */
public interface InviteCallback {

    void onStart();

    void onSuccess(InviteRankResponse response);

    void onError(String code, String message);
}
