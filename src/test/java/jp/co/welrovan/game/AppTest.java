package jp.co.welrovan.game;

import com.adjust.sdk.Adjust;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import jp.co.moregames.InAppBilling.utils.IabHelper;

/** Launches the app as Android would, with the game's record and the stand-ins emptied first. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void launch() {
        ShadowMainActivity.calls.clear();
        IabHelper.clearStore();
        Adjust.events.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The arguments of each call of that name that the game heard. */
    protected static List<Object[]> heard(String name) {
        return ShadowMainActivity.callsOf(name);
    }
}
