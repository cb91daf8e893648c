/*
 * Wraps one AdMob InterstitialAd whose listener loads a fresh ad each time the shown one is
 * closed, so after the first load the unit keeps an ad coming without the caller asking. show acts
 * only when isReady reports a loaded ad, and forceReload requests another load at any time after
 * init.
 */
package jp.co.welrovan.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One AdMob interstitial unit: loaded at init, shown when ready, and loaded again once closed.
 */
public class AdmobInterstitialHelper {

    private final Activity activity;
    private InterstitialAd interstitialAd;

    public AdmobInterstitialHelper(Activity activity) {
        this.activity = activity;
    }

    public void initAdmobInterstatial(String unitId) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(unitId);
        // Reloading on close is what makes isReady true again after a show.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                load();
            }
        });
        load();
    }

    public boolean isReadyAdmobInterstatial() {
        // Returns false before init, because no ad object exists yet.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void forceReloadAdmobInterstatial() {
        // Before init there is nothing to load, so the call does nothing.
        if (interstitialAd != null) {
            load();
        }
    }

    public void showAdmobInterstatial() {
        if (isReadyAdmobInterstatial()) {
            interstitialAd.show();
        }
    }

    private void load() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
