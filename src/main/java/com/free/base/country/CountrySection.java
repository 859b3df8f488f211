package com.free.base.country;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.free.base.bean.DialPlan;

/**
 * A country list row: either a header with a letter (or the recommend title) or a country.
 */
public class CountrySection extends SectionEntity<DialPlan> {

    public CountrySection(DialPlan dialPlan) {
        super(dialPlan);
    }

    public CountrySection(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
