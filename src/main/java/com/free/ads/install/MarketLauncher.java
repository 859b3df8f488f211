/*
 * Thin static helpers over PackageManager and ContentIntAd.openStore; getInstallTime returns
 * exactly what getFirstInstallTime does.
 */
package com.free.ads.install;

import android.content.Context;
import android.content.pm.PackageManager;

import com.free.ads.content.ContentIntAd;

/**
 * Install time of a package and its store page.
 */
public class MarketLauncher {

    /**
     * First install time of the package in ms, or 0 when it is not installed.
     */
    public static long getFirstInstallTime(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws NameNotFoundException, so callers can read 0
        // as "not installed".
        return 0;
    }

    public static long getInstallTime(Context context, String packageName) {
        return getFirstInstallTime(context, packageName);
    }

    public static void openMarket(Context context, String packageName) {
        ContentIntAd.openStore(context, packageName);
    }
}
