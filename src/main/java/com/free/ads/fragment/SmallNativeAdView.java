/*
 * Frame layout that holds an ad and its loader and destroys both when it is detached from the
 * window. setupViews and onAttachedToWindow add nothing beyond the default behavior.
 */
package com.free.ads.fragment;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.free.ads.AdLoader;
import com.free.ads.bean.AdObject;

public class SmallNativeAdView extends FrameLayout {

    private AdObject adObject;
    private AdLoader adLoader;

    private Handler handler = new Handler();

    public SmallNativeAdView(Context context) {
        super(context);
        setupViews(context);
    }

    public SmallNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public SmallNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }


    //释放广告及加载器
    private void releaseAd() {
        // Each reference is checked separately, so either the ad or the loader can be null without
        // stopping the other from being destroyed.
        if (adObject != null) {
            adObject.destroy();
        }
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    private void setupViews(Context context) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseAd();
    }
}
