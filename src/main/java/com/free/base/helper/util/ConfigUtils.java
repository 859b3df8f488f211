package com.free.base.helper.util;

import com.free.base.device.AssetUtils;

/** Values bundled with the app: "audience" is the ad configuration in assets/ads_config.json. */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    public static String getValue(String key) {
        if ("audience".equals(key)) {
            return AssetUtils.readAsset("ads_config.json");
        }
        return "";
    }
}
