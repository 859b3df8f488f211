/*
 * Provides a persistent device identifier. getDeviceId reads a hidden file on the SD card first,
 * then a preferences entry. Only when both are empty does it build a new ID and save it to both
 * places, so later calls return the stored value. A new ID is the upper-case hex MD5 of a hardware
 * identifier, a network identifier, the MAC address and a digit string drawn from Build fields.
 */
package com.free.base.device;

import android.os.Build;
import android.text.TextUtils;

import com.free.base.helper.util.FileUtils;
import com.free.base.helper.util.NetworkUtils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.StorageUtils;
import com.free.base.helper.util.SystemInfoUtils;
import com.free.base.helper.util.AppUtils;

import java.io.File;
import java.security.MessageDigest;

public class DeviceIdUtils {
    public static void saveDeviceId(String uuid) {

        if(StorageUtils.isSdCardAvailable()) {
            // The file sits at the SD card root and is named with a dot followed by the package
            // name. It is written only when the card is available, while the preferences copy is
            // always written.
            File file = new File(StorageUtils.getSdCardPath(), File.separator + "." + AppUtils.getPackageName());
            FileUtils.writeString(file, uuid);
        }

        PrefsHelper.getInstance().putString(AppUtils.getPackageName() + ".uuid", uuid);

    }

    private static String buildDeviceInfoString() {

        // Builds 15 digits, one for each Build field, each being that field's length modulo 10.
        // For example, a brand of length 6 adds "6" and a model of length 12 adds "2".
        String deviceId = "";
        deviceId += Build.BOARD.length()% 10;
        deviceId += Build.BRAND.length()% 10;
        deviceId += Build.CPU_ABI.length()% 10;
        deviceId += Build.DEVICE.length()% 10;
        deviceId += Build.DISPLAY.length()% 10;
        deviceId += Build.HOST.length()% 10;
        deviceId += Build.ID.length()% 10;
        deviceId += Build.MANUFACTURER.length()% 10;
        deviceId += Build.MODEL.length()% 10;
        deviceId += Build.PRODUCT.length()% 10;
        deviceId += Build.TAGS.length()% 10;
        deviceId += Build.TYPE.length()% 10;
        deviceId += Build.USER.length()% 10;
        deviceId += Build.FINGERPRINT.length()% 10;
        deviceId += Build.HARDWARE.length()% 10;

        return deviceId;
    }

    private static String generateDeviceId() {

        String hardwareId = SystemInfoUtils.getDeviceIdentifier();
        String androidId = NetworkUtils.getNetworkIdentifier();
        String macAddress;
        try {
            macAddress = NetworkUtils.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            // A fixed placeholder lets hashing go on when the MAC lookup throws.
            macAddress = "macAddress";
        }
        String buildInfo = buildDeviceInfoString();

        String combined = hardwareId + androidId + macAddress + buildInfo;

        String uuid = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(combined.getBytes(), 0, combined.length());
            byte[] mdbytes = md.digest();

            //convert the byte to hex format
            for (int i = 0; i < mdbytes.length; i++) {
                int unsignedInt = mdbytes[i] & 0xff;
                if (unsignedInt < 0x10) {
                    uuid += "0";
                }
                uuid += Integer.toHexString(unsignedInt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid.toUpperCase();
    }

    public static String getDeviceId() {
        String uuid = null;
        if (StorageUtils.isSdCardAvailable()) {
            File file = new File(StorageUtils.getSdCardPath(), File.separator + "." + AppUtils.getPackageName());
            uuid = FileUtils.readString(file);
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = PrefsHelper.getInstance().getString(AppUtils.getPackageName() + ".uuid");
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = generateDeviceId();
            saveDeviceId(uuid);
        }

        return uuid;
    }
}
