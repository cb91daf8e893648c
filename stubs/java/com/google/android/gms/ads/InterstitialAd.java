/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): a load succeeds at once, and a show
 * plays through at once and closes. The units shown are kept for tests.
 */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {

    public static final List<String> shown = new ArrayList<>();

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        // Calls back at once; Google's ad loads over the network first.
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shown.add(adUnitId);
        adListener.onAdClosed();
    }
}
