// Stand-in for the Fyber offer wall RequestCallback: onAdAvailable gets the intent that opens the offer
// wall.
package com.fyber.requesters;

import android.content.Intent;

public interface RequestCallback {

    void onAdAvailable(Intent intent);

    void onRequestError(RequestError requestError);
}
