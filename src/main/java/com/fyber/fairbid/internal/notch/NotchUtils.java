/*
 * Asks a device vendor's notch helper class whether the screen has a notch and how large it is.
 * The class is looked up by name through the context's class loader and called by reflection. Each
 * lookup swallows every Throwable, so on devices without that class the caller gets the defaults.
 */
package com.fyber.fairbid.internal.notch;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Reads notch information through Huawei's HwNotchSizeUtil via reflection.
 * The presence check is only made below Android 9.0 (API 28).
 */
public final class NotchUtils {

    /**
     * Returns false on API 28 and later without any lookup. It also returns false whenever the
     * class or method is missing or the call throws.
     */
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //Do nothing
        } else {
            try {
                ClassLoader cl = context.getClassLoader();
                Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                ret = (boolean) get.invoke(hwNotchSizeUtil);
            } catch (Throwable e) {
                //nothing
            }
        }
        return ret;
    }

    public static int[] getNotchSize(Context context) {
        // Callers get {0, 0} if reflection fails. On success they get whatever array the vendor
        // method returns, and its length is not checked here.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(hwNotchSizeUtil);
        } catch (Throwable e) {
            //nothing
        }
        return ret;
    }
}
