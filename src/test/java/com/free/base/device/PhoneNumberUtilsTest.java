/*
 * Checks the order PhoneNumberUtils.getDefaultCountry follows. A SIM country comes first, then the
 * country stored from a verified phone, then whichever of the two IP lookups was saved last. The
 * dial plan follows the chosen country. All steps share prefs and AppSettings state, so each step
 * removes the source that won before to let the next one show.
 */
package com.free.base.device;

import static org.junit.Assert.assertEquals;

import com.free.base.bean.IpApiBean;
import com.free.base.bean.IpInfo;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.AppDriver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The country (and so the dial plan) a number is read in when the user picked none. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberUtilsTest {

    @Test
    public void theSimCountryWinsThenTheVerifiedPhonesThenTheNewerIpLookup() {
        AppDriver.insertSim("gb");
        PrefsHelper.getInstance().put("key_country_code_by_verified_phone", "DE");
        // The SIM country is given in lower case and comes back upper case. It beats the
        // verified-phone value set just above.
        assertEquals("GB", PhoneNumberUtils.getDefaultCountry());
        assertEquals("44", PhoneNumberUtils.getDefaultDialPlan().getCountryCallingCode());

        // An empty SIM country counts as no SIM, so the verified phone's DE wins.
        AppDriver.insertSim("");
        assertEquals("DE", PhoneNumberUtils.getDefaultCountry());

        PrefsHelper.getInstance().remove("key_country_code_by_verified_phone");
        IpApiBean ipApi = new IpApiBean();
        ipApi.setCountryCode("FR");
        AppSettings.setIpApiInfo(ipApi);
        // The clock moves one second between the two lookups so their saved times differ. IT,
        // saved later, wins over FR.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        IpInfo ipInfo = new IpInfo();
        ipInfo.setCountry("IT");
        AppSettings.setIpInfo(ipInfo);
        assertEquals("IT", PhoneNumberUtils.getDefaultCountry());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Saving the FR lookup again after one more second makes it the newer of the two, so it
        // now wins.
        AppSettings.setIpApiInfo(ipApi);
        assertEquals("FR", PhoneNumberUtils.getDefaultCountry());
    }
}
