/*
 * Sizes the media view of an AdMob native ad and wires the close or skip controls of the
 * full-screen styles. fitMediaView scales the media to the screen width, capped at half the screen
 * height, using the video aspect ratio or the first image's ratio. The two skip binders run an
 * animator from the placement's show time down to zero. During that time taps only log, and the
 * caller's listener is handed to the control only when the animation ends. The close binders
 * attach the listener at once.
 */
package com.free.ads.nativeview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.log.core.Logger2;

import com.free.ads.R;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.listener.AdViewClickListener;
import com.free.ads.view.CircleProgressView;
import com.free.base.helper.util.BitmapUtils;
import com.free.base.helper.util.DensityUtil;
import com.free.base.helper.util.ScreenUtil;
import com.free.base.helper.util.Utils;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class NativeAdLayoutHelper {

    /**
     * Overload with no side padding.
     */
    public static void fitMediaView(UnifiedNativeAdView adView, UnifiedNativeAd unifiedNativeAd) {
        fitMediaView(adView, unifiedNativeAd, 0);
    }

    public static void fitMediaView(UnifiedNativeAdView adView, UnifiedNativeAd unifiedNativeAd, int sidePadding) {
        final MediaView mediaView = adView.findViewById(R.id.ad_native_media_view);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        VideoController videoController = unifiedNativeAd.getVideoController();
        float aspectRatio = videoController.getAspectRatio();
        int halfDisplayHeight = ScreenUtil.getScreenHeight() / 2;
        // Video with a known ratio wins; otherwise the first image decides. With neither, the
        // layout params are set back unchanged.
        if (videoController.hasVideoContent() && aspectRatio > 0) {
            int displayWidth = ScreenUtil.getScreenWidth();
            int adWidth = displayWidth - DensityUtil.dp2px(sidePadding);
            // Width fills the screen minus the padding, and height follows the ratio, capped at
            // half the screen. On 1080 × 1920 px with zero padding, 16:9 gives 1080 × 607. A ratio
            // of 0.5 would give 2160 high, so it becomes 960 high and 480 wide.
            int adHeight = (int) (adWidth / aspectRatio);
            if (adHeight > halfDisplayHeight) {
                adHeight = halfDisplayHeight;
                adWidth = (int) (adHeight * aspectRatio);
            }
            layoutParams.width = adWidth;
            layoutParams.height = adHeight;
        } else {
            List<NativeAd.Image> images = unifiedNativeAd.getImages();
            if (images != null && images.size() > 0) {
                Drawable drawable = images.get(0).getDrawable();
                // The drawable becomes a bitmap only so its pixel size can be read. Width over
                // height gives the ratio: 1200 × 628 gives about 1.91.
                Bitmap adBitmap = BitmapUtils.drawableToBitmap(drawable);
                int imageHeight = adBitmap.getHeight();
                int imageWidth = adBitmap.getWidth();
                double imageRatio = (1.0 * imageWidth) / imageHeight;
                int displayWidth = ScreenUtil.getScreenWidth();
                int adWidth = displayWidth - DensityUtil.dp2px(sidePadding);
                int adHeight = (int) (adWidth / imageRatio);
                if (adHeight > halfDisplayHeight) {
                    adHeight = halfDisplayHeight;
                    adWidth = (int) (adHeight * imageRatio);
                }
                layoutParams.width = adWidth;
                layoutParams.height = adHeight;
            }
        }
        mediaView.setLayoutParams(layoutParams);
    }

    public static void bindSkipCountdown(AdPlaceBean adPlaceBean, View adView, AdViewClickListener listener) {
        final CircleProgressView progressView = adView.findViewById(R.id.ad_native_circle_progress_view);
        // Show time is in seconds. A value of 5 runs the animator from 5000 to 0 over 5000 ms and
        // sets the progress maximum to 5000, so the ring starts full.
        int timeMillis = adPlaceBean.getShowTime() * 1000;
        ValueAnimator countdownAnimator = ObjectAnimator.ofInt(timeMillis, 0);
        countdownAnimator.setDuration(timeMillis);
        progressView.setMaxProgress(timeMillis);
        // Until the countdown ends a tap only logs, so the ad cannot be skipped early.
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.d("click skip btn...");
            }
        });
        countdownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At zero the control turns into a close button that calls the caller's listener.
                progressView.setShowClose(true);
                progressView.setOnClickListener(listener);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentMs = (int) animator.getAnimatedValue();
                // The label shows whole seconds by integer division, so 4999 ms reads 4 and the
                // last second reads 0.
                progressView.setText(String.valueOf(currentMs / 1000));
                progressView.setProgress(currentMs);
            }
        });
        countdownAnimator.start();
    }

    public static void bindCloseButton(View adView, AdViewClickListener listener) {
        View adClose = adView.findViewById(R.id.ad_native_close);
        adClose.setOnClickListener(listener);
    }

    public static void bindSkipText(AdPlaceBean adPlaceBean, View adView, AdViewClickListener listener) {
        final TextView skipBtn = adView.findViewById(R.id.ad_native_skip);
        final FrameLayout mediaViewLayout = adView.findViewById(R.id.ad_native_media_view_layout);
        // The media frame is reset to full width and content height with a bottom margin of
        // ad_dp16, replacing the params the layout declared.
        final RelativeLayout.LayoutParams originParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        originParams.topMargin = originParams.leftMargin = originParams.rightMargin = 0;
        originParams.bottomMargin = Utils.getAppContext().getResources().getDimensionPixelOffset(R.dimen.ad_dp16);
        mediaViewLayout.setLayoutParams(originParams);
        skipBtn.setVisibility(View.VISIBLE);
        int btnHeight = DensityUtil.dp2px(adPlaceBean.getShowCloseSize());
        // The skip button's background must be a GradientDrawable, and the placement's colour
        // string must be one Color.parseColor accepts. Otherwise this throws, and the full-ad
        // render catches it.
        GradientDrawable skipBackground = (GradientDrawable) skipBtn.getBackground();
        skipBackground.setColor(Color.parseColor(adPlaceBean.getBackGroundColor()));
        // Height comes from the placement's close size in dp; width wraps the text.
        FrameLayout.LayoutParams linkParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, btnHeight);
        linkParams.topMargin = DensityUtil.dp2px(2f);
        skipBtn.setLayoutParams(linkParams);
        int timeMillis = adPlaceBean.getShowTime() * 1000;
        ValueAnimator countdownAnimator = ObjectAnimator.ofInt(timeMillis, 0);
        countdownAnimator.setDuration(timeMillis);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.d("click skip btn...");
            }
        });
        countdownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At zero the countdown text is replaced by the fixed skip message, and the
                // caller's listener takes over clicks.
                skipBtn.setText(R.string.ad_skip_ads_msg);
                skipBtn.setOnClickListener(listener);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentMs = (int) animator.getAnimatedValue();
                // Remaining seconds are passed as the format argument, using the same integer
                // division as the circle countdown.
                skipBtn.setText(Utils.getAppContext().getString(R.string.ad_skip_ads_count_msg, currentMs / 1000));
            }
        });
        countdownAnimator.start();
    }

    /**
     * Wires the close view the same way as bindCloseButton; the full-ad renderer uses it for style
     * 2.
     */
    public static void bindCloseButtonAlt(View adView, AdViewClickListener listener) {
        View adClose = adView.findViewById(R.id.ad_native_close);
        adClose.setOnClickListener(listener);
    }
}
