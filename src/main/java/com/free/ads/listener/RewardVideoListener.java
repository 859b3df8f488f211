/*
 * Callbacks for a rewarded video ad: the reward earned, as a RewardItem from the Google Mobile Ads
 * library, playback start, opening and closing.
 */
package com.free.ads.listener;

import com.google.android.gms.ads.reward.RewardItem;

public interface RewardVideoListener {
    /**
     * 激励广告播放完成
     *
     * @param reward 奖励
     */
    void onRewarded(RewardItem reward);

    /**
     * 激励广告开始播放
     */
    void onRewardVideoStarted();

    /**
     * 激励广告被打开
     */
    void onRewardedVideoAdOpened();

    /**
     * 激励广告被关闭
     */
    void onRewardedVideoAdClosed();
}
