/*
 * Builds a medium-rectangle NativeExpressAdView, puts it in the given LinearLayout as the only
 * child, and requests its ad at once while it stays hidden. show and hide only flip its
 * visibility, and resume and pause pass the activity's lifecycle to the view. All four use the
 * view that init created, so init must run first.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * The AdMob native rectangle: loaded into its root at init, and hidden until show.
 */
public class AdmobNativeHelper {

    private final Activity activity;
    private NativeExpressAdView adView;

    public AdmobNativeHelper(Activity activity) {
        this.activity = activity;
    }

    public void init(String unitId, LinearLayout root) {
        adView = new NativeExpressAdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(unitId);
        // The view is hidden before it joins the layout, so the load can finish without the
        // rectangle appearing before show.
        adView.setVisibility(View.GONE);
        // The root holds this rectangle alone: a new init replaces the earlier helper's ad.
        root.removeAllViews();
        root.addView(adView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        adView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        adView.setVisibility(View.GONE);
    }

    public void resume() {
        adView.resume();
    }

    public void pause() {
        adView.pause();
    }
}
