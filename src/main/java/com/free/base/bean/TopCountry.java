/*
 * Pairs a points value, kept as text, with the ISO codes it applies to. The list is stored as
 * given and may be null when absent.
 */
package com.free.base.bean;

import java.util.List;

/** Invite points offered for a group of countries (invite_country_points). */
public class TopCountry {

    private String points;
    private List<String> countryCodeList;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public List<String> getCountryCodeList() {
        return countryCodeList;
    }

    public void setCountryCodeList(List<String> countryCodeList) {
        this.countryCodeList = countryCodeList;
    }
}
