// Stand-in for the FairBid SDK's RequestParams (ad SDK, not in the tree): a parameter bag sent
// as a JSON body when the content type is application/json, as a form otherwise.
package com.fyber.fairbid.http;

import android.net.Uri;
import android.os.Build;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    protected String contentType = "application/x-www-form-urlencoded";
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void addParam(String name, Object value) {
        params.put(name, value);
    }

    public void put(String name, Object value) {
        addParam(name, value);
    }

    /** The device fields every user request carries. */
    public void addDefaultParams() {
        addParam("platform", "android");
        addParam("os_version", Build.VERSION.RELEASE);
        addParam("device_model", Build.MODEL);
    }

    public String getContentType() {
        return contentType;
    }

    public String toBody(boolean asContentType) {
        if (asContentType && "application/json".equals(contentType)) {
            return new JSONObject(params).toString();
        }
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            form.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return form.build().getEncodedQuery();
    }
}
