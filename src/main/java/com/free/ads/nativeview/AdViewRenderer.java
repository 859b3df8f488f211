/*
 * Picks a native ad renderer for a loaded ad and draws it into the given container. The ad is
 * first dropped from the manager's cache, and the container is emptied and shown. Then the ad's
 * concrete type (AdMob unified or Facebook native), together with its screen, size and place id,
 * chooses a small, full or big layout. When no branch matches, the container stays visible but
 * empty.
 */
package com.free.ads.nativeview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.free.ads.AdsManager;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobUnifiedAdvanceAd;
import com.free.ads.bean.FbNativeAd;
import com.free.ads.listener.AdViewClickListener;

public class AdViewRenderer {

    public static void render(AdObject adItem, ViewGroup viewGroup, int theme, AdViewClickListener listener) {
        AdsManager.getInstance().removeCachedAd(adItem);
        viewGroup.removeAllViews();
        viewGroup.setVisibility(View.VISIBLE);
        if (adItem instanceof AdmobUnifiedAdvanceAd) {
            // Place id checks come first, so an AdMob ad with place "vpn_shouye2" gets the small
            // layout even when its screen is "full".
            if (TextUtils.equals(adItem.getAdPlaceId(), "vpn_shouye2")) {
                AdmobNativeBinder.renderSmallAd((AdmobUnifiedAdvanceAd) adItem, theme, viewGroup);
            } else if (TextUtils.equals(adItem.getAdScreen(), "full")
                    || TextUtils.equals(adItem.getAdPlaceId(), "voip_close")
                    || TextUtils.equals(adItem.getAdPlaceId(), "voip_lucky")
                    || TextUtils.equals(adItem.getAdPlaceId(), "voip_jifen")
                    || TextUtils.equals(adItem.getAdPlaceId(), "voip_startpage")
                    || TextUtils.equals(adItem.getAdPlaceId(), "voip_jifen_wheel")
                    || TextUtils.equals(adItem.getAdPlaceId(), "voip_jifen_video")) {
                AdmobNativeBinder.renderFullAd((AdmobUnifiedAdvanceAd) adItem, theme, viewGroup, listener);
            } else if (TextUtils.equals(adItem.getAdSize(), "big")
                    || TextUtils.equals(adItem.getAdPlaceId(), "voip_win")) {
                AdmobNativeBinder.renderBigAd((AdmobUnifiedAdvanceAd) adItem, theme, viewGroup);
            }
        } else if (adItem instanceof FbNativeAd) {
            // For Facebook ads, a "full" screen or the "voip_close" place wins over size, so an ad
            // with size "big" and screen "full" gets the full layout.
            if (TextUtils.equals(adItem.getAdScreen(), "full")
                    || TextUtils.equals(adItem.getAdPlaceId(), "voip_close")) {
                FbNativeAdRenderer.renderFullNative((FbNativeAd) adItem, theme, viewGroup, listener);
            } else if ("big".equals(adItem.getAdSize())) {
                FbNativeAdRenderer.renderBigNative((FbNativeAd) adItem, theme, viewGroup, listener);
            }
        }
    }
}
