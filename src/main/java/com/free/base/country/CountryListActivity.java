/*
 * Shows a searchable list of countries for the user to pick one and returns the chosen country
 * code as the activity result. initViews builds the section rows once, hands them to
 * CountrySectionAdapter, and wires the side bar and the search box to the adapter. The rows start
 * with a recommended group made from stored recent picks, or the default codes, with the SIM
 * country moved to the front. After that come countries grouped under first-letter headers.
 * Tapping a country saves it as the most recent pick before returning.
 */
package com.free.base.country;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.base.BaseActivity;
import com.free.base.R;
import com.free.base.bean.DialPlan;
import com.free.base.helper.util.KeyboardUtil;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.settings2.AppSettings;
import com.free.base.view.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountryListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    protected RecyclerView recyclerView;
    protected TextView indexTips;
    protected SideBar sideBar;
    protected EditText searchInput;
    private List<CountrySection> sections;

    private CountrySectionAdapter adapter;
    /**
     * Fallback recommended codes, used when no recent list is stored or loading it throws.
     */
    private String defaultCountries[] = new String[]{
            "IN", "PK", "BD", "ID", "US", "CO", "MY", "AU", "DE", "BR"
    };
    /**
     * Ordered most-recent-first. It is filled only by loadRecentCountries and reordered by
     * saveRecentCountry.
     */
    private List<String> recentCountries = new ArrayList<>();

    public CountryListActivity() {
        super(R.layout.activity_country_list);
    }

    /**
     * Runs once, on the empty list from initViews, so add(0, …) simply places the recommend header
     * first. The recent rows follow with no letter headers of their own. Each country is then
     * filed under the first character of its name. A header is only added if no header with that
     * letter exists yet, so countries are grouped correctly only when dialPlans arrive sorted by
     * name.
     */
    private void buildSections(List<DialPlan> dialPlans) {
        loadRecentCountries();
        sections.add(0, new CountrySection(true, getString(R.string.recommend)));
        for (String recentCode : recentCountries) {
            sections.add(new CountrySection(AppSettings.findDialPlan(recentCode)));
        }
        for (DialPlan dialPlan : dialPlans) {
            if (!TextUtils.isEmpty(dialPlan.getCountryName())) {
                String header = dialPlan.getCountryName().substring(0, 1);
                if (!CountrySectionAdapter.containsHeader(sections, header)) {
                    sections.add(new CountrySection(true, header));
                }
                sections.add(new CountrySection(dialPlan));
            }
        }
    }


    /**
     * Moves the code to the front, dropping its earlier place so it appears once, and stores the
     * whole list as a JSON array. Nothing here caps its length. For example, ["IN","US"] with pick
     * "US" becomes ["US","IN"].
     */
    private void saveRecentCountry(String oneCountryCode) {
        try {
            if (recentCountries.indexOf(oneCountryCode) != -1) {
                recentCountries.remove(oneCountryCode);
            }
            recentCountries.add(0, oneCountryCode);
            PrefsHelper.getInstance().putString("key_recommend_country_list", JSON.toJSONString(recentCountries));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to recentCountries rather than replacing it, so it relies on being called once, from
     * buildSections. Example: with nothing stored and SIM country "DE", the ten defaults load and
     * "DE" moves from index 7 to index 0.
     */
    private void loadRecentCountries() {
        try {
            String usedCountries = PrefsHelper.getInstance().getString("key_recommend_country_list");
            if (!TextUtils.isEmpty(usedCountries) && usedCountries.contains("CN")) {
                // A stored list containing "CN" is discarded
                PrefsHelper.getInstance().remove("key_recommend_country_list");
                usedCountries = null;
            }
            if (!TextUtils.isEmpty(usedCountries)) {
                List<String> countries = JSON.parseArray(usedCountries, String.class);
                recentCountries.addAll(countries);
            } else {
                recentCountries.addAll(Arrays.asList(defaultCountries));
            }
            // A SIM country equal to "CN" is not promoted. Any other SIM country is put first,
            // after its earlier position is removed so it is not listed twice.
            if (!TextUtils.equals(AppSettings.getSimCountry(), "CN")) {
                int oldIndex = recentCountries.indexOf(AppSettings.getSimCountry());
                if (oldIndex != -1) {
                    recentCountries.remove(oldIndex);
                }
                recentCountries.add(0, AppSettings.getSimCountry());
            }
        } catch (Exception e) {
            e.printStackTrace();
            recentCountries.addAll(Arrays.asList(defaultCountries));
        }
    }

    /**
     * Header rows are ignored, so a tap only selects a country row. The code is saved before
     * finish so the next opening recommends it first.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CountrySection section = sections.get(position);
        if (!section.isHeader) {
            DialPlan dialPlan = section.t;
            saveRecentCountry(dialPlan.getCountryCode());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("key_country_code", dialPlan.getCountryCode());
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        indexTips = findViewById(R.id.tv_index_tips);
        sideBar = findViewById(R.id.side_bar);
        searchInput = findViewById(R.id.search_input);

        // The keyboard is hidden before finishing so it does not stay open after the search box
        // goes away.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(CountryListActivity.this);
                finish();
            }
        });
        // The side bar shows the touched letter in indexTips.
        sideBar.setTextView(indexTips);
        sections = new ArrayList<>();
        buildSections(AppSettings.getDialPlans());
        adapter = new CountrySectionAdapter(sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                // Returns -1 when the letter has no header among the rows currently shown, for
                // example after a search removes all countries under it.
                int pos = adapter.positionOf(s);

                if (pos != -1) {
                    recyclerView.scrollToPosition(pos);
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
                }

            }

        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters again from the adapter's full copy, so deleting characters
                // brings earlier rows back.
                adapter.filter(s.toString());
            }
        });

    }

}
