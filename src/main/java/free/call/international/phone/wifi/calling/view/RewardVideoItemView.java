/*
 * A list-item button that loads and shows the "voip_rewardvideo" rewarded ad and hands a random
 * credit amount to an OnRewardListener. Inflation starts a background load through loadRewardAd,
 * and setRewardBtnText turns the placement's load state into the button's label and enabled state.
 * A tap path calls showRewardVideoAd, which loads the ad and then passes it to startShowRewardAd.
 * That method registers the reward callbacks and shows the ad. The field playing, set by
 * setWheelPlaying, stops a loaded ad from being shown. The field rewardScore carries whether a
 * reward arrived between the video starting and closing.
 */
package free.call.international.phone.wifi.calling.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import lib.log.core.Logger2;

import com.free.ads.AdsManager;
import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.listener.RewardVideoListener;
import com.free.base.helper.util.ConnectionUtils;
import com.free.base.helper.util.ResourceUtils;
import com.free.base.analytics.Analytics;
import com.free.base.settings2.AppSettings;
import com.free.base.view.ItemView;
import com.google.android.gms.ads.reward.RewardItem;

import java.util.Random;

import org.pjsip.pjsua2.app.R;

public class RewardVideoItemView extends ItemView {
    /**
     * Receives the outcome events; every call is null-checked, so the view works without a
     * listener.
     */
    private OnRewardListener onRewardListener;
    /**
     * True while the host says the wheel is spinning; onLoadSuccess reads it to skip showing the
     * ad.
     */
    private boolean playing;
    /**
     * Last granted reward; it is zeroed when a video starts and read on close, where 0 means no
     * reward was given.
     */
    private int rewardScore;

    public RewardVideoItemView(Context context) {
        super(context);
        setupViews();
    }

