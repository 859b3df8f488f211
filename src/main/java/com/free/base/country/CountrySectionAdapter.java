/*
 * Binds country section rows to a recycler view: header rows show a letter, item rows show a flag,
 * a name and a "+" calling code. The rows given at construction are copied into allSections, and
 * filter rebuilds the shown data (mData) from that copy. Letters are matched against name
 * prefixes, other input against calling codes. Matches are sorted by name and grouped under new
 * letter headers. positionOf lets the side bar find a header among the rows currently shown.
 */
package com.free.base.country;

import android.text.TextUtils;

import lib.log.core.Logger2;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.bean.DialPlan;
import com.free.base.device.AvatarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountrySectionAdapter extends BaseSectionQuickAdapter<CountrySection, BaseViewHolder> {

    /**
     * A snapshot of the rows passed to the constructor. Later changes to that list are not
     * reflected here.
     */
    private List<CountrySection> allSections = new ArrayList<>();

    public CountrySectionAdapter(List<CountrySection> list) {
        super(R.layout.item_country_layout, R.layout.item_country_header_layout, list);
        if (list != null) {
            allSections.addAll(list);
        }
    }

    /**
     * Skips header rows and rows without a name. It adds a header the first time a first letter is
     * seen, so the source must be sorted for each letter's rows to be contiguous.
     */
    private void addSectionHeaders(List<CountrySection> source, List<CountrySection> result) {
        if (source == null || source.isEmpty()) return;
        for (CountrySection section : source) {
            DialPlan dialPlan = section.t;
            if (dialPlan == null || TextUtils.isEmpty(dialPlan.getCountryName())) continue;
            String header = dialPlan.getCountryName().substring(0, 1);
            if (!containsHeader(result, header)) {
                result.add(new CountrySection(true, header));
            }
            result.add(new CountrySection(dialPlan));
        }
    }

    /**
     * Linear, case-insensitive scan. The header argument and each header row's text must be
     * non-null, because toUpperCase is called on both.
     */
    public static boolean containsHeader(List<CountrySection> sections, String header) {
        for (CountrySection section : sections) {
            if (section.isHeader && TextUtils.equals(header.toUpperCase(),
                    section.header.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, CountrySection item) {
        DialPlan dialPlan = item.t;
        if (dialPlan != null) {
            helper.setImageBitmap(R.id.iv_country_flag, AvatarUtils.getFlagBitmap(dialPlan.getCountryCode()));
            helper.setText(R.id.tv_country_name, dialPlan.getCountryName());
            helper.setText(R.id.tv_country_code, "+" + dialPlan.getCountryCallingCode());
        }
    }

    public void filter(String keywords) {
        try {
            // Only the text after the first "+" is kept, so "+91" searches "91" and a lone "+"
            // shows every row.
            if (keywords.contains("+")) {
                keywords = keywords.substring(keywords.indexOf("+") + 1);
            }
            Logger2.log("keywords = " + keywords);
            mData.clear();
            if (TextUtils.isEmpty(keywords)) {
                mData.addAll(allSections);
            } else {
                List<CountrySection> list = new ArrayList<>();
                // Input made only of letters matches name prefixes case-insensitively, so "in"
                // finds "India" and "Indonesia". Any other input, such as "9" or text containing a
                // space, is searched inside calling codes, so "9" matches "91" and "49".
                if (keywords.matches("[A-Za-z]*")) {
                    for (CountrySection section : allSections) {
                        if (!section.isHeader && section.t != null && !TextUtils.isEmpty(section.t.getCountryName()) &&
                                section.t.getCountryName().toLowerCase().startsWith(keywords.toLowerCase())) {
                            if (list.indexOf(section) == -1) {
                                list.add(section);
                            }
                        }
                    }
                } else {
                    for (CountrySection section : allSections) {
                        if (!section.isHeader && section.t != null && !TextUtils.isEmpty(section.t.getCountryCallingCode()) &&
                                section.t.getCountryCallingCode().contains(keywords)) {
                            if (list.indexOf(section) == -1) {
                                list.add(section);
                            }
                        }
                    }
                }
                //添加分组头
                Collections.sort(list, (a, b) -> a.t.getCountryName().compareTo(b.t.getCountryName()));
                addSectionHeaders(list, mData);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the index of the first shown header row that matches case-insensitively. It returns
     * -1 when header is empty or not found.
     */
    public int positionOf(String header) {
        if (!TextUtils.isEmpty(header)) {
            for (int i = 0; i < mData.size(); i++) {
                CountrySection section = mData.get(i);
                if (section.isHeader && TextUtils.equals(header.toUpperCase(), section.header.toUpperCase())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CountrySection item) {
        helper.setText(R.id.tv_header_name, item.header);
    }


}
