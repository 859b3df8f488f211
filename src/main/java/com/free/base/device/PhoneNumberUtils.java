/*
 * Formats and checks phone numbers with libphonenumber and looks up dial plans in a bundled JSON
 * asset. The formatting helpers parse numbers against getDefaultCountry, which tries these sources
 * in order: the SIM country, a code saved after phone verification, cached IP-lookup data chosen
 * by newer timestamp, and the system locale. Dial plans are read from the asset again on every
 * lookup and matched by country code. isValidPhoneNumber parses against the dial plan held in app
 * settings instead.
 */
package com.free.base.device;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.free.base.bean.DialPlan;
import com.free.base.bean.IpApiBean;
import com.free.base.bean.IpInfo;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.Utils;
import com.free.base.settings2.AppSettings;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.List;

import c.b.a.f_2;

public class PhoneNumberUtils {
    public static String formatPhoneNumber(String phoneNumber, String regionCode, PhoneNumberUtil.PhoneNumberFormat phoneNumberFormat) {
        // Starting from the input means a null, empty or unparseable number comes back unchanged.
        // For example, "2025550123" with region "US" becomes "+12025550123" in E164 and "+1
        // 202-555-0123" in INTERNATIONAL.
        String phone = phoneNumber;
        try {
            if(!TextUtils.isEmpty(phoneNumber)) {
                Phonenumber.PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(phoneNumber, regionCode);
                phone = PhoneNumberUtil.getInstance().format(parsed, phoneNumberFormat);
            }
        } catch (Exception e) {
            f_2.b("phoneNumber format exception = " + phoneNumber);
        }
        return phone;
    }

    public static String formatInternational(String phoneNumber) {
        return formatPhoneNumber(phoneNumber, getDefaultCountry(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    public static String formatToE164(String phoneNumber) {
        return formatPhoneNumber(phoneNumber, getDefaultCountry(), PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * Unlike CountryUtils.getCountryCode there is no US-region override here. A locale with no
     * country makes the result an empty string.
     */
    public static String getDefaultCountry() {
        String countryCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                countryCode = tm.getSimCountryIso().toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(countryCode)) {
            countryCode = PrefsHelper.getInstance().getString("key_country_code_by_verified_phone");
        }

        if(TextUtils.isEmpty(countryCode)) {
            countryCode = getIpCountry();
        }

        if(TextUtils.isEmpty(countryCode)) countryCode = Resources.getSystem().getConfiguration().locale.getCountry().toUpperCase();

        return countryCode;
    }

    public static String getIpCountry() {
        try {
            long ipInfoTime = PrefsHelper.getInstance().getLong("key_ip_info_timestamp");
            long ipApiInfoTime = PrefsHelper.getInstance().getLong("key_ip_api_info_timestamp");
            // Equal timestamps favour the ip-api cache. Only the chosen cache is read, so if it is
            // empty the result is null.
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

    public static List<DialPlan> loadDialPlans() {
        return JSON.parseArray(AssetUtils.readAsset("dial_plan_simple.json"), DialPlan.class);
    }

    public static DialPlan getDefaultDialPlan() {
        return findDialPlan(getDefaultCountry());
    }

    public static DialPlan findDialPlan(String country) {
        List<DialPlan> dialPlans = loadDialPlans();
        for(DialPlan dialPlan : dialPlans) {
            // Exact, case-sensitive match on the code. The asset is parsed again on each call, and
            // null means no plan matched.
            if(TextUtils.equals(country, dialPlan.getCountryCode())) {
                return dialPlan;
            }
        }
        return null;
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {

        if(TextUtils.isEmpty(phoneNumber)) return false;

        try {
            // Validation uses the dial plan stored in settings, not getDefaultCountry, and fails
            // when no plan is set.
            DialPlan dialPlan = AppSettings.getInstance().getDialPlan();
            if(dialPlan == null) return false;
            Phonenumber.PhoneNumber number = PhoneNumberUtil.getInstance().parse(phoneNumber, dialPlan.getCountryCode());

            if(number != null) {
                // isPossibleNumber checks only that the length fits the region, not that the
                // number is assigned, so it accepts more than full validation would. Parse errors
                // return false.
                return PhoneNumberUtil.getInstance().isPossibleNumber(number);
            }
        } catch (NumberParseException e) {

        }

        return false;
    }
}
