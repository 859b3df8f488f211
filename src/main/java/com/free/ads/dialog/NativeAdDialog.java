/*
 * Shows one native ad in a dialog that starts loading as soon as it is built: the constructor
 * inflates the views, and loadAd looks up the placement. It then either renders a preloaded ad at
 * once or starts an AdLoader whose success callback renders the result. renderAd swaps the
 * progress view for the ad and picks the AdMob or Facebook renderer by the ad's runtime type. The
 * fields adLoader and currentAd are shared by loading, rendering and onStop, which destroys both.
 */
package com.free.ads.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import lib.log.core.Logger2;

import com.free.ads.AdLoader;
import com.free.ads.AdsManager;
import com.free.ads.R;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobUnifiedAdvanceAd;
import com.free.ads.bean.FbNativeAd;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.event.AdEventLogger;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.nativeview.AdmobNativeBinder;
import com.free.ads.nativeview.FbNativeAdRenderer;
import com.free.base.dialog.BaseDialog;

public class NativeAdDialog extends BaseDialog implements View.OnClickListener {

    private ViewGroup adContainer;
    private View progressBar;
    private View sponsorLayout;

    /**
     * Placement key used for the config lookup, the preload cache, the require event and the
     * loader.
     */
    String adPlaceId = "voip_win";

    private AdLoader adLoader;
    private AdObject currentAd;


    public NativeAdDialog(Activity activity) {
        super(activity, R.style.dialog_untransparent);
        setCancelable(true);
        initViews();
    }

    /**
     * Both load paths end here. An ad of a type other than the two checked leaves the container
     * visible but empty. Any exception from the renderers is printed and swallowed, so the dialog
     * stays open.
     */
    private void renderAd() {
        try {
            progressBar.setVisibility(View.GONE);
            sponsorLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
            int adTheme = AdsManager.getInstance().getAdTheme();
            AdsManager.getInstance().removeCachedAd(currentAd);
            if (currentAd instanceof AdmobUnifiedAdvanceAd) {
                AdmobNativeBinder.renderDialogAd((AdmobUnifiedAdvanceAd) currentAd, adTheme, adContainer);
            } else if (currentAd instanceof FbNativeAd) {
                FbNativeAdRenderer.renderDialogNative((FbNativeAd) currentAd, adTheme, adContainer, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        setContentView(R.layout.dialog_small_native_ad);
        findViewById(R.id.rootView).setOnClickListener(this);
        findViewById(R.id.btnClose).setOnClickListener(this);
        animateFromRight = false;
        adContainer = findViewById(R.id.ad_native_container);
        progressBar = findViewById(R.id.progressBar);
        sponsorLayout = findViewById(R.id.sponsorLayout);
        loadAd();
    }

    private void loadAd() {
        AdEventLogger.logAdRequire(adPlaceId);
        AdPlaceBean adPlaceBean = AdsManager.getInstance().findAdPlace(adPlaceId);
        Logger2.d("showNativeAd adPlaceBean = " + adPlaceBean);
        // A missing placement or an ad status of 0 closes the dialog without requesting an ad.
        if (adPlaceBean == null || adPlaceBean.getAdStatus() == 0) {
            dismiss();
            return;
        }

        try {
            // A preloaded ad is tried first. It is passed to removeCachedAd here, and renderAd
            // passes it again, whichever way it was obtained.
            currentAd = AdsManager.getInstance().getPreloadedAd(adPlaceId);
            AdsManager.getInstance().removeCachedAd(currentAd);
            if (currentAd != null) {
                renderAd();
            } else {
                AdLoader loader = new AdLoader(getContext(), adPlaceBean);
                loader.setCallback(new AdLoadListener() {
                    @Override
                    public void onLoadError(int errorCode) {
                        Logger2.e("onLoadError errorCode = " + errorCode);
                        dismiss();
                    }

                    @Override
                    public void onLoadStart() {

                    }

                    @Override
                    public void onLoadSuccess(AdObject adObject) {
                        currentAd = adObject;
                        renderAd();
                    }
                });
                // The returned loader is kept so onStop can destroy it if the dialog closes
                // mid-load.
                adLoader = loader.startLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the backdrop and a tap on the close button both count as a cancel for the
        // inherited listener.
        if (id == R.id.rootView || id == R.id.btnClose) {
            if (listener != null) listener.onCancel();
            dismiss();
        }
    }

    @Override
    protected void onStop() {
        // Each stop releases both the pending request and the shown ad. Either may be null if
        // loading never started or never finished.
        super.onStop();
        if (adLoader != null) {
            adLoader.destroy();
        }
        if (currentAd != null) {
            currentAd.destroy();
        }
    }
}
