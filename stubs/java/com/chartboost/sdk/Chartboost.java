/*
 * Stand-in for the Chartboost SDK (an ad service, not rebuilt): a cache succeeds at once, and a
 * show of a cached ad plays through at once (a reward movie completes, then its end card closes).
 * The app id it was started with and the locations shown are kept for tests.
 */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Chartboost {

    public static String appId;
    public static final List<String> shown = new ArrayList<>();

    private static ChartboostDelegate delegate = new ChartboostDelegate() {
    };
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static final Set<String> interstitials = new HashSet<>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        // The signature is ignored and nothing starts, unlike Chartboost's own start.
        Chartboost.appId = appId;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void cacheRewardedVideo(String location) {
        rewardedVideos.add(location);
        // The callback runs before this returns; Chartboost's calls back after loading over the
        // network.
        delegate.didCacheRewardedVideo(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (rewardedVideos.remove(location)) {
            shown.add(location);
            delegate.didCompleteRewardedVideo(location, 1);
            delegate.didDismissRewardedVideo(location);
        }
    }

    public static void cacheInterstitial(String location) {
        interstitials.add(location);
        delegate.didCacheInterstitial(location);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.remove(location)) {
            shown.add(location);
            delegate.didDismissInterstitial(location);
        }
    }

    /**
     * Lifecycle hooks are empty here; Chartboost's own pass them to its SDK.
     */
    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
