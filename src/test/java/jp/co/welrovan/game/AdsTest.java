/*
 * Tests MainActivity's ad bridges end to end under Robolectric. Each test calls the static bridge
 * methods as the game would, finds the resulting ad view in the window by unit or location, and
 * checks its visibility or started state and what the game heard. Lifecycle steps go through the
 * controller, so pause, resume, recreate and destroy reach the helpers as they would on a device.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.socdm.d.adgeneration.ADG;

import org.junit.Test;

import java.time.Duration;

import jp.co.welrovan.ad.BaseHelper;
import jp.co.welrovan.otome.games.loveplanforeign.R;

public class AdsTest extends AppTest {

    /** The first view of that type in the activity's window whose ad unit (or location) is unit. */
    private <T extends View> T find(Class<T> type, String unit) {
        return find(activity.getWindow().getDecorView(), type, unit);
    }

    /**
     * Walks depth first from view through every ViewGroup child and returns the first match in
     * child order. Only views of the requested type have their unit read: an ADG by location id,
     * any other type by a cast to BaseAdView, so type must be ADG or a BaseAdView subclass.
     */
    private static <T extends View> T find(View view, Class<T> type, String unit) {
        if (type.isInstance(view) && unit.equals(view instanceof ADG ? ((ADG) view).getLocationId()
                : ((BaseAdView) view).getAdUnitId())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, unit);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void admobBannersShowHideAndAreRebuiltOnRecreation() {
        // Showing brings each banner up; hiding leaves it INVISIBLE rather than GONE.
        MainActivity.showAdmobHeader("header-unit");
        MainActivity.showAdmobFooter("footer-unit");
        assertTrue(find(AdView.class, "header-unit").isShown());
        MainActivity.hideAdmobHeader();
        MainActivity.hideAdmobFooter();
        assertEquals(View.INVISIBLE, find(AdView.class, "header-unit").getVisibility());
        assertEquals(View.INVISIBLE, find(AdView.class, "footer-unit").getVisibility());
        MainActivity.showAdmobFooter("footer-unit");
        assertTrue(find(AdView.class, "footer-unit").isShown());

        // recreate builds a new activity. The header, hidden before the footer's second show, is
        // expected to be shown again afterwards, like the footer.
        activity = controller.recreate().get();
        assertTrue(find(AdView.class, "header-unit").isShown());
        assertTrue(find(AdView.class, "footer-unit").isShown());
    }

    @Test
    public void admobInterstitialLoadsShowsAndLoadsTheNext() {
        MainActivity.initAdmobInterstatial("inter-unit");
        // Initialising the interstitial is expected to start AppLovin as well.
        assertTrue(AppLovinSdk.initialized);
        assertTrue(MainActivity.isReadyAdmobInterstatial());
        MainActivity.showAdmobInterstatial();
        // The last entry in InterstitialAd.shown is the most recently shown unit.
        assertEquals("inter-unit", InterstitialAd.shown.get(InterstitialAd.shown.size() - 1));
        // Still ready after the show, because closing the ad loads the next one.
        assertTrue(MainActivity.isReadyAdmobInterstatial());
    }

    @Test
    public void admobNativeRectangleGoesInItsRootAndShowsAndHides() {
        MainActivity.initAdmobNativeAd("native-unit");
        NativeExpressAdView rectangle = find(NativeExpressAdView.class, "native-unit");
        assertFalse(rectangle.isShown());
        MainActivity.showAdmobNativeAd();
        assertTrue(rectangle.isShown());
        MainActivity.hideAdmobNativeAd();
        assertFalse(rectangle.isShown());
    }

    @Test
    public void admobRewardVideoPlaysAndTellsTheGame() {
        // Direct init of the AdMob type with a 30 second retry.
        MainActivity.initMovieAd(BaseHelper.AD_MOVIE_INIT_DIRECT, BaseHelper.AD_MOVIE_TYPE_Admob, "reward-unit", 30);
        assertTrue(MainActivity.isReadyAdmobRewardVideo());
        assertEquals(BaseHelper.STATE_READY, MainActivity.getAdmobRewardVideoState());
        MainActivity.showAdmobRewardVideo(7);
        // The first finish call carries true and the request code 7 that was passed to show.
        assertArrayEquals(new Object[] {true, 7}, heard("onAdmobRewardVideoFinished").get(0));
        assertTrue(MainActivity.isReadyAdmobRewardVideo());
    }

    @Test
    public void admobRewardVideoWithNoneLoadedTellsFalseAndLoadsAgainAfterTheRetryTime() {
        // The first load fails, so the state is FAILED and a 30 second retry is scheduled.
        RewardedVideoAd.failNextLoads = 1;
        MainActivity.initMovieAd(BaseHelper.AD_MOVIE_INIT_DIRECT, BaseHelper.AD_MOVIE_TYPE_Admob, "reward-unit", 30);
        assertEquals(BaseHelper.STATE_FAILED, MainActivity.getAdmobRewardVideoState());
        // With nothing loaded, show reports false at once with its own code 3.
        MainActivity.showAdmobRewardVideo(3);
        assertArrayEquals(new Object[] {false, 3}, heard("onAdmobRewardVideoFinished").get(0));

        // At 29 seconds the 30 × 1000 ms retry has not run yet; one more second runs it and the
        // load succeeds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(MainActivity.isReadyAdmobRewardVideo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(MainActivity.isReadyAdmobRewardVideo());
    }

    @Test
    public void chartboostRewardMovieAndInterstitialsPlay() {
        // initCB starts Chartboost with the app id from resources.
        activity.initCB();
        assertEquals(activity.getString(R.string.chartboost_app_id), Chartboost.appId);
        MainActivity.cacheCBMovie();
        // Index 0 selects the reward movie location cached just above.
        assertTrue(MainActivity.isReadyCBMovie(0));
        assertEquals(BaseHelper.STATE_READY, MainActivity.getCBMovieState(0));
        MainActivity.showCBMovie(5);
        // The completed movie reports true with code 5; its dismiss then gives one end card close
        // and resets the state to NONE.
        assertArrayEquals(new Object[] {true, 5}, heard("onCBAdFinished").get(0));
        assertEquals(1, heard("onCBCloseEndCard").size());
        assertEquals(BaseHelper.STATE_NONE, MainActivity.getCBMovieState(0));

        MainActivity.cacheCBInterstitial();
        MainActivity.cacheCBStoryEndInterstitial();
        // Two locations are cached and shown as interstitials, and each show is recorded by
        // location in Chartboost.shown.
        assertTrue(MainActivity.isReadyCBInterstitial());
        MainActivity.showCBInterstitial();
        MainActivity.showCBStoryEndInterstitial();
        assertTrue(Chartboost.shown.contains(activity.getString(R.string.chartboost_location_startup_interstitial)));
        assertTrue(Chartboost.shown.contains(activity.getString(R.string.chartboost_location_admob_location)));
        // Once shown, the story-end location is no longer ready.
        assertFalse(MainActivity.isReadyCBStoryEndInterstitial());
    }

    @Test
    public void chartboostMovieWithNothingCachedTellsFalse() {
        activity.initCB();
        // With nothing cached, the show still answers the game, with false and code 4, and no end
        // card close.
        MainActivity.showCBMovie(4);
        assertArrayEquals(new Object[] {false, 4}, heard("onCBAdFinished").get(0));
        assertTrue(heard("onCBCloseEndCard").isEmpty());
    }

    @Test
    public void adGenerationInterstitialShowsAndItsCloseButtonHidesIt() {
        String unit = activity.getString(R.string.adg_inter_two_adid);
        MainActivity.initAdgenerationInterstatial();
        // The ADG is found by the interstitial unit from resources, and it stays hidden until the
        // show.
        ADG ad = find(ADG.class, unit);
        assertFalse(ad.isShown());
        MainActivity.showAdgenerationInterstatial();
        assertTrue(ad.isShown());
        assertTrue(ad.isStarted());
        // Pausing the activity stops the ad, and resuming starts it again.
        controller.pause();
        assertFalse(ad.isStarted());
        controller.resume();
        assertTrue(ad.isStarted());

        // The close button hides the interstitial layout as GONE and stops its ad.
        activity.findViewById(R.id.adg_inter_two_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.adg_inter_two).getVisibility());
        assertFalse(ad.isStarted());

        // Destroying the activity detaches the ad from its parent.
        controller.pause().stop().destroy();
        assertNull(ad.getParent());
    }

    @Test
    public void adGenerationHeaderShowsAndHides() {
        String unit = activity.getString(R.string.adg_banner_header_adid);
        // The header ad is set up under tag 4, and the header show and hide calls are expected to
        // reach it.
        MainActivity.initAdgRect(unit, 4);
        MainActivity.showAdgenerationHeader();
        assertTrue(find(ADG.class, unit).isShown());
        MainActivity.hideAdgenerationHeader();
        assertFalse(find(ADG.class, unit).isShown());
    }
}
