/*
 * Every backend call goes through build, which appends the caller's command and then the device,
 * version and country parameters. The country comes from the SIM, or else from the locale.
 */
package com.free.base.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Builds backend request URLs: base, '?' (or '&' when base already has a query), the command
 * query, then the common parameters uuid (device id), ver (version code) and cc (country).
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String build(String base, String query) {
        return base + (base.contains("?") ? "&" : "?") + query
                + "&uuid=" + encode(DeviceIdUtils.getDeviceId())
                + "&ver=" + encode(String.valueOf(AppUtils.getVersionCode()))
                + "&cc=" + encode(getCountryCode());
    }

    public static String appendQuery(String base, String query) {
        return build(base, query);
    }

    private static String encode(String value) {
        try {
            // A null value is sent as an empty parameter. UTF-8 is always supported, so the catch
            // only wraps the checked exception.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SIM's country ISO in upper case, or "UN" when there is none. */
    public static String getSimCountryIso() {
        String iso = null;
        TelephonyManager tm = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            iso = tm.getSimCountryIso();
        }
        return TextUtils.isEmpty(iso) ? "UN" : iso.toUpperCase(Locale.ROOT);
    }

    /** The SIM's country, else the default locale's country. */
    public static String getCountryCode() {
        String iso = getSimCountryIso();
        // The locale's country can be empty, in which case cc is sent empty.
        return "UN".equals(iso) ? Locale.getDefault().getCountry().toUpperCase(Locale.ROOT) : iso;
    }
}
