/*
 * Measures round-trip time by running one shell ping and parsing the average from its summary
 * line. Any failure gives a 1000 ms sentinel. Samsung devices on API 18 skip the shell call
 * entirely.
 */
package com.free.base.device;

import android.os.Build;

import com.free.base.helper.util.ShellUtils;

public class PingUtils {
    public static float getPingAverage(String address) {
        float res = 1000.0F;

        try {
            String result = ping(address);
            if(result.contains("min/avg/max/mdev = ")) {
                // The extra +1 drops the first character of min, which does not affect array[1].
                // For "12.3/15.6/20.0/1.2 ms" the split gives "15.6", which rounds to 16.
                int start = result.indexOf("min/avg/max/mdev = ") + "min/avg/max/mdev = ".length() + 1;
                String[] array = result.substring(start).split("/");
                String avg = array[1];

                res = (float) Math.round(Double.parseDouble(avg));
            } else if(Build.MANUFACTURER.toLowerCase().contains("samsung") && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return 1000.0F;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public static boolean isSamsungDeviceBlocked() {
        return Build.MANUFACTURER.toLowerCase().contains("samsung") && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static String ping(String address) {

        if(Build.MANUFACTURER.toLowerCase().contains("samsung") && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return "samsung device not permitted";
        }

        // one packet, 1 second deadline
        ShellUtils.ShellResult result = ShellUtils.execCommand("ping -c 1 -w 1 " + quoteShellArgument(address), false);
        if(result.result == 0) {
            return result.successMsg;
        } else {
            return result.errorMsg;
        }
    }

    private static String quoteShellArgument(String value) {
        // Wraps the value in single quotes and turns each embedded quote into '\'' so the value
        // stays one argument. Null becomes 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
}
