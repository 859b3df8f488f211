/*
 * Callbacks for one ad load: start, the loaded ad, or an error code.
 */
package com.free.ads.listener;

import com.free.ads.bean.AdObject;

public interface AdLoadListener {
    void onLoadStart();

    void onLoadSuccess(AdObject adObject);

    void onLoadError(int error);
}
