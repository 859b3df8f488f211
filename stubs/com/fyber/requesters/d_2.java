// Stand-in for the Fyber OfferWallRequester, under the obfuscated names the app calls: a(callback) = create,
// a(key, value) = addParameter, a(context) = request. A request answers on the main looper: once the SDK is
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

public class d_2 {

    private final e_2 callback;
    private final HashMap<String, String> parameters = new HashMap<>();

    private d_2(e_2 callback) {
        this.callback = callback;
    }

    public static d_2 a(e_2 callback) {
        return new d_2(callback);
    }

    public d_2 a(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public void a(final Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                callback.a(RequestError.NULL_CONTEXT_REFERENCE);
            } else if (!Fyber.isStarted()) {
                callback.a(RequestError.SDK_NOT_STARTED);
            } else {
                Intent intent = new Intent(context, OfferWallActivity.class);
                for (String key : parameters.keySet()) {
                    intent.putExtra(key, parameters.get(key));
                }
                callback.a(intent);
            }
        });
    }
}
