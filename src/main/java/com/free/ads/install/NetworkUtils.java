package com.free.ads.install;

import com.free.base.helper.util.ConnectionUtils;

/**
 * Network state for the ad loader: the same check as ConnectionUtils.
 */
public class NetworkUtils {

    public static boolean isConnected() {
        return ConnectionUtils.isConnected();
    }
}
