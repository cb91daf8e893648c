/*
 * Checks MainActivity's start: the offset sent on launch, the SDK setup run by onStartedGame as
 * seen in the stubs' static fields, the session flags that follow pause and resume, and the stored
 * user id.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.google.android.gms.ads.MobileAds;
import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;

import org.junit.Test;

import java.util.TimeZone;

import jp.co.welrovan.otome.games.loveplanforeign.R;

public class StartTest extends AppTest {

    @Test
    public void startResumesAndTellsTheGameTheRawUtcOffset() {
        assertTrue(activity.isResumed());
        // getRawOffset leaves out daylight saving; at UTC+9 it is 32400000 ms, sent as 540.
        int minutes = TimeZone.getDefault().getRawOffset() / 60000;
        assertEquals(1, heard("setTimezoneOffset").size());
        assertArrayEquals(new Object[] {minutes}, heard("setTimezoneOffset").get(0));
    }

    @Test
    public void sdkStartReachesEverySdkThenTellsTheGame() {
        MainActivity.onStartedGame();
        assertEquals(1, heard("onInitializedSDK").size());
        assertEquals(AdjustConfig.ENVIRONMENT_SANDBOX, Adjust.config.environment);
        assertEquals(activity.getString(R.string.adjust_token), Adjust.config.appToken);
        // IgawCommon gets the same id that FileUtil.createUUID returns.
        assertEquals(FileUtil.createUUID(), IgawCommon.userId);
        assertEquals("push_icon", IgawLiveOps.smallIcon);
        assertNotNull(MobileAds.applicationId);

        // Pause and resume must reach both Adjust and IgawCommon.
        controller.pause();
        assertFalse(Adjust.resumed);
        assertFalse(IgawCommon.inSession);
        controller.resume();
        assertTrue(Adjust.resumed);
        assertTrue(IgawCommon.inSession);
    }

    @Test
    public void userIdIsMadeOnceAndKept() {
        String id = FileUtil.createUUID();
        // 36 is the length of a hyphenated UUID string.
        assertEquals(36, id.length());
        // A second call returns the stored id, not a new one.
        assertEquals(id, FileUtil.createUUID());
    }
}
