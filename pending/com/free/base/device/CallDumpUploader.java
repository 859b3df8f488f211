package com.free.base.device;

import android.net.Uri;
import android.os.Bundle;

import com.free.base.settings2.AppSettings;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Sends a call's media dump, with the call details in the bundle, to the backend (m=calldump).
 */
public final class CallDumpUploader {

    private CallDumpUploader() {
    }

    public static void upload(String dump, Bundle bundle) {
        StringBuilder cmd = new StringBuilder("m=calldump&dump=").append(Uri.encode(dump));
        for (String key : bundle.keySet()) {
            cmd.append('&').append(key).append('=').append(Uri.encode(bundle.getString(key)));
        }
        OkGo.<String>get(UrlBuilder.build(AppSettings.getBaseUrl(), cmd.toString())).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }
}
