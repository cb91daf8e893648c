/*
 * Starts the Chartboost SDK with the app id and signature from resources, then installs a delegate
 * that updates a per-location state map and reports reward-movie outcomes to the listener. cacheAd
 * marks a location LOADING and asks the SDK to cache it; the delegate marks it READY when cached
 * and NONE when dismissed, and show marks it PLAYING. Whether a location gets reward-movie or
 * interstitial calls depends on comparing it with the reward-movie location string. The static
 * methods forward the activity lifecycle and need no instance.
 */
package jp.co.welrovan.ad;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import java.util.HashMap;
import java.util.Map;

import jp.co.welrovan.otome.games.loveplanforeign.R;

/**
 * Chartboost's reward movie and interstitials, by location. The reward movie's location is the
 * chartboost_location_reward_movie string; every other location is an interstitial.
 */
public class ChartboostHelper extends BaseHelper {

    private Activity activity;
    private MovieAdFinishListener listener;
    /**
     * Maps each location to its state; a location missing from the map counts as NONE.
     */
    private final Map<String, Integer> states = new HashMap<>();
    private int reqCode;
    /**
     * Set when the current reward movie completes; the dismiss callback checks it to decide what
     * to report.
     */
    private boolean completed;

    public void init(Activity activity, MovieAdFinishListener listener) {
        this.activity = activity;
        this.listener = listener;
        Chartboost.startWithAppId(activity, activity.getString(R.string.chartboost_app_id),
                activity.getString(R.string.chartboost_app_signature));
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didCacheRewardedVideo(String location) {
                states.put(location, STATE_READY);
            }

            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                // A completed movie reports success at once, before its dismiss, using the request
                // code that show stored.
                completed = true;
                ChartboostHelper.this.listener.onAdFinished(true, reqCode);
            }

            // The end card follows a completed movie: its close ends the ad.
            @Override
            public void didDismissRewardedVideo(String location) {
                // A dismiss without completion reports false. After a completion, success has
                // already been reported, so only the end card close goes out.
                states.put(location, STATE_NONE);
                if (completed) {
                    ChartboostHelper.this.listener.onCloseEndCard();
                } else {
                    ChartboostHelper.this.listener.onAdFinished(false, reqCode);
                }
            }

            @Override
            public void didCacheInterstitial(String location) {
                // Interstitials report no outcome to the listener; only their state changes.
                states.put(location, STATE_READY);
            }

            @Override
            public void didDismissInterstitial(String location) {
                states.put(location, STATE_NONE);
            }
        });
        Chartboost.onCreate(activity);
    }

    public int getState(String location) {
        Integer state = states.get(location);
        // Unboxes a stored state, or returns NONE for a location never recorded.
        return state == null ? STATE_NONE : state;
    }

    public boolean isReady(String location) {
        // Readiness comes from the SDK's cache, not from the states map.
        return isRewardMovie(location) ? Chartboost.hasRewardedVideo(location) : Chartboost.hasInterstitial(location);
    }

    public void show(String location, int reqCode) {
        // PLAYING is set for both kinds before the SDK call; only the reward movie stores reqCode
        // and clears completed.
        states.put(location, STATE_PLAYING);
        if (isRewardMovie(location)) {
            this.reqCode = reqCode;
            completed = false;
            Chartboost.showRewardedVideo(location);
        } else {
            Chartboost.showInterstitial(location);
        }
    }

    public void cacheAd(String location) {
        states.put(location, STATE_LOADING);
        if (isRewardMovie(location)) {
            Chartboost.cacheRewardedVideo(location);
        } else {
            Chartboost.cacheInterstitial(location);
        }
    }

    private boolean isRewardMovie(String location) {
        // Reads the resource string on every call, so activity must already be set by init.
        return location.equals(activity.getString(R.string.chartboost_location_reward_movie));
    }

    public static void start(Activity activity) {
        Chartboost.onStart(activity);
    }

    public static void resume(Activity activity) {
        Chartboost.onResume(activity);
    }

    public static void pause(Activity activity) {
        Chartboost.onPause(activity);
    }

    public static void stop(Activity activity) {
        Chartboost.onStop(activity);
    }

    public static void destroy(Activity activity) {
        Chartboost.onDestroy(activity);
    }
}
