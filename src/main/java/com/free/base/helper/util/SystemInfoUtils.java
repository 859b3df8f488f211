package com.free.base.helper.util;

import android.os.Build;

/** Hardware-side identifier of this device, used to derive the device id. */
public final class SystemInfoUtils {

    private SystemInfoUtils() {
    }

    public static String getDeviceIdentifier() {
        return Build.MANUFACTURER + Build.MODEL + Build.HARDWARE + Build.SERIAL;
    }
}
