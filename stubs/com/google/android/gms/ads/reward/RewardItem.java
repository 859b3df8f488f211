// Stand-in for the Google Mobile Ads reward item handed to onRewarded.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
