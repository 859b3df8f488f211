/*
 * Inflates AdMob unified native ad layouts into a container for dialog, small, big and full-screen
 * placements. Each render method clears the container, inflates its layout detached and fills it
 * through populateAdView. Some also size the media through NativeAdLayoutHelper, and only then is
 * the view attached. populateAdView registers the asset views, applies a light or dark text
 * palette and sets the ad content, ending with setNativeAd. Exceptions while rendering are printed
 * and swallowed, which leaves the container empty.
 */
package com.free.ads.nativeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.free.ads.AdsManager;
import com.free.ads.R;
import com.free.ads.bean.AdmobUnifiedAdvanceAd;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.listener.AdViewClickListener;
import com.free.base.helper.util.Utils;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdmobNativeBinder {

    public static void renderDialogAd(AdmobUnifiedAdvanceAd dataWrapper, int adTheme, ViewGroup adContainer) {
        // Clearing first means no stale ad stays in the container when the wrapper is null, has no
        // ad, or fails during inflation.
        adContainer.removeAllViews();
        if (dataWrapper != null && dataWrapper.getAdItem() != null) {
            try {
                UnifiedNativeAd unifiedNativeAd = dataWrapper.getAdItem();
                LayoutInflater inflater = LayoutInflater.from(Utils.getAppContext());
                int resId = R.layout.ad_admob_adv_unified_dialog_layout;
                // Inflating with attachToRoot false applies the container's layout params without
                // adding the view, so a half-filled ad is never shown.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(resId, adContainer, false);
                populateAdView(unifiedNativeAd, adView, adTheme);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void renderSmallAd(AdmobUnifiedAdvanceAd dataWrapper, int adTheme, ViewGroup adContainer) {
        adContainer.removeAllViews();
        if (dataWrapper != null && dataWrapper.getAdItem() != null) {
            try {
                UnifiedNativeAd unifiedNativeAd = dataWrapper.getAdItem();
                LayoutInflater inflater = LayoutInflater.from(Utils.getAppContext());
                int resId = R.layout.ad_admob_adv_unified_small_layout;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(resId, adContainer, false);
                populateAdView(unifiedNativeAd, adView, adTheme);
                // Unlike the dialog and big layouts, the small layout sizes its media view from
                // the screen and the media's aspect ratio.
                NativeAdLayoutHelper.fitMediaView(adView, unifiedNativeAd);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same flow as renderDialogAd with the big layout; the media view keeps the size its layout
     * declares.
     */
    public static void renderBigAd(AdmobUnifiedAdvanceAd dataWrapper, int adTheme, ViewGroup adContainer) {
        adContainer.removeAllViews();
        if (dataWrapper != null && dataWrapper.getAdItem() != null) {
            try {
                UnifiedNativeAd unifiedNativeAd = dataWrapper.getAdItem();
                LayoutInflater inflater = LayoutInflater.from(Utils.getAppContext());
                int resId = R.layout.ad_admob_adv_unified_big_layout;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(resId, adContainer, false);
                populateAdView(unifiedNativeAd, adView, adTheme);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void renderFullAd(AdmobUnifiedAdvanceAd dataWrapper, int adTheme, ViewGroup adContainer, AdViewClickListener listener) {
        adContainer.removeAllViews();
        if (dataWrapper != null && dataWrapper.getAdItem() != null) {
            try {
                UnifiedNativeAd unifiedNativeAd = dataWrapper.getAdItem();
                // A missing placement leaves adPlaceBean null. Styles 1 and 3 then throw inside
                // the helpers, and the catch leaves the container empty.
                AdPlaceBean adPlaceBean = AdsManager.getInstance().findAdPlace(dataWrapper.getAdPlaceId());

                LayoutInflater inflater = LayoutInflater.from(Utils.getAppContext());
                int resId;
                // The style picks both the layout and the binder below: 1 uses _skip with
                // bindSkipText, 2 uses _lucky with bindCloseButtonAlt, 3 uses _hi with
                // bindSkipCountdown, and any other value uses _normal with bindCloseButton. Each
                // layout must contain the views its binder looks up.
                if (dataWrapper.getAdStyle() == 1) {
                    resId = R.layout.ad_admob_adv_unified_full_layout_skip;
                } else if (dataWrapper.getAdStyle() == 2) {
                    resId = R.layout.ad_admob_adv_unified_full_layout_lucky;
                } else if (dataWrapper.getAdStyle() == 3) {
                    resId = R.layout.ad_admob_adv_unified_full_layout_hi;
                } else {
                    resId = R.layout.ad_admob_adv_unified_full_layout_normal;
                }

                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(resId, adContainer, false);

                populateAdView(unifiedNativeAd, adView, adTheme);
                if (dataWrapper.getAdStyle() == 1) {
                    NativeAdLayoutHelper.bindSkipText(adPlaceBean, adView, listener);
                } else if (dataWrapper.getAdStyle() == 2) {
                    NativeAdLayoutHelper.bindCloseButtonAlt(adView, listener);
                } else if (dataWrapper.getAdStyle() == 3) {
                    NativeAdLayoutHelper.bindSkipCountdown(adPlaceBean, adView, listener);
                } else {
                    NativeAdLayoutHelper.bindCloseButton(adView, listener);
                }

                // Sized with a side padding of 0, so the media spans the screen width unless
                // capped at half the screen height.
                NativeAdLayoutHelper.fitMediaView(adView, unifiedNativeAd);

                adContainer.removeAllViews();
                adContainer.addView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every asset view is found by a fixed id and cast to TextView or ImageView, so each layout
     * passed here must provide those ids with those types. A wrong type throws ClassCastException,
     * which the render methods catch.
     */
    public static void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, int adTheme) {
        MediaView mediaView = adView.findViewById(R.id.ad_native_media_view);
        mediaView.setVisibility(View.VISIBLE);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_native_title));
        adView.setBodyView(adView.findViewById(R.id.ad_native_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_native_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_native_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_native_icon_text));
        // Theme 0 uses the light title and subtitle colours; any other value uses the dark set.
        if (adTheme == 0) {
            ((TextView) adView.getHeadlineView()).setTextColor(ContextCompat.getColor(Utils.getAppContext(), R.color.ad_color_title));
            ((TextView) adView.getBodyView()).setTextColor(ContextCompat.getColor(Utils.getAppContext(), R.color.ad_color_subtitle));
            ((TextView) adView.getAdvertiserView()).setTextColor(ContextCompat.getColor(Utils.getAppContext(), R.color.ad_color_title));
        } else {
            ((TextView) adView.getHeadlineView()).setTextColor(ContextCompat.getColor(Utils.getAppContext(), R.color.ad_dark_color_title));
            ((TextView) adView.getBodyView()).setTextColor(ContextCompat.getColor(Utils.getAppContext(), R.color.ad_dark_color_subtitle));
            ((TextView) adView.getAdvertiserView()).setTextColor(ContextCompat.getColor(Utils.getAppContext(), R.color.ad_dark_color_title));
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        TextView adTitleTxt = (TextView) adView.getAdvertiserView();
        ImageView adIcon = (ImageView) adView.getIconView();
        NativeAd.Image icon = nativeAd.getIcon();
        // The icon and the advertiser text share one slot. With an icon the text is hidden;
        // without one, the advertiser name is shown instead.
        if (icon != null) {
            adIcon.setVisibility(View.VISIBLE);
            adTitleTxt.setVisibility(View.GONE);
            adIcon.setImageDrawable(icon.getDrawable());
        } else {
            adIcon.setVisibility(View.GONE);
            adTitleTxt.setVisibility(View.VISIBLE);
            adTitleTxt.setText(nativeAd.getAdvertiser());
        }
        // setNativeAd comes last because the SDK attaches clicks and impressions to the asset
        // views registered before it.
        adView.setNativeAd(nativeAd);
    }
}
