/*
 * A mutable holder for one country's dial plan with no checks of its own, so any field may be
 * null. CountrySection tells rows apart by countryCode alone, so two plans with the same code
 * count as one row.
 */
package com.free.base.bean;

/** A country of the dial plan asset: ISO code (upper case), calling code and English name. */
public class DialPlan {

    private String countryCode;
    private String countryCallingCode;
    private String countryName;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
