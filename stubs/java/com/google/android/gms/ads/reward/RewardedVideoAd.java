/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): a load succeeds at once unless a
 * test has set failNextLoads; a show plays the video through at once, rewards and closes.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    /** Loads still to fail, for tests of a failed load. */
    public static int failNextLoads = 0;
    public static int loadCount = 0;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the unit id and calls back before returning; Google's loads call back later.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        loadCount++;
        if (failNextLoads > 0) {
            failNextLoads--;
            loaded = false;
            listener.onRewardedVideoAdFailedToLoad(2);
            return;
        }
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onRewarded();
        listener.onRewardedVideoAdClosed();
    }

    /**
     * These do nothing here.
     */
    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
