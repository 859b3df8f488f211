package com.free.base.helper.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** Facts about this app (name, icon, version, build flags) and about other installed apps. */
public final class AppUtils {

    private AppUtils() {
    }

    private static Context context() {
        return Utils.getContext();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getAppPackageName() {
        return getPackageName();
    }

    public static String getAppName() {
        return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
    }

    public static Drawable getAppIcon() {
        return context().getApplicationInfo().loadIcon(context().getPackageManager());
    }

    private static PackageInfo getPackageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(String packageName) {
        Intent intent = IntentUtils.getLaunchIntent(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        }
    }

    /** A debuggable build. */
    public static boolean isDebug() {
        return (context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Test mode (short video limits): no build of this project is one. */
    public static boolean isTestMode() {
        return false;
    }

    /** A tester's install (every feature unlocked): no build of this project is one. */
    public static boolean isTestUser() {
        return false;
    }

    /** This build serves every region: it is not the US-only build. */
    public static boolean isUsRegion() {
        return false;
    }

    /** This build serves every region: it is not the India-only build. */
    public static boolean isIndia() {
        return false;
    }

    /** This build does not cap ad clicks on its own; the server's max_adclicks stands. */
    public static boolean shouldLimitAdClicks() {
        return false;
    }

    /** The user's id with the backend: the SIP number that sign-in gave this account. */
    public static String getUserId() {
        return PrefsHelper.getInstance().getString("key_sip_number");
    }

    /** The notification channel carries the app's name (NotificationHelper names it so). */
    public static String getChannelId() {
        return getAppName();
    }
}
