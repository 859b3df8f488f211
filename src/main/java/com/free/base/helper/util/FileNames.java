package com.free.base.helper.util;

/** The on-disk name of a logical file ("msg", "user.status"): files are stored under these names. */
public final class FileNames {

    private FileNames() {
    }

    public static String resolve(String logicalName) {
        return logicalName;
    }
}
