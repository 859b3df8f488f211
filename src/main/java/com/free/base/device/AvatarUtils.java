/*
 * Every flag method returns the same placeholder bitmap whatever code is passed. The country name
 * comes from the platform's locale data.
 */
package com.free.base.device;

import android.graphics.Bitmap;

import com.free.base.R;
import com.free.base.helper.util.BitmapUtils;

import java.util.Locale;

/** Country flags and names by ISO code. Flags share one placeholder image. */
public final class AvatarUtils {

    private AvatarUtils() {
    }

    public static Bitmap getFlagBitmap(String iso) {
        return BitmapUtils.getBitmap(R.drawable.ic_flag_placeholder);
    }

    public static Bitmap getCountryFlag(String iso) {
        return getFlagBitmap(iso);
    }

    public static Bitmap loadAvatar(String iso) {
        return getFlagBitmap(iso);
    }

    public static Bitmap getAvatarBitmap(String iso) {
        return getFlagBitmap(iso);
    }

    public static Bitmap getAvatar(String iso) {
        return getFlagBitmap(iso);
    }

    /** The country's English name, or "" for no code. */
    public static String getCountryName(String iso) {
        // "us" and "US" both give "United States", because Locale upper-cases the country. A code
        // the locale data does not know comes back as the code itself.
        return iso == null ? "" : new Locale("", iso).getDisplayCountry(Locale.ENGLISH);
    }

    public static String getRegionName(String iso) {
        return getCountryName(iso);
    }
}
