// Stand-in for the Fyber OfferWallRequester. A request answers on the main looper: once the SDK is
// started, with an intent for the stand-in offer wall screen carrying the parameters as extras;
// else with a RequestError.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.ads.ofw.OfferWallActivity;

import java.util.HashMap;

public class OfferWallRequester {

    private final RequestCallback callback;
    private final HashMap<String, String> parameters = new HashMap<>();

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public OfferWallRequester addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public void request(final Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                callback.onRequestError(RequestError.NULL_CONTEXT_REFERENCE);
            } else if (!Fyber.isStarted()) {
                callback.onRequestError(RequestError.SDK_NOT_STARTED);
            } else {
                Intent intent = new Intent(context, OfferWallActivity.class);
                for (String key : parameters.keySet()) {
                    intent.putExtra(key, parameters.get(key));
                }
                callback.onAdAvailable(intent);
            }
        });
    }
}