    public RewardVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public RewardVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }


    private void setupViews() {

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview no ad loading is started.
        if (isInEditMode()) return;
        loadRewardAd();
    }

    private void loadRewardAd() {
        Logger2.log("loadRewardAd");
        AdsManager adsController = AdsManager.getInstance();
        // An already loaded ad only needs the button label refreshed; otherwise a load is started
        // and its outcome sets the label.
        if (adsController.isAdReady("voip_rewardvideo")) {
            setRewardBtnText(false);
        } else {
            adsController.loadAd("voip_rewardvideo", new AdLoadListener() {
                @Override
                public void onLoadStart() {
                    Logger2.log("loadRewardAd--onLoadStart");
                }

                @Override
                public void onLoadSuccess(AdObject adObject) {
                    Logger2.log("loadRewardAd--onLoadSuccess");
                    setRewardBtnText(false);
                }

                @Override
                public void onLoadError(int errorCode) {
                    Logger2.log("loadRewardAd--onLoadError");
                    setRewardBtnText(true);
                }
            });

        }

    }

    /**
     * If the placement has no config, the label and enabled state stay unchanged. showRetry wins
     * over everything else; otherwise a placement that is still loading shows a disabled loading
     * label.
     */
    private void setRewardBtnText(boolean showRetry) {
        AdPlaceBean bean = AdsManager.getInstance().findAdPlace("voip_rewardvideo");
        if (bean != null) {
            if (showRetry) {
                setEnabled(true);
                setBtnText(ResourceUtils.getString(R.string.retry));
            } else {
                if (bean.isLoading()) {
                    setBtnText(ResourceUtils.getString(R.string.reward_ad_loading_msg));
                    setEnabled(false);
                } else {
                    setBtnText(ResourceUtils.getString(R.string.reward_video_ad_btn_text));
                    setEnabled(true);
                }
            }
        }
    }


    public void setOnRewardListener(OnRewardListener onRewardListener) {
        this.onRewardListener = onRewardListener;
    }


    /**
     * While playing, the button is disabled and shows the loading text; when play ends it returns
     * to the normal video label.
     */
    public void setWheelPlaying(boolean playing) {
        this.playing = playing;
        setBtnText(ResourceUtils.getString(playing ? R.string.reward_ad_loading_msg : R.string.reward_video_ad_btn_text));
        setEnabled(!playing);
    }

    /**
     * credits only picks the analytics label ("credits" or "calls") and does not change behaviour.
     */
    public void showRewardVideoAd(boolean credits) {
        if (!ConnectionUtils.isNetworkAvailable()) {
            if (onRewardListener != null) {
                onRewardListener.onShowNetworkUnreachable();
            }
            return;
        }
        Analytics.logEvent("WatchVideo","portal" ,credits ? "credits" : "calls");
        // Starts a preload of the "voip_jifen" placement alongside the rewarded load.
        AdsManager.getInstance().preloadAdIfNeeded("voip_jifen");
        AdsManager.getInstance().loadAd("voip_rewardvideo", new AdLoadListener() {
            @Override
            public void onLoadStart() {
                setBtnText(ResourceUtils.getString(R.string.reward_ad_loading_msg));
                setEnabled(false);
            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
                Logger2.log("onRewardAdLoadSuccess playing= " + playing);
                // If the wheel is spinning when the load finishes, the ad is not shown; the button
                // is just re-enabled for a later tap.
                if (playing) {
                    setBtnText(ResourceUtils.getString(R.string.reward_video_ad_btn_text));
                    setEnabled(true);
                } else {
                    startShowRewardAd(adObject);
                }
            }

            @Override
            public void onLoadError(int errorCode) {
                Logger2.log("onLoadError");
                setEnabled(true);
                setBtnText(ResourceUtils.getString(R.string.retry));
            }
        });
    }

    private void startShowRewardAd(AdObject adObject) {
        // The button is reset before showing; if the ad is not available, this reset is all that
        // happens.
        setBtnText(ResourceUtils.getString(R.string.reward_video_ad_btn_text));
        setEnabled(true);
        if (adObject.isAdAvailable()) {
            adObject.setAdOnRewardedCallback(new RewardVideoListener() {
                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Logger2.log("onRewarded");
                    final int rewardScore = AppSettings.getRewardPointsK();
                    // The reward is half, one times or one and a half times the configured points,
                    // using integer division. With 10 the choices are {5, 10, 15}; with 3 they are
                    // {2, 3, 4}; with 0 all are 0, and no dialog is shown.
                    final int[] score = new int[]{rewardScore - rewardScore / 2, rewardScore, rewardScore + rewardScore / 2};
                    int reward = score[new Random().nextInt(3)];
                    Logger2.log("onRewarded! currency: " + rewardItem.getType() + "  amount: " +
                            rewardItem.getAmount() + " reward = " + reward);
                    // Stored in the field so the close handler sees that a reward arrived.
                    RewardVideoItemView.this.rewardScore = reward;
                    if (RewardVideoItemView.this.rewardScore == 0) return;
                    if (onRewardListener != null) {
                        onRewardListener.onShowGetRewardCreditsDialog(reward);
                    }
                }

                @Override
                public void onRewardVideoStarted() {
                    Logger2.log("onRewardVideoStarted");
                    // Zeroed here so that a close without a later onRewarded is reported as not
                    // complete.
                    rewardScore = 0;
                    if (onRewardListener != null) {
                        onRewardListener.onRewardVideoStart();
                    }
                }


                @Override
                public void onRewardedVideoAdOpened() {
                    Logger2.log("onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Logger2.log("onRewardedVideoAdClosed");
                    // The button stays disabled while loadRewardAd fetches the next ad; its
                    // listener re-enables the button on success or error.
                    setBtnText(ResourceUtils.getString(R.string.reward_ad_loading_msg));
                    setEnabled(false);
                    loadRewardAd();
                    if (rewardScore == 0) {
                        if (onRewardListener != null) {
                            onRewardListener.onShowRewardNotComplete();
                        }
                    }
                }
            });

            if (adObject.showAd()) {
                // For Facebook ads and AdMob ads of format "int" or "adv_nav", the reward is
                // granted as soon as showAd returns true, instead of waiting for onRewarded, using
                // the same random choice.
                if (adObject.isFacebook() ||
                        (adObject.isAdmob() && TextUtils.equals(adObject.getAdFormatType(), "int")) ||
                        (adObject.isAdmob() && TextUtils.equals(adObject.getAdFormatType(), "adv_nav"))) {
                    final int rewardScore = AppSettings.getRewardPointsK();
                    final int[] score = new int[]{rewardScore - rewardScore / 2, rewardScore, rewardScore + rewardScore / 2};
                    int reward = score[new Random().nextInt(3)];
                    Logger2.log("onRewarded! currency: US reward = " + reward);
                    this.rewardScore = reward;
                    if (this.rewardScore == 0) return;
                    if (onRewardListener != null) {
                        onRewardListener.onShowGetRewardCreditsDialog(reward);
                    }
                }
            }
        }
    }


    /**
     * Implemented by the host screen to show dialogs and messages for each ad outcome.
     */
    public interface OnRewardListener {
        void onShowGetRewardCreditsDialog(int credits);

        void onShowNetworkUnreachable();

        void onShowRewardNotComplete();

        void onRewardVideoStart();
    }


}
