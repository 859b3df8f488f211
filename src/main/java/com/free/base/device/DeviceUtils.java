/*
 * Asks the platform's ActivityManager whether the device is low on RAM. If the service is missing
 * the answer is false, so the full sequence is shown.
 */
package com.free.base.device;

import android.app.ActivityManager;
import android.content.Context;

import com.free.base.helper.util.Utils;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** A low-memory device, which gets the plain reward card instead of the animated sequence. */
    public static boolean isLowRamDevice() {
        ActivityManager am = (ActivityManager) Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
