package com.free.base.helper.util;

import android.os.Environment;

/** The shared external storage ("SD card"). */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isAvailable() {
        return isSdCardAvailable();
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
