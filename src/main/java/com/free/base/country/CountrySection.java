/*
 * Rows are built either from a DialPlan or as a header. Equality and hashing both go through
 * key(), which keeps the two consistent for lists and hash sets.
 */
package com.free.base.country;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.free.base.bean.DialPlan;

/**
 * A country list row: either a header with a letter (or the recommend title) or a country. Two
 * rows are equal when both are the same header or both show the same country, so a country listed
 * among the recent ones and under its letter is found once by a search.
 */
public class CountrySection extends SectionEntity<DialPlan> {

    public CountrySection(DialPlan dialPlan) {
        super(dialPlan);
    }

    public CountrySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Headers get a "#" prefix, so header "CN" never equals the country row "CN". A country row
     * without a plan has a null key, and two such rows compare equal.
     */
    private String key() {
        return isHeader ? "#" + header : (t == null ? null : t.getCountryCode());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CountrySection && TextUtils.equals(key(), ((CountrySection) o).key());
    }

    @Override
    public int hashCode() {
        return key() == null ? 0 : key().hashCode();
    }
}
