package com.free.base.helper.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Whole-file text reads and writes in UTF-8. */
public final class FileUtils {

    private FileUtils() {
    }

    /** Writes the text, replacing the file; false when it cannot be written. */
    public static boolean writeString(File file, String text) {
        try {
            FileSystemUtils.createFile(file);
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The file's text, or null when it is missing or unreadable. */
    public static String readString(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
