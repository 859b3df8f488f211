// Stand-in for the FairBid SDK's Hashing helpers (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;

import com.fyber.config.Configuration;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public final class Hashing {

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The hex digest of the value; "SHA512" names SHA-512. */
    public static String hash(String value, String algorithm) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA512".equals(algorithm) ? "SHA-512" : algorithm).digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.error("Hashing - no " + algorithm, e);
            return "";
        }
    }

    public static String getOrDefault(Map<String, String> map, String key, String defaultValue) {
        String value = map.get(key);
        return value == null ? defaultValue : value;
    }

    /** Automatic re-requests run while the SDK has a configuration. */
    public static boolean isEnabled(Configuration config, Constants.AdType adType) {
        return config != null;
    }

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTestMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
