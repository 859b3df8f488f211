package com.free.base.helper.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Runs one shell command and collects its exit code and output. */
public final class ShellUtils {

    private ShellUtils() {
    }

    public static class ShellResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        ShellResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    /** Runs the command with sh (or su when root); result is -1 when it cannot run. */
    public static ShellResult execCommand(String command, boolean root) {
        try {
            Process process = Runtime.getRuntime().exec(root ? "su" : "sh");
            try (OutputStream in = process.getOutputStream()) {
                in.write((command + "\nexit\n").getBytes(StandardCharsets.UTF_8));
            }
            String out = readAll(process.getInputStream());
            String err = readAll(process.getErrorStream());
            return new ShellResult(process.waitFor(), out, err);
        } catch (IOException | InterruptedException e) {
            return new ShellResult(-1, null, e.toString());
        }
    }

    private static String readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = stream.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
