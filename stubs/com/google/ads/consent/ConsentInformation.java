// Stand-in for the Google consent SDK's ConsentInformation: no location lookup can be made here, so the user
// is never taken to be in the EEA; the status is UNKNOWN until the stand-in ConsentForm is closed.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    private static ConsentInformation instance;
    /**
     * Kept only in memory, so a new process starts at UNKNOWN; the real class stores it.
     */
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }
}
