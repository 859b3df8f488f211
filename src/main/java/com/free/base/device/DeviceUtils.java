package com.free.base.device;

import android.app.ActivityManager;
import android.content.Context;

import com.free.base.helper.util.Utils;

public class DeviceUtils {

    /**
     * True on a low-memory device, which is spared the long reward animations.
     */
    public static boolean isEligible() {
        ActivityManager manager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
