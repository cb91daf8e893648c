/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): what a reward video tells its owner.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    /**
     * Google's version takes a RewardItem.
     */
    void onRewarded();

    void onRewardedVideoAdClosed();
}
