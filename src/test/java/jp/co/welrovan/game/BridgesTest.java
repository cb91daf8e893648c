/*
 * Tests MainActivity's non-ad bridges under Robolectric on a fixed xxhdpi phone screen: time zone
 * reporting, local web views and their links, dialogs, device facts, browser and mail intents,
 * file saving, the opening movie, local pushes and the recommendation view's back key. Each test
 * calls a static bridge as the game would, then inspects the window's views, the started intents,
 * system service shadows or the calls the game heard. Helpers walk the view tree, find a web view
 * by its last loaded URL, and run the main looper, which dialog clicks and broadcasts need before
 * their effects appear.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import jp.co.welrovan.otome.games.loveplanforeign.R;

/** MainActivity's own bridges, on a 1080 by 1920 pixel screen (scale 3.375 for web views). */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BridgesTest extends AppTest {

    /**
     * A fresh temporary directory for each test, used for the saved still.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Walks depth first, adding every view of the type to found in child order, and returns that
     * same list.
     */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private <T extends View> List<T> all(Class<T> type) {
        return all(activity.getWindow().getDecorView(), type, new ArrayList<T>());
    }

    /**
     * Matches on the shadow's last loaded URL; returns null when no web view in the window last
     * loaded it.
     */
    private WebView webViewAt(String url) {
        for (WebView view : all(WebView.class)) {
            if (url.equals(shadowOf(view).getLastLoadedUrl())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Pops the next started intent, or returns null when nothing more was started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as dialog click handlers and the
        // broadcast an alarm sends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyResumeTellsTheGameTheRawUtcOffset() {
        // The machine's zone is restored in finally, because TimeZone.setDefault changes it for
        // the whole JVM.
        TimeZone machine = TimeZone.getDefault();
        try {
            // St John's is UTC−3:30 in standard time, so its raw offset is −210 minutes; raw means
            // no summer time shift, whatever the date.
            TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
            // The last offset heard is checked, since the launch may already have reported one
            // before this pause and resume.
            controller.pause().resume();
            List<Object[]> offsets = heard("setTimezoneOffset");
            assertArrayEquals(new Object[] {-210}, offsets.get(offsets.size() - 1));
        } finally {
            TimeZone.setDefault(machine);
        }
    }

    @Test
    public void localWebViewsAreScaledPlacedAndRemoved() {
        // At 3.375 px per unit, width 300 × 3.375 = 1012.5 and height 50 × 3.375 = 168.75 are
        // expected truncated to 1012 and 168. The left margin 10 × 3.375 = 33.75 is expected as
        // 33, and the top margin as 20.
        MainActivity.ServiceRequestLocalLeft("news", 10, 20, 300, 50, 1);
        WebView left = webViewAt("file:///android_asset/news.html");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left.getLayoutParams();
        assertArrayEquals(new int[] {1012, 168, 33, 20},
                new int[] {params.width, params.height, params.leftMargin, params.topMargin});

        // Centred with x 0, the left margin is still expected to be 33, which equals (1080 −
        // 1012.5) / 2 = 33.75 truncated.
        MainActivity.ServiceRequestLocalCenter("notice", 0, 20, 300, 50, 2);
        params = (LinearLayout.LayoutParams) webViewAt("file:///android_asset/notice.html").getLayoutParams();
        assertArrayEquals(new int[] {1012, 168, 33, 1027},
                new int[] {params.width, params.height, params.leftMargin, params.topMargin});

        // ServiceExist returns 1 for a live tag and 0 once it is removed; removing tag 1 leaves
        // tag 2 in place.
        assertEquals(1, MainActivity.ServiceExist(1));
        MainActivity.ServiceRemove(1);
        assertEquals(0, MainActivity.ServiceExist(1));
        assertNull(webViewAt("file:///android_asset/news.html"));
        assertEquals(1, MainActivity.ServiceExist(2));
    }

    @Test
    public void nativeLinksOpenTheBrowserAndPlainLinksStayInTheLeftView() {
        MainActivity.ServiceRequestLocalLeft("news", 0, 0, 320, 50, 3);
        WebView left = webViewAt("file:///android_asset/news.html");
        assertTrue(shadowOf(left).getWebViewClient().shouldOverrideUrlLoading(left, "native://example.com/a"));
        assertEquals("http://example.com/a", nextStarted().getDataString());
        assertTrue(shadowOf(left).getWebViewClient().shouldOverrideUrlLoading(left, "natives://example.com/b"));
        assertEquals("https://example.com/b", nextStarted().getDataString());
        // A plain http link returns false, so it loads in the view, and nothing is started.
        assertFalse(shadowOf(left).getWebViewClient().shouldOverrideUrlLoading(left, "http://example.com/c"));
        assertNull(nextStarted());
        MainActivity.ServiceRemove(3);
    }

    @Test
    public void exitDialogYesEndsTheGame() {
        MainActivity.showAidExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The click's effect runs through the main looper, so idle runs before checking that the
        // game heard cocosEnd.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, heard("cocosEnd").size());
    }

    @Test
    public void deviceFacts() {
        // The default xxhdpi phone qualifiers do not count as a tablet, and the version code is
        // expected to be 1.
        assertFalse(MainActivity.isTablet());
        assertEquals(1, MainActivity.getVersionCode());
        assertEquals(Build.MANUFACTURER, MainActivity.getDeviceManufacturer());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aSmallestWidthOf600dpIsATablet() {
        assertTrue(MainActivity.isTablet());
    }

    @Test
    public void urlsOpenInTheBrowser() {
        // Both goURL and launchUrl are expected to start an ACTION_VIEW intent with the URL
        // unchanged as its data.
        MainActivity.goURL("https://example.com/news", 0);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
        MainActivity.launchUrl("https://example.com/shop");
        assertEquals("https://example.com/shop", nextStarted().getDataString());
    }

    @Test
    public void saveStillWritesTheBytes() throws Exception {
        File still = new File(folder.getRoot(), "still.png");
        MainActivity.saveStill(new byte[] {1, 2, 3}, still.getPath());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(still.toPath()));
        // A write that fails, as on a full disk, still closes the file.
        MainActivity.saveStill(new byte[] {1}, "/dev/full");
        // Lists this process's open descriptors; none may still resolve to /dev/full, where every
        // write fails for lack of space.
        for (String fd : new File("/proc/self/fd").list()) {
            assertNotEquals("/dev/full", new File("/proc/self/fd", fd).getCanonicalPath());
        }
    }

    @Test
    public void openingMoviePlaysTheLanguagesMovieSeeksBackOnResumeAndItsEndTellsTheGame() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 8 and is expected to be 4, which is 8 × 0.5, while the movie
        // plays.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        MainActivity.playOpeningMovie(0, 0.5f, 4);
        VideoView video = all(VideoView.class).get(0);
        // Language 0 is expected to pick the German raw movie, whose path ends with its resource
        // id.
        assertTrue(shadowOf(video).getVideoPath().endsWith("/" + R.raw.opening_movie_de));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // With these arguments, a tap on the frame does not end the movie.
        activity.findViewById(R.id.movie_frame).performClick();
        assertTrue(heard("openingMovieEnd").isEmpty());

        // Paused in the background, the video loses its place; resume seeks back to it.
        video.seekTo(1500);
        controller.pause();
        video.seekTo(0);
        controller.resume();
        assertEquals(1500, video.getCurrentPosition());

        // Completion ends the movie: the game hears openingMovieEnd once, the VideoView leaves the
        // window and the music volume returns to 8.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(1, heard("openingMovieEnd").size());
        assertTrue(all(VideoView.class).isEmpty());
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aTapSkipsTheOpeningMovieOnlyWhenSkipIsSet() {
        // Language 1 gives the English movie, and with these arguments a single tap ends it at
        // once.
        MainActivity.playOpeningMovie(1, 1f, 0);
        VideoView video = all(VideoView.class).get(0);
        assertTrue(shadowOf(video).getVideoPath().endsWith("/" + R.raw.opening_movie_en));
        activity.findViewById(R.id.movie_frame).performClick();
        assertEquals(1, heard("openingMovieEnd").size());
        assertTrue(all(VideoView.class).isEmpty());
    }

    @Test
    public void localPushShowsTheMessageWhenItsAlarmFiresAndCancelLeavesNoAlarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        long before = System.currentTimeMillis();
        // Both requests use the id daily, so the second, 60 seconds ahead, replaces the one set an
        // hour ahead, and one alarm remains.
        MainActivity.RequestLocalPush(3600, "Your story goes on", "daily");
        MainActivity.RequestLocalPush(60, "Come back", "daily");
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The trigger is at least 60 000 ms after before and under 3 600 000 ms, which tells the
        // 60 second push from the hour-long one.
        assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() < before + 3600000);

        // Sending the alarm's PendingIntent delivers the broadcast, and idle lets
        // LocalPushReceiver handle it; the notification carries the second message.
        alarm.operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Come back", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        MainActivity.CancelLocalPush("daily");
        // Cancelling daily leaves no scheduled alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void mailOpensTheMailAppAndTheReviewMailsResultTellsTheGame() {
        // sendMail is expected to start an ACTION_SENDTO intent with a mailto: address and the
        // subject as an extra.
        MainActivity.sendMail("support@example.com", "Hello", "Text");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        MainActivity.sendMailForReview("review@example.com", "Review", "Text");
        ShadowActivity.IntentForResult review = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("mailto:review@example.com", review.intent.getDataString());
        // Even a cancelled result is expected to reach the game as true.
        shadowOf(activity).receiveResult(review.intent, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Object[] {true}, heard("onSendMailResult").get(0));
    }

    @Test
    public void eachLanguageChoiceTellsTheGameItsCode() {
        // List positions 0, 1 and 2 are expected to give language codes 0, 3 and 4.
        int[] codes = {0, 3, 4};
        for (int position = 0; position < codes.length; position++) {
            MainActivity.showSelectLangListView(1);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // With argument 1, the dialog title is the lang_select_list_title_4 string.
            assertEquals(activity.getString(R.string.lang_select_list_title_4), shadowOf(dialog).getTitle().toString());
            shadowOf(dialog).clickOnItem(position);
            // The item click is handled through the main looper before the game hears it.
            idle();
            List<Object[]> chosen = heard("onSelectedLanguage");
            assertArrayEquals(new Object[] {codes[position]}, chosen.get(chosen.size() - 1));
        }
    }

    @Test
    public void backGoesBackInTheRecommendationViewThenClosesIt() {
        MainActivity.showRecmWebView("https://example.com/recommend");
        assertTrue(RecmWebView.is_show);
        WebView page = webViewAt("https://example.com/recommend");
        // The user follows a link in the page.
        shadowOf(page).pushEntryToHistory("https://example.com/recommend");
        shadowOf(page).pushEntryToHistory("https://example.com/recommend/2");

        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Both the key down and the key up are consumed. The page has an earlier entry, so the
        // first back goes back once and the view stays.
        assertTrue(activity.dispatchKeyEvent(down));
        assertTrue(activity.dispatchKeyEvent(up));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(RecmWebView.is_show);

        // With no history left, the second back closes the view and detaches it, while the
        // activity keeps running.
        assertTrue(activity.dispatchKeyEvent(down));
        assertTrue(activity.dispatchKeyEvent(up));
        assertFalse(RecmWebView.is_show);
        assertNull(page.getParent());
        assertFalse(activity.isFinishing());
    }
}
