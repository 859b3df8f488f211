// Stand-in for the Fyber offer wall RequestCallback, under the obfuscated names the app overrides:
// a(Intent) = onAdAvailable (the intent opens the offer wall), a(RequestError) = onRequestError.
package com.fyber.requesters;

import android.content.Intent;

public interface e_2 {

    void a(Intent intent);

    void a(RequestError requestError);
}
