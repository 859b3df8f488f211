/*
 * Custom frame layout that shows an already preloaded native ad for one placement and does no
 * loading of its own. A caller invokes inflateAd with theme, layout type and placement id, which
 * inflates a hidden layout and then calls loadAd. loadAd takes a preloaded ad from AdsManager, and
 * showAd reveals the views and renders the ad into the container. Detaching from the window
 * destroys the ad and any loader.
 */
package com.free.ads.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.free.ads.AdLoader;
import com.free.ads.AdsManager;
import com.free.ads.R;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobUnifiedAdvanceAd;
import com.free.ads.bean.FbNativeAd;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.event.AdEventLogger;
import com.free.ads.nativeview.AdmobNativeBinder;
import com.free.ads.nativeview.FbNativeAdRenderer;
import com.free.base.analytics.Analytics;
import com.free.base.settings2.AppSettings;

public class BigCtaNativeAdView extends FrameLayout {
    private Context context;
    private AdObject adObject;
    private AdLoader adLoader;
    private FrameLayout adContainer;
    private AdPlaceBean placeConfig;
    public int adTheme = 0;
    public String adPlaceId = "vpn_shouye2";
    private View rootView;

    public BigCtaNativeAdView(Context context) {
        super(context);
        setupViews(context);
    }

    public BigCtaNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public BigCtaNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }


    //释放广告及加载器
    private void releaseAd() {
        if (adObject != null) {
            adObject.destroy();
        }
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    private void showAd() {
        try {
            rootView.setVisibility(VISIBLE);
            adContainer.setVisibility(VISIBLE);

            // Each supported ad class has its own renderer for the large layout; an ad of any
            // other type leaves the container visible but empty.
            if (adObject instanceof AdmobUnifiedAdvanceAd) {
                AdmobUnifiedAdvanceAd admobUnifiedAd = (AdmobUnifiedAdvanceAd) adObject;
                AdmobNativeBinder.renderBigAd(admobUnifiedAd, adTheme, adContainer);
            } else if (adObject instanceof FbNativeAd) {
                FbNativeAd fbNativeAd = (FbNativeAd) adObject;
                FbNativeAdRenderer.renderBigNative(fbNativeAd, adTheme, adContainer, null);
            }

            Analytics.logEvent("ad_call_info_show");
        } catch (Exception ex) {
            ex.printStackTrace();
            rootView.setVisibility(VISIBLE);
        }
    }

    private void setupViews(Context context) {
        this.context = context;
    }

    public void loadAd() {
        // The request is logged before any gate, so it is counted even when ads are disabled, the
        // user is VIP or the placement is switched off.
        AdEventLogger.logAdRequire(adPlaceId);
        placeConfig = AdsManager.getInstance().findAdPlace(adPlaceId);

        if (!AdsManager.isAdsEnabled()) {
            return;
        }

        if (AppSettings.isVip()) {
            return;
        }

        // A missing placement config or status 0 means this placement shows nothing.
        if (placeConfig == null || placeConfig.getAdStatus() == 0) {
            return;
        }

        try {
            adObject = AdsManager.getInstance().getPreloadedAd(adPlaceId);
            // Once fetched, the ad is passed to removeCachedAd before it is shown; this view then
            // destroys it on detach.
            AdsManager.getInstance().removeCachedAd(adObject);
            if (adObject != null) {
                showAd();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void inflateAd(int adTheme, int layoutType, String adPlaceId) {
        this.adTheme = adTheme;
        this.adPlaceId = adPlaceId;

        // Layout type 0 uses the card layout and tints the card with AdsManager's block color; any
        // other value uses the common layout. Both start with root and container hidden, so
        // nothing appears until an ad renders.
        if (layoutType == 0) {
            LayoutInflater.from(context).inflate(R.layout.ad_view_small_native_ad_card, this, true);
            rootView = findViewById(R.id.ad_root_view);
            adContainer = findViewById(R.id.ad_native_container);
            adContainer.setVisibility(GONE);
            ((CardView) adContainer).setCardBackgroundColor(AdsManager.getInstance().getBlockColor());
        } else {
            LayoutInflater.from(context).inflate(R.layout.ad_view_small_native_ad_common, this, true);
            rootView = findViewById(R.id.ad_root_view);
            adContainer = findViewById(R.id.ad_native_container);
            adContainer.setVisibility(GONE);
        }
        rootView.setVisibility(GONE);
        // loadAd must not run before this method, because showAd relies on rootView and
        // adContainer, which are set only here.
        loadAd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The ad is destroyed once the view leaves the window. A reattached view shows nothing
        // until inflateAd or loadAd runs again.
        releaseAd();
    }
}
