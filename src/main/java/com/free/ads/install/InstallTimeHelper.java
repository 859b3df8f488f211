/*
 * Returns the install time of this app's own package, as MarketLauncher reports it for the app
 * context.
 */
package com.free.ads.install;

import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.Utils;

public class InstallTimeHelper {

    public static long getInstallTime() {
        return MarketLauncher.getInstallTime(Utils.getContext(), AppUtils.getPackageName());
    }
}
