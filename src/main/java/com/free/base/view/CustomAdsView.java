/*
 * Shows a cross-promotion banner with an icon, title and description taken from the AdsConfig held
 * by AppSettings. Tapping it opens the promoted app's store page. Colors and the source type come
 * from XML attributes, with resource defaults. loadAds must be called to fill the banner, and it
 * hides the view when no config exists. A tap logs a CrossPromote analytics event with the URL and
 * the placement, then starts a VIEW intent.
 */
package com.free.base.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lib.log.core.Logger2;

import com.free.base.R;
import com.free.base.analytics.Analytics;
import com.free.base.bean.AdsConfig;
import com.free.base.settings2.AppSettings;
import com.squareup.picasso.Picasso;

public class CustomAdsView extends FrameLayout implements View.OnClickListener {
    private AdsConfig adsConfig;
    private Context context;
    /**
     * Read from the from_source attribute; it stays 0 when the view is created without attributes.
     */
    private int sourceType = 0;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private int backgroundColor;
    private int titleColor;
    private int descColor;

    public CustomAdsView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_custom_ads_layout, this);

        // These resource colors apply unless the attributes give a color of their own.
        backgroundColor = ContextCompat.getColor(context, R.color.colorPrimary);
        titleColor = ContextCompat.getColor(context, R.color.colorWhite);
        descColor = ContextCompat.getColor(context, R.color.colorWhiteHalf);
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomAdsView);
            backgroundColor = typedArray.getColor(R.styleable.CustomAdsView_cav_background, backgroundColor);
            titleColor = typedArray.getColor(R.styleable.CustomAdsView_title_color, titleColor);
            descColor = typedArray.getColor(R.styleable.CustomAdsView_desc_color, descColor);
            sourceType = typedArray.getInt(R.styleable.CustomAdsView_from_source, 0);
            typedArray.recycle();
        }
        setBackgroundColor(backgroundColor);

        iconView = findViewById(R.id.ivIcon);
        titleView = findViewById(R.id.tvTitle);
        titleView.setTextColor(titleColor);
        descView = findViewById(R.id.tvDesc);
        descView.setTextColor(descColor);
    }

    private void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
        if (adsConfig != null) {
            // Picasso loads the icon asynchronously into the image view.
            Picasso.with(context)
                    .load(adsConfig.getIcon())
                    .into(iconView);
            titleView.setText(adsConfig.getTitle());
            descView.setText(adsConfig.getDesc());

            // The click listener is registered only here, after a non-null config is stored, so
            // onClick always has a config to read.
            setOnClickListener(this);
            setVisibility(VISIBLE);
        }
    }

    public void loadAds() {
        // Any exception while reading the config is swallowed, which leaves the view's visibility
        // unchanged.
        try {
            AdsConfig adsConfig = AppSettings.getCustomAdsConfig();
            if (adsConfig != null) {
                setAdsConfig(adsConfig);
            } else {
                setVisibility(GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // The store URL carries the config's package name and its referrer. When the config's
        // referrer is empty, a fixed referrer value is used instead.
        String inviteUrl = String.format("https://play.google.com/store/apps/details?id=%s&referrer=25_25", adsConfig.getPackageName());
        if (!TextUtils.isEmpty(adsConfig.getReferrer())) {
            inviteUrl = String.format("https://play.google.com/store/apps/details?id=%s&referrer=%s",
                    adsConfig.getPackageName(), adsConfig.getReferrer());
        }
        // source 0 is the left side bar, any other source is the credit tab

        Logger2.log("invite url = " + inviteUrl);
        String position = (sourceType == 0) ? "LeftSideBar" : "CreditTab";
        Bundle bundle = new Bundle();
        bundle.putString("url", inviteUrl);
        bundle.putString("position", position);
        Analytics.logEvent("CrossPromote", bundle);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(inviteUrl));
        // NEW_TASK lets the intent start from the stored context even when that context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
