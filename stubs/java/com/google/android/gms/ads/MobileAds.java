/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): keeps the app id it was started with.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static String applicationId;

    public static void initialize(Context context, String applicationId) {
        // Only stores the id; Google's starts the SDK.
        MobileAds.applicationId = applicationId;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
