/*
 * Builds Facebook Audience Network native ad views in three layouts (big, dialog and full screen)
 * and hands them to the SDK for impressions and clicks. Each method follows one sequence: clear
 * the container and unregister the ad's old views, inflate a layout, add the AdChoices view, color
 * title and body by theme, drop the ad from the manager's cache, wire a close control, fill in the
 * text, then attach the view and register it. The big and dialog methods differ only in their
 * layout resource. The full-screen method also chooses its layout and close control from the ad's
 * style number.
 */
package com.free.ads.nativeview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.free.ads.AdsManager;
import com.free.ads.R;
import com.free.ads.bean.FbNativeAd;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.listener.AdViewClickListener;
import com.free.base.helper.util.DensityUtil;
import com.free.base.helper.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FbNativeAdRenderer {

    /**
     * Shows the ad in the big layout, with a close button sized and colored from the ad place's
     * config. The listener receives only close-button clicks; ad clicks go to the SDK through
     * registerViewForInteraction.
     */
    public static void renderBigNative(FbNativeAd nativeAd, int theme, ViewGroup adContainer, AdViewClickListener listener) {
        adContainer.removeAllViews();
        // Releases any views this NativeAd was registered with before, so rendering the ad into a
        // new container does not leave the old views bound to it.
        nativeAd.getAdItem().unregisterView();

        NativeAd ad = nativeAd.getAdItem();
        // With a non-null root, inflate attaches the layout to that new FrameLayout and returns
        // the FrameLayout itself, so adView is a wrapper and every lookup below searches inside
        // it.
        View adView = LayoutInflater.from(Utils.getContext()).inflate(R.layout.ad_fb_native_new_big_layout
                , new FrameLayout(Utils.getContext()));
        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.fb_native_ad_layout);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_native_choice_container);
        adChoicesContainer.setVisibility(View.VISIBLE);
        // AdOptionsView is the SDK's AdChoices control, built against the NativeAdLayout found in
        // the inflated layout.
        AdOptionsView adOptionsView = new AdOptionsView(Utils.getContext(), ad, nativeAdLayout);
        adChoicesContainer.addView(adOptionsView);

        AdIconView iconView = adView.findViewById(R.id.ad_native_icon);
        TextView titleText = adView.findViewById(R.id.ad_native_title);
        MediaView mediaView = adView.findViewById(R.id.ad_native_media_view);
        TextView bodyText = adView.findViewById(R.id.ad_native_body);
        // Theme 0 selects the light color pair; any other value selects the dark pair.
        if (theme == 0) {
            titleText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_color_title));
            bodyText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_color_subtitle));
        } else {
            titleText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_dark_color_title));
            bodyText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_dark_color_subtitle));
        }

        TextView callToActionButton = adView.findViewById(R.id.ad_native_call_to_action);
        AdsManager.getInstance().removeCachedAd(nativeAd);

        ImageView adClose = adView.findViewById(R.id.ad_native_close);
        adClose.setOnClickListener(listener);
        AdPlaceBean placeBean = AdsManager.getInstance().findAdPlace(nativeAd.getAdPlaceId());
        // Without a place config, the close button keeps the size, color and position set in the
        // layout XML.
        if (placeBean != null) {
            int size = DensityUtil.dp2px(placeBean.getShowCloseSize());
            // The cast requires the close view's background in the layout to be a
            // GradientDrawable, and parseColor throws IllegalArgumentException if the configured
            // color string is not a valid color such as "#RRGGBB".
            GradientDrawable gradientDrawable = (GradientDrawable) adClose.getBackground();
            gradientDrawable.setColor(Color.parseColor(placeBean.getBackGroundColor()));
            // The new params replace the XML ones entirely. They pin the square button to the
            // parent's right edge, and to its end edge on API 17+ where the RTL-aware rule exists,
            // with a small bottom margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(2.0F));
            adClose.setLayoutParams(layoutParams);
        }

        titleText.setText(ad.getAdvertiserName());
        bodyText.setText(ad.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton.setText(ad.getAdCallToAction());
        // Title, body, media, icon and button all become click targets for the ad; the close
        // button is not in the list, so it only reaches the listener.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleText);
        clickableViews.add(bodyText);
        clickableViews.add(mediaView);
        clickableViews.add(iconView);
        clickableViews.add(callToActionButton);
        adContainer.addView(adView);
        // Registration happens on the outer container after the view has been added to it; the SDK
        // fills mediaView and iconView with the ad's creatives and tracks clicks on the listed
        // views.
        ad.registerViewForInteraction(
                adContainer,
                mediaView,
                iconView,
                clickableViews);
    }

    /**
     * Same steps and close-button styling as renderBigNative, but inflating the dialog layout.
     */
    public static void renderDialogNative(FbNativeAd nativeAd, int theme, ViewGroup adContainer, AdViewClickListener listener) {
        adContainer.removeAllViews();
        nativeAd.getAdItem().unregisterView();

        NativeAd ad = nativeAd.getAdItem();
        View adView = LayoutInflater.from(Utils.getContext()).inflate(R.layout.ad_fb_native_dialog_layout
                , new FrameLayout(Utils.getContext()));
        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.fb_native_ad_layout);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_native_choice_container);
        adChoicesContainer.setVisibility(View.VISIBLE);
        AdOptionsView adOptionsView = new AdOptionsView(Utils.getContext(), ad, nativeAdLayout);
        adChoicesContainer.addView(adOptionsView);

        AdIconView iconView = adView.findViewById(R.id.ad_native_icon);
        TextView titleText = adView.findViewById(R.id.ad_native_title);
        MediaView mediaView = adView.findViewById(R.id.ad_native_media_view);
        TextView bodyText = adView.findViewById(R.id.ad_native_body);
        if (theme == 0) {
            titleText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_color_title));
            bodyText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_color_subtitle));
        } else {
            titleText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_dark_color_title));
            bodyText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_dark_color_subtitle));
        }

        TextView callToActionButton = adView.findViewById(R.id.ad_native_call_to_action);
        AdsManager.getInstance().removeCachedAd(nativeAd);

        ImageView adClose = adView.findViewById(R.id.ad_native_close);
        adClose.setOnClickListener(listener);
        AdPlaceBean placeBean = AdsManager.getInstance().findAdPlace(nativeAd.getAdPlaceId());
        if (placeBean != null) {
            int size = DensityUtil.dp2px(placeBean.getShowCloseSize());
            GradientDrawable gradientDrawable = (GradientDrawable) adClose.getBackground();
            gradientDrawable.setColor(Color.parseColor(placeBean.getBackGroundColor()));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(2.0F));
            adClose.setLayoutParams(layoutParams);
        }

        titleText.setText(ad.getAdvertiserName());
        bodyText.setText(ad.getAdBodyText());
        callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton.setText(ad.getAdCallToAction());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleText);
        clickableViews.add(bodyText);
        clickableViews.add(mediaView);
        clickableViews.add(iconView);
        clickableViews.add(callToActionButton);
        adContainer.addView(adView);
        ad.registerViewForInteraction(
                adContainer,
                mediaView,
                iconView,
                clickableViews);
    }

    /**
     * Shows the ad full screen. The ad's style number picks both the layout and how the close or
     * skip control is bound, and any style other than 1, 2 or 3 falls back to the normal layout
     * and the plain close button.
     */
    public static void renderFullNative(FbNativeAd nativeAd, int theme, ViewGroup adContainer, AdViewClickListener listener) {
        adContainer.removeAllViews();
        nativeAd.getAdItem().unregisterView();

        NativeAd ad = nativeAd.getAdItem();
        int layoutId;
        // Style 1 gives the skip layout, 2 the lucky layout, 3 the hi layout, and anything else
        // the normal one. The same mapping is repeated below for the close control, so the two
        // chains must be changed together.
        if (nativeAd.getAdStyle() == 1) {
            layoutId = R.layout.ad_fb_native_new_full_layout_skip;
        } else if (nativeAd.getAdStyle() == 2) {
            layoutId = R.layout.ad_fb_native_new_full_layout_lucky;
        } else if (nativeAd.getAdStyle() == 3) {
            layoutId = R.layout.ad_fb_native_new_full_layout_hi;
        } else {
            layoutId = R.layout.ad_fb_native_new_full_layout_normal;
        }
        View adView = LayoutInflater.from(Utils.getContext()).inflate(layoutId
                , new FrameLayout(Utils.getContext()));
        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.fb_native_ad_layout);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_native_choice_container);
        adChoicesContainer.setVisibility(View.VISIBLE);
        AdOptionsView adOptionsView = new AdOptionsView(Utils.getContext(), ad, nativeAdLayout);
        adChoicesContainer.addView(adOptionsView);

        AdIconView iconView = adView.findViewById(R.id.ad_native_icon);
        TextView titleText = adView.findViewById(R.id.ad_native_title);
        MediaView mediaView = adView.findViewById(R.id.ad_native_media_view);
        TextView bodyText = adView.findViewById(R.id.ad_native_body);
        if (theme == 0) {
            titleText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_color_title));
            bodyText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_color_subtitle));
        } else {
            titleText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_dark_color_title));
            bodyText.setTextColor(Utils.getContext().getResources().getColor(R.color.ad_dark_color_subtitle));
        }

        TextView callToActionButton = adView.findViewById(R.id.ad_native_call_to_action);
        AdsManager.getInstance().removeCachedAd(nativeAd);

        // placeBean is passed to the style 1 and style 3 helpers as found, including null when no
        // place config exists; the other two helpers do not take it.
        AdPlaceBean placeBean = AdsManager.getInstance().findAdPlace(nativeAd.getAdPlaceId());
        if (nativeAd.getAdStyle() == 1) {
            NativeAdLayoutHelper.bindSkipText(placeBean, adView, listener);
        } else if (nativeAd.getAdStyle() == 2) {
            NativeAdLayoutHelper.bindCloseButtonAlt(adView, listener);
        } else if (nativeAd.getAdStyle() == 3) {
            NativeAdLayoutHelper.bindSkipCountdown(placeBean, adView, listener);
        } else {
            NativeAdLayoutHelper.bindCloseButton(adView, listener);
        }

        titleText.setText(ad.getAdvertiserName());
        bodyText.setText(ad.getAdBodyText());
        callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton.setText(ad.getAdCallToAction());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleText);
        clickableViews.add(bodyText);
        clickableViews.add(mediaView);
        clickableViews.add(iconView);
        clickableViews.add(callToActionButton);
        // As in renderBigNative, the view is attached before the ad is registered on the
        // container.
        adContainer.addView(adView);
        ad.registerViewForInteraction(
                adContainer,
                mediaView,
                iconView,
                clickableViews);
    }
}
