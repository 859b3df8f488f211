/*
 * Shows a list of call rates with a header for choosing the country. onCreate binds views, wires
 * the toolbar's reset and back buttons, builds the list and requests rates with a null code.
 * Tapping the header opens CountryListActivity with request code 2018; its result updates the
 * header and reloads rates for the chosen code. Each request shows the progress bar, then either
 * replaces all rows on success or only hides the bar on error, logging start and outcome to
 * Analytics. The adapter shares the rows list the activity refills, so that list is changed in
 * place and never reassigned.
 */
package com.free.base.callrates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.base.R;
import com.free.base.analytics.Analytics;
import com.free.base.bean.DialPlan;
import com.free.base.bean.response.RatesResponse;
import com.free.base.country.CountryListActivity;
import com.free.base.device.AvatarUtils;
import com.free.base.settings2.AppSettings;
import com.free.base.settings2.callback.RatesCallback;
import com.free.base.view.ActivityTopToolBar;

import java.util.ArrayList;
import java.util.List;

public class RatesActivity extends AppCompatActivity implements View.OnClickListener {
    private BaseQuickAdapter<List<String>, BaseViewHolder> adapter;
    private TextView countryNameView;
    private ImageView flagView;
    private ProgressBar progressBar;
    /**
     * Backing data for the adapter; showRates clears and refills this same instance, so
     * reassigning the field would leave the adapter showing the old list.
     */
    private List<List<String>> rows = new ArrayList<>();
    private RecyclerView recyclerView;
    private ActivityTopToolBar toolbar;

    /**
     * Shows the progress bar before the request; onSuccess and onError both hide it again, while
     * onStart only logs. A null code is passed straight to AppSettings.requestRates.
     */
    private void loadRates(String code) {
        this.progressBar.setVisibility(View.VISIBLE);
        AppSettings.requestRates(code, new RatesCallback() {
            @Override
            public void onSuccess(RatesResponse ratesResponse) {
                RatesActivity.this.showRates(ratesResponse.getRates());
                RatesActivity.this.progressBar.setVisibility(View.GONE);
                Analytics.logResult("rates", "success");
            }

            @Override
            public void onError(String code, String message) {
                RatesActivity.this.progressBar.setVisibility(View.GONE);
                // Analytics records the error code as the result; the message is not logged.
                Analytics.logResult("rates", code);
            }

            @Override
            public void onStart() {
                Analytics.logStart("rates");
            }
        });
    }

    /**
     * Replaces every row and redraws the whole list with notifyDataSetChanged rather than per-item
     * updates.
     */
    private void showRates(List<List<String>> list) {
        this.rows.clear();
        this.rows.addAll(list);
        this.adapter.notifyDataSetChanged();
    }

    private void openCountryPicker() {
        // The same 2018 is matched in onActivityResult to recognize this picker's reply.
        startActivityForResult(new Intent(this, CountryListActivity.class), 2018);
    }

    private void setupList() {
        // Each row is a list of strings: index 0 goes to AvatarUtils.getFlagBitmap, as showCountry
        // does with a country code, index 1 is the rate text and index 3 the country name; index 2
        // is not shown.
        this.adapter = new BaseQuickAdapter<List<String>, BaseViewHolder>(R.layout.item_rates_layout, this.rows) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, List<String> data) {
                // A row with fewer than four entries throws IndexOutOfBoundsException; with three
                // entries, the flag and rate are set before the failure. The catch logs it and
                // leaves that row partly filled instead of crashing the list.
                try {
                    baseViewHolder.setImageBitmap(R.id.iv_country_flag, AvatarUtils.getFlagBitmap(data.get(0)));
                    baseViewHolder.setText(R.id.tv_rates, data.get(1));
                    baseViewHolder.setText(R.id.tv_country_name, data.get(3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // With a non-null root, View.inflate attaches the layout to the new FrameLayout and
        // returns that FrameLayout, which becomes the header.
        this.adapter.addHeaderView(View.inflate(this, R.layout.item_tips_header_layout, new FrameLayout(this)));
        this.adapter.openLoadAnimation();
        // Lets the load animation play each time a row comes into view, not only the first time.
        this.adapter.isFirstOnly(false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
    }

    private void showCountry(String countryCode) {
        // When findDialPlan returns null, the header keeps whatever it showed before.
        DialPlan dialPlan = AppSettings.findDialPlan(countryCode);
        if (dialPlan != null) {
            this.countryNameView.setText(dialPlan.getCountryName());
            this.flagView.setImageBitmap(AvatarUtils.getFlagBitmap(countryCode));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data does nothing; otherwise the returned code drives both
        // the header and the reload, so they show the same country.
        if (requestCode == 2018 && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("key_country_code");
            showCountry(code);
            loadRates(code);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_country_layout) {
            openCountryPicker();
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RatesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rates);
        this.toolbar = findViewById(R.id.toolbar);
        // The reset button is hidden unless shown here; its listener below clears the chosen
        // country.
        this.toolbar.setBtnResetVisibility(View.VISIBLE);
        this.recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.choose_country_layout).setOnClickListener(this);
        this.progressBar = findViewById(R.id.progressBar);
        this.countryNameView = findViewById(R.id.tv_country_name);
        this.flagView = findViewById(R.id.iv_country_flag);
        this.toolbar.setBtnResetListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads with a null code, and the header asks for a country again.
                RatesActivity.this.countryNameView.setText(R.string.select_country_or_region);
                RatesActivity.this.flagView.setImageDrawable(null);
                RatesActivity.this.loadRates(null);
            }
        });
        this.toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatesActivity.this.finish();
            }
        });
        // setupList must run before loadRates, since a successful reply calls showRates, which
        // notifies the adapter created here.
        setupList();
        // The first load passes null, the same request the reset button makes.
        loadRates(null);
    }
}
