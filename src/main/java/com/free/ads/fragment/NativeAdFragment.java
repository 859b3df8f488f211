/*
 * Fragment that shows a small native ad for one placement with an entry animation. It replaces the
 * ad after a click, or once the ad has been shown longer than the placement's refresh interval.
 * newInstance stores theme, layout type, placement id and animation type as arguments; onCreate
 * copies them into the public fields, and onCreateView inflates a hidden layout and calls loadAd.
 * loadAd uses a preloaded ad if AdsManager has one, and otherwise starts an AdLoader whose success
 * callback shows the ad. onResume decides from lastShowTime and needRefresh whether to load again,
 * and onDestroy releases the current ad and loader.
 */
package com.free.ads.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import lib.log.core.Logger2;

import com.free.ads.AdLoader;
import com.free.ads.AdsManager;
import com.free.ads.R;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobUnifiedAdvanceAd;
import com.free.ads.bean.FbNativeAd;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.event.AdEventLogger;
import com.free.ads.listener.AdClickListener;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.nativeview.AdmobNativeBinder;
import com.free.ads.nativeview.FbNativeAdRenderer;
import com.free.base.helper.util.TimeUtils;
import com.free.base.settings2.AppSettings;

/**
 * @Description: 小图原生广告fragment，展示时播放进入动画
 */
public class NativeAdFragment extends Fragment implements AdClickListener {
    public int adTheme = 0;
    public int layoutType = 0;
    public String adPlaceId = "vpn_shouye2";
    public int animationType = 0;

    private View rootView;
    private AdObject adObject;
    private AdLoader adLoader;
    private FrameLayout adContainer;
    private AdPlaceBean placeConfig;
    /**
     * Set by a click on the shown ad and cleared when a load passes its gates, so one click causes
     * one reload on the next resume.
     */
    private boolean needRefresh;
    /**
     * Time of the last successful render. It stays 0 until something has been shown, which blocks
     * a time-based reload in onResume.
     */
    private long lastShowTime;
    private Handler handler = new Handler();

    public static NativeAdFragment newInstance(int adTheme, int layoutType, String adPlaceId, int animationType) {

        NativeAdFragment fragment = new NativeAdFragment();
        Bundle args = new Bundle();
        args.putInt("key_ad_theme", adTheme);
        args.putInt("key_layout_type", layoutType);
        args.putString("key_ad_place_id", adPlaceId);
        args.putInt("key_animation_type", animationType);
        fragment.setArguments(args);
        return fragment;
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
        // Rendering runs 300 ms later, and the fragment may have been detached in the meantime.
        // isAdded keeps the code from touching views and context after that.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    try {
                        rootView.setVisibility(View.VISIBLE);

                        AdsManager.getInstance().removeCachedAd(adObject);

                        // Old ad views are cleared first because a refresh renders into the same
                        // container.
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.VISIBLE);

                        // One ad class gets the small renderer and the other gets the big native
                        // renderer; an ad of any other type leaves the container empty.
                        if (adObject instanceof AdmobUnifiedAdvanceAd) {
                            AdmobUnifiedAdvanceAd admobUnifiedAd = (AdmobUnifiedAdvanceAd) adObject;
                            AdmobNativeBinder.renderSmallAd(admobUnifiedAd, adTheme, adContainer);
                        } else if (adObject instanceof FbNativeAd) {
                            FbNativeAd fbNativeAd = (FbNativeAd) adObject;
                            FbNativeAdRenderer.renderBigNative(fbNativeAd, adTheme, adContainer, null);
                        }

