/*
 * Works out a two-letter country code by trying sources in turn: a US-region override, the SIM
 * country, a code saved after phone verification, cached IP-lookup JSON from preferences, and the
 * system locale. getIpCountry reads whichever of two cached IP responses has the newer timestamp,
 * and getCountryCode uses it as its third fallback.
 */
package com.free.base.device;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.free.base.bean.IpApiBean;
import com.free.base.bean.IpInfo;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.Utils;

public class CountryUtils {

    public static String getIpCountry() {
        try {
            long ipInfoTime = PrefsHelper.getInstance().getLong("key_ip_info_timestamp");
            long ipApiInfoTime = PrefsHelper.getInstance().getLong("key_ip_api_info_timestamp");
            // Ip-info is read only when its timestamp is strictly newer. On equal timestamps,
            // including both unset, the ip-api cache is read instead. Only the chosen cache is
            // tried, so if it is empty the result is null even when the other cache holds data.
            if(ipInfoTime > ipApiInfoTime) {
                String info = PrefsHelper.getInstance().getString("key_ip_info");
                if(!TextUtils.isEmpty(info)) {
                    IpInfo ipInfo = JSON.parseObject(info, IpInfo.class);
                    return ipInfo.getCountry();
                }
            } else {
                String info = PrefsHelper.getInstance().getString("key_ip_api_info");
                if(!TextUtils.isEmpty(info)) {
                    IpApiBean ipApiBean = JSON.parseObject(info, IpApiBean.class);
                    return ipApiBean.getCountryCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getCountryCode(){
        if(AppUtils.isUsRegion())return "US";

        String code = null;
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // If this call throws, the catch below leaves code null and the next source is
                // tried.
                code = tm.getSimCountryIso().toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(code)) {
            code = PrefsHelper.getInstance().getString("key_country_code_by_verified_phone");
        }

        if(TextUtils.isEmpty(code)) {
            code = getIpCountry();
        }

        // The locale may have no country, and then an empty string is returned instead of null.
        if(TextUtils.isEmpty(code)) code = Resources.getSystem().getConfiguration().locale.getCountry().toUpperCase();

        return code;
    }
}
