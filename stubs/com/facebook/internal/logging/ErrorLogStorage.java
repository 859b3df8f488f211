// Replacement for facebook-core's error-report file storage (not in the tree): JSON files in an
// "instrument" folder under the temp dir (Android points java.io.tmpdir at the app's cache).
package com.facebook.internal.logging;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ErrorLogStorage {

    private static File directory() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "instrument");
        dir.mkdirs();
        return dir;
    }

    /** The file's JSON, or null when it can't be read; an unreadable file is deleted if asked. */
    public static JSONObject readFile(String name, boolean deleteOnError) {
        File file = new File(directory(), name);
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            if (deleteOnError) {
                file.delete();
            }
            return null;
        }
    }

    public static void writeFile(String name, String content) {
        try {
            Files.write(new File(directory(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the report is lost, as an unreadable one would be
        }
    }

    public static boolean deleteFile(String name) {
        return new File(directory(), name).delete();
    }
}