                        if (isAdded()) {
                            int animRes;
                            // animationType 0 slides the ad in from the right; any other value
                            // brings it up from below.
                            if (animationType == 0) {
                                animRes = R.anim.fab_slide_in_from_right_acc_dec;
                            } else {
                                animRes = R.anim.anim_from_down_in;
                            }
                            Animation anim = AnimationUtils.loadAnimation(getContext(), animRes);
                            adContainer.startAnimation(anim);
                        }
                        lastShowTime = System.currentTimeMillis();
                        // Registering this fragment as the click callback lets onAdClicked mark
                        // the ad for refresh.
                        adObject.setAdClickCallback(NativeAdFragment.this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // If rendering fails, the whole ad area is hidden rather than left partly
                        // drawn.
                        rootView.setVisibility(View.GONE);
                    }
                }
            }
        }, 300L);
    }

    private int getRefreshInterval() {
        AdPlaceBean adPlace = AdsManager.getInstance().findAdPlace(adPlaceId);
        if (adPlace != null) {
            return adPlace.getInterval();
        }
        // 30 is used when the placement has no config. onResume compares this value with
        // getTimeSpanByNow called with unit 1000.
        return 30;
    }

    public void loadAd() {
        AdEventLogger.logAdRequire(adPlaceId);
        placeConfig = AdsManager.getInstance().findAdPlace(adPlaceId);

        if (!AdsManager.isAdsEnabled()) {
            return;
        }

        if (AppSettings.isVip()) {
            return;
        }

        if (placeConfig == null || placeConfig.getAdStatus() == 0) {
            return;
        }

        try {
            // needRefresh is cleared only after the gates pass, so a click made while ads were off
            // still triggers a load on a later resume.
            needRefresh = false;
            // The ad and loader of an earlier show are released before new ones take their place.
            releaseAd();

            adObject = AdsManager.getInstance().getPreloadedAd(adPlaceId);
            AdsManager.getInstance().removeCachedAd(adObject);
            if (adObject != null) {
                showAd();
            } else {
                // With nothing preloaded, a fresh load starts. Load errors are ignored, so the
                // area stays hidden until a later resume tries again.
                AdLoader loader = new AdLoader(getContext(), placeConfig);
                loader.setCallback(new AdLoadListener() {
                    @Override
                    public void onLoadStart() {
                    }

                    @Override
                    public void onLoadSuccess(AdObject ad) {
                        adObject = ad;
                        showAd();
                    }

                    @Override
                    public void onLoadError(int error) {
                        //ignored
                    }
                });
                // The loader returned by startLoad is kept so releaseAd can destroy it on the next
                // load or in onDestroy.
                adLoader = loader.startLoad();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdClicked() {
        //有点击行为时，重新进行广告申请
        needRefresh = true;

        Logger2.debug("SmallNativeAd onAdClicked needRefresh = " + needRefresh);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adTheme = getArguments().getInt("key_ad_theme");
            layoutType = getArguments().getInt("key_layout_type");
            adPlaceId = getArguments().getString("key_ad_place_id");
            animationType = getArguments().getInt("key_animation_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        if (layoutType == 0) {
            v = inflater.inflate(R.layout.ad_fragment_small_native_ad, container, false);
            rootView = v.findViewById(R.id.ad_root_view);
            adContainer = v.findViewById(R.id.ad_native_container);
            adContainer.setVisibility(View.GONE);
            ((CardView) adContainer).setCardBackgroundColor(AdsManager.getInstance().getBlockColor());
        } else {
            v = inflater.inflate(R.layout.ad_fragment_home_native, container, false);
            rootView = v.findViewById(R.id.ad_root_view);
            adContainer = v.findViewById(R.id.ad_native_container);
            adContainer.setVisibility(View.GONE);
        }
        rootView.setVisibility(View.GONE);
        // loadAd runs here rather than in onCreate because showAd needs rootView and adContainer,
        // which exist only after inflation.
        loadAd();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        long delta = TimeUtils.getTimeSpanByNow(lastShowTime, 1000);
        // Example: with interval 30, an ad that was shown and is resumed after a span of 45
        // reloads; one resumed after 10 reloads only if it was clicked.
        if ((lastShowTime != 0 && delta > getRefreshInterval()) || needRefresh) {
            loadAd();
        }
    }
}
