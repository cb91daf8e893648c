/*
 * Adds AdGeneration ad views to RelativeLayouts that the caller passes in, and keeps each view in
 * a SparseArray under an int tag so later calls can reach it by tag alone. The three init methods
 * differ only in frame size and vertical placement. showRectangle toggles the layout around an ad
 * and starts or stops the ad. resume and pause reach every tagged ad, and clean stops, detaches
 * and forgets all of them.
 */
package jp.co.welrovan.ad;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.socdm.d.adgeneration.ADG;

/**
 * Puts AdGeneration ads into the adg layouts, one ad a tag. A layout stays hidden until
 * showRectangle shows it, and hiding it stops its ad.
 */
public class AdGenerationHelper {

    private final Activity activity;
    /**
     * Maps each tag to its ad, one entry per tag; a later init with the same tag replaces the
     * entry.
     */
    private final SparseArray<ADG> ads = new SparseArray<>();

    public AdGenerationHelper(Activity activity) {
        this.activity = activity;
    }

    public void initRectangle(String locationId, RelativeLayout parent, int tag) {
        init(locationId, parent, tag, ADG.AdFrameSize.RECT, RelativeLayout.CENTER_IN_PARENT);
    }

    public void initBannerHeader(String locationId, RelativeLayout parent, int tag) {
        init(locationId, parent, tag, ADG.AdFrameSize.SP, RelativeLayout.ALIGN_PARENT_TOP);
    }

    public void initBannerFooter(String locationId, RelativeLayout parent, int tag) {
        init(locationId, parent, tag, ADG.AdFrameSize.SP, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    private void init(String locationId, RelativeLayout parent, int tag, ADG.AdFrameSize size, int verb) {
        // A second init with the same tag first stops and detaches the old ad, so the parent never
        // holds two ads for one tag. On the first init, get returns null, which release ignores.
        release(ads.get(tag));
        ADG adg = new ADG(activity);
        adg.setLocationId(locationId);
        adg.setAdFrameSize(size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The verb places the ad vertically (centre, top or bottom), and CENTER_HORIZONTAL centres
        // it horizontally in every case.
        params.addRule(verb);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parent.addView(adg, params);
        ads.put(tag, adg);
    }

    public void showRectangle(boolean visible, String locationId, int tag) {
        ADG adg = ads.get(tag);
        if (adg == null) {
            return;
        }
        ((View) adg.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            adg.start();
        } else {
            adg.stop();
        }
    }

    public void resume() {
        for (int i = 0; i < ads.size(); i++) {
            ads.valueAt(i).resume();
        }
    }

    public void pause() {
        for (int i = 0; i < ads.size(); i++) {
            ads.valueAt(i).pause();
        }
    }

    public void clean() {
        // Each ad is released before the array is cleared, because clearing first would lose the
        // references needed to detach them.
        for (int i = 0; i < ads.size(); i++) {
            release(ads.valueAt(i));
        }
        ads.clear();
    }

    /**
     * Stops the ad before removing it from its parent; null, as for a tag with no ad yet, does
     * nothing.
     */
    private static void release(ADG adg) {
        if (adg != null) {
            adg.stop();
            ((ViewGroup) adg.getParent()).removeView(adg);
        }
    }
}
