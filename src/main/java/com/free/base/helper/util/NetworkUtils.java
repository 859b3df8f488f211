package com.free.base.helper.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

/** Network-side identifiers of this device, used to derive the device id. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The Android id of this device and user. */
    public static String getNetworkIdentifier() {
        String id = Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff"; throws when no interface gives one. */
    public static String getMacAddress() throws Exception {
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = nif.getHardwareAddress();
            if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        }
        WifiManager wifi = (WifiManager) Utils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info == null || info.getMacAddress() == null) {
            throw new IllegalStateException("no MAC address");
        }
        return info.getMacAddress();
    }
}
