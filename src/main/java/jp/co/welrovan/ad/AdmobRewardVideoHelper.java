/*
 * Drives the shared AdMob RewardedVideoAd and tracks a state for getState: load sets LOADING, the
 * listener moves it to READY, FAILED or back to NONE after a close, and show sets PLAYING. A
 * failed load schedules loadTask on the main looper after the retry delay. A close reports the
 * outcome with the stored request code and then loads the next video. The rewarded flag is reset
 * at each show and set by onRewarded, so the finish report tells whether that showing earned its
 * reward.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The AdMob reward video. It keeps one video loaded, tries again after a failed load, and always
 * answers a show through the listener: rewarded or not.
 */
public class AdmobRewardVideoHelper extends BaseHelper {

    /**
     * Uses a main-looper handler, so retry loads run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private RewardedVideoAd rewardedVideoAd;
    private MovieAdFinishListener listener;
    private String unitId;
    private int state = STATE_NONE;
    private int reqCode;
    private boolean rewarded;

    /**
     * A single Runnable instance, so destroy can cancel a pending retry with removeCallbacks.
     */
    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    /**
     * @param retryTimerExpires seconds to wait after a failed load before loading again
     */
    public void init(String unitId, final int retryTimerExpires, Activity activity, MovieAdFinishListener listener) {
        // The unit id, activity and listener are kept for later loads, lifecycle calls and finish
        // reports; all are set before the first load starts.
        this.unitId = unitId;
        this.activity = activity;
        this.listener = listener;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                state = STATE_READY;
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                state = STATE_FAILED;
                // The delay is in milliseconds: a retryTimerExpires of 30 gives 30 × 1000 = 30000
                // ms. The 1000L makes the product a long.
                handler.postDelayed(loadTask, retryTimerExpires * 1000L);
            }

            @Override
            public void onRewarded() {
                rewarded = true;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // State goes to NONE before the listener runs, and the load that follows moves it
                // to LOADING.
                state = STATE_NONE;
                AdmobRewardVideoHelper.this.listener.onAdFinished(rewarded, reqCode);
                load();
            }
        });
        load();
    }

    private void load() {
        state = STATE_LOADING;
        rewardedVideoAd.loadAd(unitId, new AdRequest.Builder().build());
    }

    public int getState() {
        return state;
    }

    public boolean isReady() {
        // Asks the SDK directly, so the answer can differ from the state field, for example while
        // state reads PLAYING during a show.
        return rewardedVideoAd.isLoaded();
    }

    public void show(int reqCode) {
        // With no video loaded, the listener hears false with this request code at once, and
        // reqCode, rewarded and state stay as they were.
        if (!isReady()) {
            listener.onAdFinished(false, reqCode);
            return;
        }
        // Stored for onRewardedVideoAdClosed, which reports with it; the next show overwrites it.
        this.reqCode = reqCode;
        rewarded = false;
        state = STATE_PLAYING;
        rewardedVideoAd.show();
    }

    // AdMob has no start or stop of its own: the video follows resume, pause and destroy.
    public void start() {
    }

    public void resume() {
        rewardedVideoAd.resume(activity);
    }

    public void pause() {
        rewardedVideoAd.pause(activity);
    }

    public void stop() {
    }

    public void destroy() {
        // Cancelling the pending retry first stops a scheduled load from running after the ad is
        // destroyed.
        handler.removeCallbacks(loadTask);
        rewardedVideoAd.destroy(activity);
    }
}
