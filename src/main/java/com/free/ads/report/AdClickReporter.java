/*
 * Sends one ad click report to the ads manager's audience URL. The user is identified by SIP
 * number when one is set, otherwise by user id; with neither, nothing is sent. The GET runs
 * asynchronously through OkGo, and only a successful response is decoded and logged.
 */
package com.free.ads.report;

import android.text.TextUtils;

import lib.log.core.Logger2;

import com.free.ads.AdsManager;
import com.free.base.device.ResponseDecoder;
import com.free.base.device.UrlBuilder;
import com.free.base.settings2.AppSettings;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Locale;

public class AdClickReporter {

    public static void reportClick(String type) {
        String sip = AppSettings.getSipNumber();
        String userId = AppSettings.getUserId();

        String dataParams = null;
        if (!TextUtils.isEmpty(sip)) {
            // Locale.US keeps the formatting stable; with sip "123" and type "x", the query
            // becomes "m=adclick&sip=123&type=x".
            dataParams = String.format(Locale.US, "m=adclick&sip=%s&type=%s", sip, type);
        } else if (!TextUtils.isEmpty(userId)) {
            dataParams = String.format(Locale.US, "m=adclick&userid=%s&type=%s", userId, type);
        }
        if (!TextUtils.isEmpty(dataParams)) {
            OkGo.<String>get(UrlBuilder.build(AdsManager.getInstance().getAudienceUrl(), dataParams))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Logger2.log("report ad click result = " + ResponseDecoder.decode(response.body()));
                        }
                    });
        }
    }
}
