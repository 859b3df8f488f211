/*
 * Each method forwards its call unchanged and adds no caching or checks. Whatever it returns for
 * an unknown code is whatever PhoneNumberUtils returns.
 */
package com.free.base.device;

import com.free.base.bean.DialPlan;
import com.free.base.settings2.AppSettings;

/** The dial plans by country: the same jobs as PhoneNumberUtils and AppSettings, under the names the views use. */
public final class DialPlanHelper {

    private DialPlanHelper() {
    }

    public static String getDefaultCountryCode() {
        return PhoneNumberUtils.getDefaultCountry();
    }

    public static DialPlan findByCountryCode(String iso) {
        return PhoneNumberUtils.findDialPlan(iso);
    }

    /** The dial plan the dialler is set to. */
    public static DialPlan getCurrentDialPlan() {
        return AppSettings.getInstance().getDialPlan();
    }
}
