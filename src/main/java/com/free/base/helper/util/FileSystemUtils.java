package com.free.base.helper.util;

import java.io.File;
import java.io.IOException;

/** Creates folders and files when they are absent. */
public final class FileSystemUtils {

    private FileSystemUtils() {
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createFile(File file) {
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            createDir(parent.getPath());
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
