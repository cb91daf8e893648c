/*
 * Hosts the Cocos2d-x game in an Android activity and provides the static bridge methods the
 * native side calls, plus native methods that call back into the game. A static reference to the
 * running activity, set in onCreate, is shared by the bridge methods, and most of them post their
 * work to the UI thread before touching views. Overlay layers stacked above the GL view hold local
 * HTML web views, the opening movie, AdMob banners and native ads, and the inflated ad layouts;
 * the lifecycle callbacks pause, resume and release these layers and the ad helpers. Three billing
 * helpers serve regular items, side stories and bonus stories along one path: set up, query owned
 * purchases, report and consume them, fetch product details, then launch purchases whose results
 * return through onActivityResult. Analytics SDKs start only in onStartedGame, and the lifecycle
 * hooks forward session events only after it has run.
 */
package jp.co.welrovan.game;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Tracking.CBAnalytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductAttrModel;
import com.igaworks.commerce.IgawCommerceProductCategoryModel;
import com.igaworks.commerce.IgawCommerceProductModel;
import com.igaworks.liveops.IgawLiveOps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.welrovan.ad.AdGenerationHelper;
import jp.co.welrovan.ad.AdmobInterstitialHelper;
import jp.co.welrovan.ad.AdmobNativeHelper;
import jp.co.welrovan.ad.AdmobRewardVideoHelper;
import jp.co.welrovan.ad.BaseHelper;
import jp.co.welrovan.ad.ChartboostHelper;
import jp.co.welrovan.ad.MovieAdFinishListener;
import jp.co.welrovan.otome.games.loveplanforeign.R;
import jp.co.moregames.InAppBilling.utils.IabException;
import jp.co.moregames.InAppBilling.utils.IabHelper;
import jp.co.moregames.InAppBilling.utils.IabHelper.OnConsumeFinishedListener;
import jp.co.moregames.InAppBilling.utils.IabHelper.OnConsumeMultiFinishedListener;
import jp.co.moregames.InAppBilling.utils.IabHelper.OnIabPurchaseFinishedListener;
import jp.co.moregames.InAppBilling.utils.IabHelper.QueryInventoryFinishedListener;
import jp.co.moregames.InAppBilling.utils.IabResult;
import jp.co.moregames.InAppBilling.utils.Inventory;
import jp.co.moregames.InAppBilling.utils.Purchase;
import jp.co.moregames.InAppBilling.utils.SkuDetails;

import org.apache.commons.codec.binary.Base64;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity {

    private static final String TAG = "loveplanforeign::";

    /**
     * Design width, in layout units, that the web view coordinates from the game are expressed in.
     * ServiceRequestLocalLeft and ServiceRequestLocalCenter divide the screen width by it to get a
     * scale, so a 1080-pixel-wide screen gives 1080 / 320 = 3.375 pixels per unit.
     */
    private static float WEB_VIEW_CONTENT_SIZE = 320;

    /**
     * Request code for the mail intent started by sendMailForReview. onActivityResult matches it
     * after the three billing codes, so it must stay distinct from RC_REQUEST,
     * RC_REQUEST_SIDESTORY and RC_REQUEST_BONUSSTORY.
     */
    private static final int RC_REVIEW_MAIL = 10001;

    /**
     * Set in onCreate and read by most static bridge methods, which post runnables to it or use it
     * as a Context. A bridge call that arrives before onCreate has run would hit a null reference
     * here.
     */
    private static MainActivity activity;

    /**
     * Set on a back-key release while the recommendation view is shown and cleared by the posted
     * runnable once it has navigated back. Two releases posted before either runnable runs lead to
     * a single goBack, because the first runnable clears the flag and the second then finds it
     * false.
     */
    private boolean is_req_back_key = false;

    /**
     * Maps the game's tag id to the web view created for it. It is a concurrent map, and
     * ServiceExist reads it on the caller's thread while entries are added and removed on the UI
     * thread.
     */
    private static ConcurrentHashMap<Integer, WebView> mWebViews;

    /**
     * Vertical layer holding the web views in the order they were added; the overlap logic in the
     * ServiceRequest methods and ServiceRemove treats its last child as the newest view.
     */
    private static LinearLayout mWebViewRoot;

    /**
     * Display size in pixels, captured once in onCreate; nothing here updates it later, so the web
     * view scale keeps the value taken at creation.
     */
    private static int windowWidth;
    private static int windowHeight;

    /**
     * Starts false in each onCreate and becomes true only at the end of onStartedGame. onResume
     * and onPause forward session events to the analytics SDKs only while it is true.
     */
    private static boolean isInitializedSDK_;

    /**
     * Implemented on the native side; onActivityResult calls it with true whenever a result with
     * RC_REVIEW_MAIL arrives.
     */
    public static native void onSendMailResult(boolean isSuccess);


    /**
     * Current opening movie view, or null when no movie is playing; stopOpeningMovie,
     * pauseOpeningMovie and resumeOpeningMovie check it before use.
     */
    private static VideoView mVideoView = null;
    private static LinearLayout mVideoViewRoot = null;
    /**
     * Playback position in milliseconds saved by pauseOpeningMovie and used by resumeOpeningMovie;
     * stopOpeningMovie resets it to zero.
     */
    private static int seekPoint = 0;
    /**
     * Music stream volume read before playOpeningMovie scales it down; stopOpeningMovie writes it
     * back.
     */
    private static int old_volume = 0;


    /**
     * Header and footer roots both fill the screen, with top and bottom gravity, so each banner
     * sits centred at its edge without overlapping the other.
     */
    private static LinearLayout mAdmobHeaderViewRoot = null;
    private static LinearLayout mAdmobFooterViewRoot = null;
    /**
     * Banner views are created lazily by the first show call and afterwards only switched between
     * visible and invisible.
     */
    private static AdView mAdmobHeaderView = null;
    private static AdView mAdmobFooterView = null;
    private static LinearLayout mAdmobRectViewRoot = null;

    /**
     * Unit ids remembered by the first show call. They are static, so when the activity is created
     * again createAdmobViews finds them and rebuilds the banners.
     */
    private static String mAdmobHeaderUnitId = null;
    private static String mAdmobFooterUnitId = null;

    /**
     * Null until initAdmobInterstatial runs; the interstitial bridge methods return false or do
     * nothing while it is null.
     */
    private static AdmobInterstitialHelper mAdmobInterstitialHelper = null;
    public static AdmobNativeHelper admobNativeHelper = null;
    /**
     * Kept so createAdmobViews can call initAdmobNativeAd again after the activity is recreated.
     */
    public static String admobNativeRectUnitId = null;


    /**
     * Slot tags the game passes to initAdgRect and showAdgRect. Each picks a container in the
     * inflated layouts and is also handed to the helper, so the helper can tell the five slots
     * apart.
     */
    private static final int AdgAdType_rect = 1;
    private static final int AdgAdType_inter_one = 2;
    private static final int AdgAdType_inter_two = 3;
    private static final int AdgAdType_header = 4;
    private static final int AdgAdType_footer = 5;
    private static AdGenerationHelper adGenerationHelper = null;

    /**
     * One spinner dialog shared by the three billing flows. It is not cancellable by the user, so
     * each flow has to dismiss it on both success and failure paths.
     */
    private static ProgressDialog _progress;

    /**
     * One billing helper per product group. Each is created fresh by its SkuDetailsList call and
     * must exist before the matching purchase call, which uses it without a null check.
     */
    private static IabHelper mHelper = null;
    private static IabHelper mHelperBonusStory = null;
    private static IabHelper mHelperSideStory = null;

    /**
     * Product ids the game asked about, per group. The inventory and purchase listeners act only
     * on SKUs listed here.
     */
    private static ArrayList<String> skuList = null;
    private static ArrayList<String> skuListBonusStory = null;
    private static ArrayList<String> skuListSideStory = null;

    /**
     * Details cached per group by the getAll...SkuDetails methods; the purchase listeners look
     * them up by SKU to report title, description and price.
     */
    private static HashMap<String, SkuDetails> skuDetailsList = new HashMap<String, SkuDetails>();
    private static HashMap<String, SkuDetails> skuDetailsListSideStory = new HashMap<String, SkuDetails>();
    private static HashMap<String, SkuDetails> skuDetailsListBonusStory = new HashMap<String, SkuDetails>();


    /**
     * Distinct codes so onActivityResult can route each billing result to the helper that launched
     * the flow.
     */
    private static final int RC_REQUEST = 1001;
    private static final int RC_REQUEST_BONUSSTORY = 1003;
    private static final int RC_REQUEST_SIDESTORY = 1002;


    /**
     * Read from resources in onCreate and passed to each billing helper when it is built, so it
     * must be set before any SkuDetailsList call.
     */
    private static String base64EncodedPublicKey;

    private static String _payload = null;
    private static String _payloadBonusStory = null;
    private static String _payloadSideStory = null;

    public static final String onLaunchFromMessage = "onLaunchFromMessage";

    /**
     * Holds the last value returned by getDeviceManufacturer.
     */
    private static String deviceManufacturer_;

    private static Resources resource;

    static {
        // Loads the native game library when the class is first loaded, before any native method
        // declared here can be called.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Builds the overlay layers above the GL view in a fixed order: web view layer, movie layer,
     * AdMob layers, then the five inflated ad layouts. Each is added with addContentView, so a
     * later layer draws above an earlier one. The static activity, window size and resources are
     * stored first, because createAdmobViews and the click handlers read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window gains focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Loaded here so that every billing helper built later receives the key.
        base64EncodedPublicKey = getString(R.string.google_public_key);
        Log.i("Adjust::", "Adjust is_test_mode=" + getString(R.string.adjust_is_test_mode));
        FileUtil.setContext(this);

        DebugUtil.init(this);

        resource = getResources();

        // Measures the display once in pixels; the web view layout scales from windowWidth.
        Display display = ((WindowManager)
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // activity has to be assigned before the views below are created, since createAdmobViews
        // and the close-button handlers use the static reference.
        activity = this;
        windowWidth = size.x;
        windowHeight = size.y;

        // Wrap-content root for the web view layer; each web view inside carries its own size and
        // margins.
        FrameLayout main_view = new FrameLayout(activity);
        activity.addContentView(main_view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mWebViewRoot = new LinearLayout(activity);
        mWebViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mWebViewRoot.setOrientation(LinearLayout.VERTICAL);

        mWebViewRoot.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        main_view.addView(mWebViewRoot);

        // A new map on each creation, so tags registered by an earlier activity instance are not
        // found any more.
        mWebViews = new ConcurrentHashMap<>();

        // Full-screen layer for the opening movie, added after the web layer so the movie draws
        // above the web views.
        FrameLayout opening_movie_root = new FrameLayout(activity);
        opening_movie_root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.addContentView(opening_movie_root,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoViewRoot = new LinearLayout(activity);
        mVideoViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mVideoViewRoot.setOrientation(LinearLayout.VERTICAL);
        mVideoViewRoot
                .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        opening_movie_root.addView(mVideoViewRoot);

        // Created before createAdmobViews and the ad layouts; initAdgRect and showAdgRect skip
        // their work while this is null.
        adGenerationHelper = new AdGenerationHelper(this);

        // Needs activity to be set, and also requests again any ads whose ids survive from an
        // earlier instance.
        createAdmobViews();

        // The dialog is configured once here; showProgress and dismissProgress only reuse this
        // instance.
        _progress = new ProgressDialog(this);
        _progress.setCancelable(false);
        _progress.setIndeterminate(true);
        _progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Each ad layout is added as a full-screen overlay. initAdgRect looks up its container by
        // id inside these layouts, so they must be attached before any init call.
        ViewGroup adg_rect_view = (ViewGroup) View.inflate(this, R.layout.adg_rect, null);
        addContentView(adg_rect_view,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewGroup adg_inter_one_view = (ViewGroup) View.inflate(this, R.layout.adg_interstitial_one, null);
        addContentView(adg_inter_one_view,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewGroup adg_inter_two_view = (ViewGroup) View.inflate(this, R.layout.adg_interstitial_two, null);
        addContentView(adg_inter_two_view,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewGroup adg_impre_header_view = (ViewGroup) View.inflate(this, R.layout.adg_header, null);
        addContentView(adg_impre_header_view,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        ViewGroup adg_impre_footer_view = (ViewGroup) View.inflate(this, R.layout.adg_footer, null);
        addContentView(adg_impre_footer_view,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        View.inflate(this, R.layout.adg_interstitial_one, null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        View.inflate(this, R.layout.adg_interstitial_two, null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });



        // The close buttons of the two interstitial layouts hide their ad through showAdgRect,
        // using the same location id and tag that showed it.
        Button close_one = (Button)findViewById(R.id.adg_inter_one_close);
        close_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdgRect(false, activity.getString(R.string.adg_inter_one_adid), AdgAdType_inter_one);

            }
        });


        Button close_two = (Button)findViewById(R.id.adg_inter_two_close);
        close_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdgRect(false, activity.getString(R.string.adg_inter_two_adid), AdgAdType_inter_two);
            }
        });

        // Session forwarding in onResume and onPause stays off until onStartedGame sets this.
        isInitializedSDK_ = false;

        // PermissionActivity receives this activity as its context.
        PermissionActivity.setContext(this);
    }

    /**
     * Replaces the stored intent so later getIntent calls see the newest one rather than the
     * launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Starts the reward video helper only if initMovieAd has created it; Chartboost is started on
     * every onStart.
     */
    @Override
    protected void onStart() {
        Log.i(TAG, "onStart()");
        super.onStart();
        if (admobRewardVideoHelper != null) {
            admobRewardVideoHelper.start();
        }
        ChartboostHelper.start(this);
    }

    /**
     * Passes the current timezone offset to the game first, then resumes the ad helpers and seeks
     * the movie back to its saved position. Analytics sessions resume only after onStartedGame has
     * set isInitializedSDK_.
     */
    @Override
    protected void onResume() {
        Log.i(TAG, "onResume()");
        setupTimezone();
        super.onResume();
        if (adGenerationHelper != null) {
            adGenerationHelper.resume();
        }
        resumeOpeningMovie();
        if (isInitializedSDK_) {
            IgawCommon.startSession(this);
            IgawLiveOps.resume(this);
            Adjust.onResume();
        }
        ChartboostHelper.resume(this);
        if (admobNativeHelper != null) {
            admobNativeHelper.resume();
        }
        if (admobRewardVideoHelper != null) {
            admobRewardVideoHelper.resume();
        }
    }

    /**
     * Saves the movie position, ends analytics sessions and pauses the ad helpers, calling super
     * last so the helpers pause while the activity is still resumed.
     */
    @Override
    protected void onPause() {
        Log.i(TAG, "onPause()");
        if (adGenerationHelper != null) {
            adGenerationHelper.pause();
        }
        pauseOpeningMovie();
        if (isInitializedSDK_) {
            IgawCommon.endSession();
            Adjust.onPause();
        }
        ChartboostHelper.pause(this);
        if (admobNativeHelper != null) {
            admobNativeHelper.pause();
        }
        if (admobRewardVideoHelper != null) {
            admobRewardVideoHelper.pause();
        }
        super.onPause();
    }

    /**
     * Stops Chartboost and the reward video helper, if one exists, before the base class stops.
     */
    @Override
    protected void onStop() {
        Log.i(TAG, "--> onStop()");
        ChartboostHelper.stop(this);
        if (admobRewardVideoHelper != null) {
            admobRewardVideoHelper.stop();
        }
        super.onStop();
    }

    /**
     * Destroys the ad helpers and disposes the regular billing helper. mHelper is cleared
     * afterwards, and the consume listeners treat a null mHelper as a failed flow.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "--> onDestroy()");
        ChartboostHelper.destroy(this);
        if (admobRewardVideoHelper != null) {
            admobRewardVideoHelper.destroy();
        }

        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
        adGenerationHelper.clean();

        super.onDestroy();
    }

    /**
     * Routes a result to the billing helper that launched it by request code. A result the helper
     * does not handle, or a code whose helper is null, falls through to the base class.
     * RC_REVIEW_MAIL is reported to the game as success regardless of resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data + ")");
        if (requestCode == RC_REQUEST && mHelper != null) {
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == RC_REQUEST_SIDESTORY && mHelperSideStory != null) {
            if (!mHelperSideStory.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == RC_REQUEST_BONUSSTORY && mHelperBonusStory != null) {
            if (!mHelperBonusStory.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == RC_REVIEW_MAIL) {

            Log.i("------------", "----------RC_REVIEW_MAIL---- resultCode = " + resultCode);
            onSendMailResult(true);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil
     * buffer for the game's GL surface.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Log.d(TAG, "onCreateView()");
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /**
     * While the recommendation web view is shown, a back release makes it go back one page, and
     * every back event is consumed so neither the game nor the base activity sees it. Other keys,
     * and back while the view is hidden, pass to the base class.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) &&
                RecmWebView.is_show) {
            // Marks that a goBack is wanted; the runnable below checks and clears it on the UI
            // thread.
            is_req_back_key = true;
            Log.i("keydown", "KEYCODE_BACK=" + KeyEvent.KEYCODE_BACK + " event=" + event.getKeyCode());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("", "onKeyDown: KEYCODE_BACK");
                    if (is_req_back_key) {
                        RecmWebView.goBack();
                        is_req_back_key = false;
                    }
                }
            });
            return true;
        } else {

            // Swallow the back key while the recommendation web view is shown
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (RecmWebView.is_show)) {
                return true;
            }

            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Adds a transparent, JavaScript-enabled web view that shows a bundled HTML asset, registered
     * under l_tag_id so ServiceExist and ServiceRemove can find it. Width, height and left come in
     * design units and are scaled by windowWidth / 320, while top is used as pixels without
     * scaling. The floats are truncated to ints before scaling, so 10.9 becomes 10.
     */
    public static void ServiceRequestLocalLeft(final String l_load_file, final float f_left,
                                               final float f_top, final float f_width, final float f_height, final int l_tag_id) {
        Log.d(TAG, "ServiceRequestLocalLeft:" + l_tag_id);
        final int l_left = (int) f_left;
        final int l_top = (int) f_top;
        final int l_width = (int) f_width;
        final int l_height = (int) f_height;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView view = new WebView(activity);
                view.setBackgroundColor(Color.TRANSPARENT);
                view.getSettings().setJavaScriptEnabled(true);
                view.setHorizontalScrollBarEnabled(false);
                view.setVerticalScrollBarEnabled(false);

                view.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.d(TAG, "shouldOverrideUrlLoading:" + url);

                        // native:// and natives:// links are opened in the external browser
                        if (url.length() >= 9 && url.substring(0, 9).equals("native://")) {
                            String http_url = url.replaceFirst("native", "http");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(http_url));
                            activity.startActivity(intent);
                            return true;
                        }

                        if (url.length() >= 10 && url.substring(0, 10).equals("natives://")) {
                            String http_url = url.replaceFirst("natives", "https");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(http_url));
                            activity.startActivity(intent);
                            return true;
                        }

                        // Returning false lets the web view load any other URL itself, including
                        // other asset pages.
                        return false;
                    }
                });

                // Example: with windowWidth 1080 the scale is 3.375, so a 100 by 50 request
                // becomes 337 by 168 pixels and a left of 20 becomes 67; each cast truncates the
                // fraction.
                float scale_content = windowWidth / WEB_VIEW_CONTENT_SIZE;

                int v_width = (int) (l_width * scale_content);
                int v_height = (int) (l_height * scale_content);
                int v_top = l_top;
                int v_left = (int) (l_left * scale_content);

                Log.d(TAG, "windowWidth:" + windowWidth);
                Log.d(TAG, "windowHeight:" + windowHeight);

                Log.d(TAG, "l_width:" + l_width);
                Log.d(TAG, "l_height:" + l_height);

                Log.d(TAG, "v_width:" + v_width);
                Log.d(TAG, "v_height:" + v_height);

                Log.d(TAG, "v_top:" + v_top);
                Log.d(TAG, "v_left:" + v_left);

                String local_url = String.format("file:///android_asset/%s.html", l_load_file);
                Log.d(TAG, "load url:" + local_url);
                view.loadUrl(local_url);

                // Registering a tag that already exists replaces the map entry, while the earlier
                // view stays in the layout.
                mWebViews.put(l_tag_id, view);

                // Pull the previous view's bottom up so the new view overlaps it
                View child_view = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount() - 1);
                // The negative bottom margin cancels the previous view's height, so the new view's
                // top margin counts from the previous view's top rather than its bottom. getHeight
                // is zero for a view not yet laid out, and then no overlap happens.
                if (child_view != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                            child_view.getLayoutParams();
                    params.bottomMargin = -1 * child_view.getHeight();
                    child_view.setLayoutParams(params);
                }

                LinearLayout.LayoutParams view_params =
                        new LinearLayout.LayoutParams(v_width, v_height);
                // Only the left and top margins are set; in the vertical layout the top margin
                // offsets the view from where the previous child ends.
                view_params.setMargins(v_left, v_top, 0, 0);

                view.setLayoutParams(view_params);
                mWebViewRoot.addView(view);
            }
        });
    }

    /**
     * Works like ServiceRequestLocalLeft, but top is scaled and measured from the vertical middle
     * of the screen, left gets a fixed 10-unit inset, and every link click opens in an external
     * app instead of loading inside the view.
     */
    public static void ServiceRequestLocalCenter(final String l_load_file, final float f_left,
                                                 final float f_top, final float f_width, final float f_height, final int l_tag_id) {
        Log.d(TAG, "ServiceRequestLocalCenter:" + l_tag_id);
        final int l_left = (int) f_left;
        final int l_top = (int) f_top;
        final int l_width = (int) f_width;
        final int l_height = (int) f_height;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView view = new WebView(activity);
                view.setBackgroundColor(Color.TRANSPARENT);
                view.getSettings().setJavaScriptEnabled(true);
                view.setHorizontalScrollBarEnabled(false);
                view.setVerticalScrollBarEnabled(false);

                view.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.d(TAG, "shouldOverrideUrlLoading:" + url);

                        String http_url = url;

                        if (url.length() >= 6 && url.substring(0, 6).equals("native")) {
                            http_url = url.replaceFirst("native", "http");
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(http_url));
                        activity.startActivity(intent);
                        return true;
                    }
                });

                // Example: on a 1080 by 1920 screen the scale is 3.375 and the anchor is 960, so
                // top 20 becomes 960 + 67.5 = 1027 and left 0 becomes 33.75, truncated to 33.
                float scale_content = windowWidth / WEB_VIEW_CONTENT_SIZE;

                float scale_height = (windowHeight / 2.0f);

                int v_width = (int) (l_width * scale_content);
                int v_height = (int) (l_height * scale_content);
                int v_top = (int) (scale_height + (l_top * scale_content));
                int v_left = (int) (10.0f * scale_content + (l_left * scale_content));

                Log.d(TAG, "windowWidth:" + windowWidth);
                Log.d(TAG, "windowHeight:" + windowHeight);

                Log.d(TAG, "l_width:" + l_width);
                Log.d(TAG, "l_height:" + l_height);

                Log.d(TAG, "v_width:" + v_width);
                Log.d(TAG, "v_height:" + v_height);

                Log.d(TAG, "v_top:" + v_top);
                Log.d(TAG, "v_left:" + v_left);

                String local_url = String.format("file:///android_asset/%s.html", l_load_file);
                Log.d(TAG, "load url:" + local_url);
                view.loadUrl(local_url);
                mWebViews.put(l_tag_id, view);

                View child_view = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount() - 1);
                if (child_view != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                            child_view.getLayoutParams();
                    params.bottomMargin = -1 * child_view.getHeight();
                    child_view.setLayoutParams(params);
                }

                LinearLayout.LayoutParams view_params =
                        new LinearLayout.LayoutParams(v_width, v_height);
                view_params.setMargins(v_left, v_top, 0, 0);

                view.setLayoutParams(view_params);

                mWebViewRoot.addView(view);
            }
        });

    }

    /**
     * Returns 1 when a view is registered under the tag, else 0. It reads the map on the caller's
     * thread, so a view just requested is only reported once its UI-thread runnable has run.
     */
    public static int ServiceExist(final int l_tag) {
        Log.d(TAG, "ServiceExist:" + l_tag);
        if (mWebViews.containsKey(l_tag)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Removes the tagged view from the layout and the map on the UI thread; an unknown tag does
     * nothing.
     */
    public static void ServiceRemove(final int l_tag) {
        Log.d(TAG, "ServiceRemove:" + l_tag);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView target_view = mWebViews.get(l_tag);
                if (target_view != null) {
                    mWebViewRoot.removeView(target_view);
                    mWebViews.remove(l_tag);

                    // The child that is now last gets a zero bottom margin, so its full height
                    // counts again in the layout.
                    View child_view = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount() - 1);
                    if (child_view != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                                child_view.getLayoutParams();
                        params.bottomMargin = 0;
                        child_view.setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * Implemented natively; the exit dialog's Yes button calls it to end the game.
     */
    public native void cocosEnd();

    /**
     * Shows a yes/no exit dialog on the UI thread. Yes hands ending the game to the native
     * cocosEnd; No only closes the dialog.
     */
    public static void showAidExit() {

        Log.i(TAG, "showAidExit()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("End of application")
                        .setMessage("Are you sure you want to exit the application?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.cocosEnd();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Before API 13 a tablet is a screen whose size class is large or more; from API 13 it is a
     * screen whose smallest width is at least 600 dp, so a 411 dp phone is not a tablet and an 800
     * dp screen is.
     */
    public static boolean isTablet() {
        Configuration config = activity.getApplicationContext().getResources().getConfiguration();
        boolean isTablet;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            isTablet = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } else {
            isTablet = config.smallestScreenWidthDp >= 600;
        }

        Log.i(TAG, "  isTablet = " + isTablet);
        return isTablet;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent, started from the UI thread.
     */
    public static void goURL(final String lc_UrlName, final int li_Kbn) {
        Log.d(TAG, "loveplanforeign::goURL");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lc_UrlName));
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Writes the bytes to saveFilePath on the UI thread. The public pictures directory is created
     * if missing, but the file is written to the given path as is. A write error is logged and the
     * caller is not told.
     */
    public static void saveStill(final byte[] data, final String saveFilePath) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File saveFile = new File(saveFilePath);
                if (!path.exists()) {
                    path.mkdir();
                }
                // try-with-resources closes the stream whether or not the write succeeds.
                try (FileOutputStream outStream = new FileOutputStream(saveFile)) {
                    outStream.write(data);
                } catch (Exception e) {
                    Log.e("Debug", e.getMessage());
                }
            }
        });
    }

    /**
     * Unlike goURL, this starts the activity on the calling thread.
     */
    public static void launchUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Inflates the movie layout into the movie layer, picks the clip for the language, scales the
     * music volume and starts playback once the clip is prepared. Completion, or a tap when
     * skipping is enabled, stops the movie and tells the game through openingMovieEnd.
     */
    public static void playOpeningMovie(final int skip, final float volume, final int lang) {

        final boolean isEnableSkip = skip != 0;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                FrameLayout view = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.movie_layout, null);

                view.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mVideoViewRoot.addView(view);

                mVideoView = (VideoView) view.findViewById(R.id.movie_videoView);

                // Language codes 1 to 3 select the French clip, 4 selects the German clip, and any
                // other value, including 0, keeps the English clip.
                int res = R.raw.opening_movie_en;

                switch (lang) {
                    case 1:
                        res = R.raw.opening_movie_fr;
                        break;
                    case 2:
                        res = R.raw.opening_movie_fr;
                        break;
                    case 3:
                        res = R.raw.opening_movie_fr;
                        break;
                    case 4:
                        res = R.raw.opening_movie_de;
                        break;
                }

                // Builds an android.resource URI from the package name and the raw resource id,
                // which VideoView can open.
                String filepath = "android.resource://" + activity.getPackageName() + "/" + res;

                Log.i(TAG, "filepath = " + filepath + " isEnableSkip: " + isEnableSkip);

                view.setBackgroundColor(Color.TRANSPARENT);

                // Scale the music volume for the movie; restored in stopOpeningMovie()
                AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                // Example: at stream volume 10 with a factor of 0.5 the stream becomes 5; the int
                // cast truncates, so 7 at 0.5 gives 3.
                old_volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (old_volume * volume), 0);

                // Places the video surface above the game's GL surface so the movie is visible
                // over the game.
                mVideoView.setZOrderMediaOverlay(true);

                mVideoView.setVideoPath(filepath);

                // Playback begins from onPrepared, after the clip has loaded.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mVideoView.start();
                    }

                });

                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopOpeningMovie();
                        activity.openingMovieEnd();
                    }
                });

                // Only with skipping enabled does the frame take taps; otherwise the movie runs
                // until completion.
                if (isEnableSkip) {
                    LinearLayout frame_layout = (LinearLayout) view.findViewById(R.id.movie_frame);
                    frame_layout.setClickable(true);
                    frame_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(TAG, "  onClick");
                            stopOpeningMovie();
                            activity.openingMovieEnd();
                        }
                    });
                }
            }
        });
    }

    /**
     * Restores the saved music volume, stops and drops the video view, resets the seek point and
     * empties the movie layer. With no movie present it still restores old_volume and clears the
     * layer.
     */
    public static void stopOpeningMovie() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, old_volume, 0);
                if (mVideoView != null) {
                    mVideoView.setZOrderMediaOverlay(false);
                    mVideoView.stopPlayback();
                    mVideoView = null;
                }
                seekPoint = 0;
                mVideoViewRoot.removeAllViews();
            }
        });
    }

    /**
     * Records the playback position in milliseconds so onResume can seek back to it.
     */
    public static void pauseOpeningMovie() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    seekPoint = mVideoView.getCurrentPosition();
                }
            }
        });
    }

    /**
     * Seeks the current movie to the saved position; after a stop mVideoView is null, so nothing
     * happens.
     */
    public static void resumeOpeningMovie() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    mVideoView.seekTo(seekPoint);
                }
            }
        });
    }

    /**
     * Implemented natively; called when the movie completes or is skipped, after stopOpeningMovie
     * has been posted.
     */
    public native void openingMovieEnd();

    /**
     * Binds an ad location to the container for its slot on the UI thread. Slots 1 to 3 use
     * rectangle setup in their overlay, 4 and 5 use header and footer banner setup, and any other
     * tag is ignored. The containers come from the layouts inflated in onCreate.
     */
    static void initAdgRect(final String location_id, final int tag) {

        Log.i("Adgeneration", "initAdgRect() location_id = " + location_id);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (adGenerationHelper != null) {

                    switch (tag) {

                        case AdgAdType_rect :
                        {
                            RelativeLayout parent = (RelativeLayout) activity.findViewById(R.id.adg_rect);
                            adGenerationHelper.initRectangle(location_id, parent, AdgAdType_rect);
                            break;
                        }
                        case AdgAdType_inter_one :
                        {
                            RelativeLayout parent = (RelativeLayout) activity.findViewById(R.id.adg_inter_one);
                            adGenerationHelper.initRectangle(location_id, parent, AdgAdType_inter_one);
                            break;
                        }
                        case AdgAdType_inter_two :
                        {
                            RelativeLayout parent = (RelativeLayout) activity.findViewById(R.id.adg_inter_two);
                            adGenerationHelper.initRectangle(location_id, parent, AdgAdType_inter_two);
                            break;
                        }
                        case AdgAdType_header :
                        {
                            RelativeLayout parent = (RelativeLayout) activity.findViewById(R.id.adg_header);
                            adGenerationHelper.initBannerHeader(location_id, parent, AdgAdType_header);
                            break;
                        }
                        case AdgAdType_footer :
                        {
                            RelativeLayout parent = (RelativeLayout) activity.findViewById(R.id.adg_footer);
                            adGenerationHelper.initBannerFooter(location_id, parent, AdgAdType_footer);
                            break;
                        }
                        default: {
                            break;

                        }
                    }


                }
            }
        });
    }

    /**
     * Shows or hides the ad for a location and slot through the helper on the UI thread; skipped
     * while the helper is null.
     */
    static void showAdgRect(final boolean is_visibility, final String location_id, final int tag) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adGenerationHelper != null) {
                    adGenerationHelper.showRectangle(is_visibility, location_id, tag);
                }
            }
        });
    }

    public native void addTicket(int num);

    /**
     * Schedules a local notification prev_sec seconds from now under push_uniq_id, which
     * CancelLocalPush can later remove; for example 3600 schedules it one hour ahead.
     */
    public static void RequestLocalPush(final int prev_sec, final String push_msg, final String push_uniq_id) {

        // prev_sec * 1000 is computed in int before being added to the long time, so values above
        // 2147483 seconds wrap around.
        long triggerTime = new Date().getTime() + prev_sec * 1000;

        Log.i(TAG, "scheduleLocalNotification::" + new Date(triggerTime));

        LocalPushManager manager = LocalPushManager.getInstance(activity);
        manager.setLocalPush(push_uniq_id, push_msg, triggerTime);
    }

    /**
     * Removes the local notification registered under the id.
     */
    public static void CancelLocalPush(final String id) {
        LocalPushManager manager = LocalPushManager.getInstance(activity);
        manager.resetLocalPush(id);
    }

    public native void keyBackEvent();

    /**
     * Returns the installed package's versionCode, or 0 if the package cannot be found.
     */
    public static int getVersionCode() {
        int ret = 0;

        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            ret = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Uses the header location id from resources. showAdgRect posts to the UI thread again, so the
     * change happens one loop turn after this runnable.
     */
    public static void showAdgenerationHeader() {
        Log.i(TAG, "showAdgenerationHeader()");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showAdgRect(true, activity.getString(R.string.adg_banner_header_adid), AdgAdType_header);
            }
        });
    }

    /**
     * Same as showAdgenerationHeader but hides the header slot.
     */
    public static void hideAdgenerationHeader() {
        Log.i(TAG, "hideAdgenerationHeader()");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showAdgRect(false, activity.getString(R.string.adg_banner_header_adid), AdgAdType_header);
            }
        });
    }

    /**
     * Shows the footer slot with its location id from resources.
     */
    public static void showAdgenerationFooter() {
        Log.i(TAG, "showAdgenerationFooter()");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showAdgRect(true, activity.getString(R.string.adg_banner_footer_adid), AdgAdType_footer);
            }
        });
    }

    /**
     * Hides the footer slot with the same location id used to show it.
     */
    public static void hideAdgenerationFooter() {
        Log.i(TAG, "hideAdgenerationFooter()");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showAdgRect(false, activity.getString(R.string.adg_banner_footer_adid), AdgAdType_footer);
            }
        });
    }

    /**
     * Prepares the second interstitial slot with its location id; showAdgenerationInterstatial
     * shows that same slot.
     */
    public static void initAdgenerationInterstatial() {
        Log.i(TAG, "initAdgenerationInterstatial()");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                String adg_rect = activity.getString(R.string.adg_inter_two_adid);
                initAdgRect(adg_rect, AdgAdType_inter_two);

            }
        });
    }

    /**
     * Shows the second interstitial slot; its close button in onCreate hides it again.
     */
    public static void showAdgenerationInterstatial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAdgRect(true,  activity.getString(R.string.adg_inter_two_adid), AdgAdType_inter_two);
            }
        });
    }


    /**
     * Adds a full-screen layer with three full-screen roots: banners at top centre and bottom
     * centre, and native ads at bottom centre. It runs from onCreate, so on a recreated activity
     * it rebuilds the ads whose ids the static fields still hold.
     */
    private static void createAdmobViews() {

        FrameLayout view = new FrameLayout(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.addContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        mAdmobHeaderViewRoot = new LinearLayout(activity);
        mAdmobHeaderViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mAdmobHeaderViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobHeaderViewRoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        mAdmobHeaderViewRoot
                .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(mAdmobHeaderViewRoot);

        mAdmobFooterViewRoot = new LinearLayout(activity);
        mAdmobFooterViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mAdmobFooterViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobFooterViewRoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mAdmobFooterViewRoot
                .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(mAdmobFooterViewRoot);

        mAdmobRectViewRoot = new LinearLayout(activity);
        mAdmobRectViewRoot.setBackgroundColor(Color.TRANSPARENT);
        mAdmobRectViewRoot.setOrientation(LinearLayout.VERTICAL);
        mAdmobRectViewRoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mAdmobRectViewRoot
                .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(mAdmobRectViewRoot);

        // Recreate ads that were already requested before the activity was recreated
        if (mAdmobHeaderUnitId != null) {
            // The old view belongs to the previous activity's layout; clearing it makes
            // showAdmobHeader build and load a new one here.
            mAdmobHeaderView = null;
            showAdmobHeader(mAdmobHeaderUnitId);
        }
        if (mAdmobFooterUnitId != null) {
            mAdmobFooterView = null;
            showAdmobFooter(mAdmobFooterUnitId);
        }

        // Repeats the reward video init with the id and retry time saved by the earlier
        // initMovieAd call.
        if (admobRewardVideoUnitId != null) {
            initMovieAd(
                    BaseHelper.AD_MOVIE_INIT_DIRECT,
                    BaseHelper.AD_MOVIE_TYPE_Admob,
                    admobRewardVideoUnitId,
                    admobRewardedVideoRetryTimerExpires
            );
        }

        if (admobNativeRectUnitId != null) {
            initAdmobNativeAd(admobNativeRectUnitId);
        }
    }

    /**
     * Stores the unit id, then either shows the existing banner or creates, attaches and loads a
     * standard banner. A later call with a different id only shows the banner built with the first
     * id.
     */
    public static void showAdmobHeader(final String unitID) {
        Log.i(TAG, "showAdmobHeader()");
        activity.runOnUiThread(new Runnable() {
            public void run() {

                mAdmobHeaderUnitId = unitID;

                if (mAdmobHeaderView != null) {
                    mAdmobHeaderView.setVisibility(View.VISIBLE);
                } else {
                    mAdmobHeaderView = new AdView(activity);
                    mAdmobHeaderView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mAdmobHeaderView.setAdSize(AdSize.BANNER);
                    mAdmobHeaderView.setAdUnitId(unitID);
                    mAdmobHeaderView.setVisibility(View.VISIBLE);
                    mAdmobHeaderViewRoot.addView(mAdmobHeaderView);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdmobHeaderView.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * INVISIBLE keeps the banner's space in the layout and its loaded ad for the next show.
     */
    public static void hideAdmobHeader() {
        Log.i(TAG, "hideAdmobHeader()");
        activity.runOnUiThread(new Runnable() {
            public void run() {

                if (mAdmobHeaderView != null) {
                    mAdmobHeaderView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Same as showAdmobHeader, but the banner goes into the bottom-gravity root.
     */
    public static void showAdmobFooter(final String unitID) {
        Log.i(TAG, "showAdmobFooter()");
        activity.runOnUiThread(new Runnable() {
            public void run() {

                mAdmobFooterUnitId = unitID;

                if (mAdmobFooterView != null) {
                    mAdmobFooterView.setVisibility(View.VISIBLE);
                } else {
                    mAdmobFooterView = new AdView(activity);
                    mAdmobFooterView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mAdmobFooterView.setAdSize(AdSize.BANNER);
                    mAdmobFooterView.setAdUnitId(unitID);
                    mAdmobFooterView.setVisibility(View.VISIBLE);
                    mAdmobFooterViewRoot.addView(mAdmobFooterView);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdmobFooterView.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * Hides the footer banner while keeping it for the next show.
     */
    public static void hideAdmobFooter() {
        Log.i(TAG, "hideAdmobFooter()");
        activity.runOnUiThread(new Runnable() {
            public void run() {

                if (mAdmobFooterView != null) {
                    mAdmobFooterView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Starts the AppLovin SDK, then replaces any earlier interstitial helper with a new one for
     * the unit id.
     */
    public static void initAdmobInterstatial(final String unitID) {
        Log.i(TAG, "initAdmobInterstatial()");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AppLovinSdk.initializeSdk(activity);
                mAdmobInterstitialHelper = new AdmobInterstitialHelper(activity);
                mAdmobInterstitialHelper.initAdmobInterstatial(unitID);
            }
        });
    }

    /**
     * Runs on the caller's thread; false until initAdmobInterstatial has created the helper.
     */
    public static boolean isReadyAdmobInterstatial() {
        if (mAdmobInterstitialHelper == null) {
            return false;
        }

        return mAdmobInterstitialHelper.isReadyAdmobInterstatial();
    }

    /**
     * Asks the helper to load again; does nothing before init.
     */
    public static void forceReloadAdmobInterstatial() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (mAdmobInterstitialHelper != null) {
                    mAdmobInterstitialHelper.forceReloadAdmobInterstatial();
                }
            }
        });
    }

    /**
     * Shows the interstitial through the helper; does nothing before init.
     */
    public static void showAdmobInterstatial() {
        activity.runOnUiThread(new Runnable() {
            public void run() {

                if (mAdmobInterstitialHelper != null) {
                    mAdmobInterstitialHelper.showAdmobInterstatial();
                }
            }
        });
    }

    /**
     * Stores the id so createAdmobViews can rebuild after recreation, then builds a helper that
     * places its ad in the native ad root.
     */
    public static void initAdmobNativeAd(final String unit_id) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                admobNativeRectUnitId = unit_id;
                admobNativeHelper = new AdmobNativeHelper(activity);
                admobNativeHelper.init(unit_id, mAdmobRectViewRoot);
            }
        });

    }

    /**
     * The null check happens on the caller's thread, before posting the show.
     */
    public static void showAdmobNativeAd() {
        if (admobNativeHelper == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                admobNativeHelper.show();
            }
        });

    }

    /**
     * Hides the native ad; returns early before initAdmobNativeAd has run.
     */
    public static void hideAdmobNativeAd() {
        if (admobNativeHelper == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                admobNativeHelper.hide();

            }
        });

    }


    /**
     * Starts the regular item flow: copies the ids, builds a new billing helper and, once setup
     * succeeds, queries owned purchases through mGotInventoryListener. A failed setup only
     * dismisses the spinner; the game gets no product callback then.
     */
    public static void getSkuDetailsList(final String[] lc_productIds) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showProgress("");

                skuList = new ArrayList<String>();
                for (String productId : lc_productIds) {
                    skuList.add(productId);

                }

                // Each call builds a new helper, and the listeners and purchaseProductId use
                // whichever one the field holds at the time.
                mHelper = new IabHelper(activity, base64EncodedPublicKey);
                mHelper.enableDebugLogging(false);

                Log.d(TAG, "loveplanforeign::Starting setup.");
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        Log.d(TAG, "loveplanforeign::Setup finished.");

                        if (!result.isSuccess()) {
                            dismissProgress();
                        } else {
                            mHelper.queryInventoryAsync(mGotInventoryListener);

                        }
                    }

                });
            }
        });
    }

    /**
     * Same flow for side stories, ending in mGotSideStoryInventoryListener; a failed setup only
     * dismisses the spinner.
     */
    public static void getSideStorySkuDetailsList(final String[] lc_productIds) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showProgress("");

                skuListSideStory = new ArrayList<String>();
                for (String productId : lc_productIds) {
                    skuListSideStory.add(productId);

                }

                mHelperSideStory = new IabHelper(activity, base64EncodedPublicKey);
                mHelperSideStory.enableDebugLogging(false);

                Log.d(TAG, "loveplanforeign::Starting setup.");
                mHelperSideStory.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        Log.d(TAG, "loveplanforeign::Setup finished.");

                        if (!result.isSuccess()) {
                            dismissProgress();
                        } else {
                            mHelperSideStory.queryInventoryAsync(mGotSideStoryInventoryListener);

                        }
                    }

                });
            }
        });
    }


    // Reports owned items to the game and consumes them
    static QueryInventoryFinishedListener mGotInventoryListener = new QueryInventoryFinishedListener() {
        // For each requested SKU already owned, tells the game whether the purchase is good by its
        // payload and queues it for consumption. Every owned item found is consumed, whether or
        // not its payload matched. Afterwards the batch consume starts and the product details are
        // fetched.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "loveplanforeign::Query inventory finished.");
            if (result.isFailure()) {
                Log.d(TAG, "loveplanforeign::Query inventory finished. failure");
                dismissProgress();
            } else {

                ArrayList<Purchase> consumePurchases = new ArrayList<Purchase>();
                Log.d(TAG, "loveplanforeign::Query inventory was successful.");

                for (String sku : skuList) {
                    Log.d(TAG, "loveplanforeign::before request comsume:" + sku);
                    Purchase purchase = inventory.getPurchase(sku);
                    Log.d(TAG, "loveplanforeign::before request comsume:" + purchase);

                    if (purchase != null) {
                        Log.d(TAG, "loveplanforeign::We have purchase. Consuming it." + sku);
                        consumePurchases.add(purchase);
                        // The payload stored for the SKU must equal the one the purchase carries;
                        // on a match the game is told of success and the purchase is reported to
                        // Chartboost analytics.
                        if (verifyDeveloperPayload(purchase)) {

                            Log.d(TAG, "loveplanforeign::server_update::valid payload");

                            onFinishedPurchase(true, sku);

                            Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");

                            try {
                                Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                                // Details come from the same inventory; without them the analytics
                                // report is skipped but the game has already been told of success.
                                SkuDetails cbDetails = inventory.getSkuDetails(sku);

                                if (cbDetails != null && purchase != null) {

                                    String receipt = purchase.getOriginalJson();
                                    // The signature falls back to the literal set here when the
                                    // purchase carries none.
                                    String signature = "test";
                                    if (!TextUtils.isEmpty(purchase.getSignature())) {
                                        signature = purchase.getSignature();
                                    }
                                    if (TextUtils.isEmpty(signature)) {
                                        signature = "test";
                                    }

                                    if (cbDetails != null) {
                                        // The currency code is fixed at JPY, whatever currency the
                                        // store price is shown in.
                                        CBAnalytics.trackInAppGooglePlayPurchaseEvent(cbDetails.getTitle(),
                                                cbDetails.getDescription(),
                                                cbDetails.getPrice(),
                                                "JPY",
                                                purchase.getSku(),
                                                receipt,
                                                signature);
                                    }

                                }

                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage());
                            }

                        } else {

                            Log.d(TAG, "loveplanforeign::server_update::invalid payload");

                            // On a mismatch the stored payload for the SKU is overwritten with an
                            // empty string before the game is told the purchase failed; commit
                            // writes synchronously.
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(sku + "payload", "");
                            editor.commit();

                            onFinishedPurchase(false, sku);
                        }
                    }
                }
                // Shows the processing spinner for the batch consume;
                // mConsumeMultiFinishedListener dismisses it.
                showProgress("", "処理中...");
                mHelper.consumeAsync(consumePurchases, mConsumeMultiFinishedListener);

                // getAllSkuDetails runs its body on this same thread before this listener returns.
                getAllSkuDetails();
            }
        }
    };
    static QueryInventoryFinishedListener mGotSideStoryInventoryListener = new QueryInventoryFinishedListener() {
        // Same as mGotInventoryListener for side stories, except that a failed query also sends
        // null arrays to onSuccessGetSideStoryProductId.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "loveplanforeign::Query inventory finished.");
            if (result.isFailure()) {
                Log.d(TAG, "loveplanforeign::Query inventory finished. failure");
                dismissProgress();
                onSuccessGetSideStoryProductId(null, null, null, null);

            } else {

                ArrayList<Purchase> consumePurchases = new ArrayList<Purchase>();
                Log.d(TAG, "loveplanforeign::Query inventory was successful.");

                for (String sku : skuListSideStory) {
                    Log.d(TAG, "loveplanforeign::before request comsume:" + sku);
                    Purchase purchase = inventory.getPurchase(sku);
                    Log.d(TAG, "loveplanforeign::before request comsume:" + purchase);

                    if (purchase != null) {
                        Log.d(TAG, "loveplanforeign::We have purchase. Consuming it." + sku);
                        consumePurchases.add(purchase);
                        if (verifyDeveloperSideStoryPayload(purchase)) {

                            Log.d(TAG, "loveplanforeign::server_update::valid payload");

                            onFinishedSideStoryPurchase(true, sku);
                            Log.d(TAG, "loveplanforeign::onFinishedSideStoryPurchase::");


                            Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");

                            try {
                                Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                                SkuDetails cbDetails = inventory.getSkuDetails(sku);

                                if (cbDetails != null && purchase != null) {

                                    String receipt = purchase.getOriginalJson();
                                    String signature = "test";
                                    if (!TextUtils.isEmpty(purchase.getSignature())) {
                                        signature = purchase.getSignature();
                                    }
                                    if (TextUtils.isEmpty(signature)) {
                                        signature = "test";
                                    }

                                    if (cbDetails != null) {
                                        CBAnalytics.trackInAppGooglePlayPurchaseEvent(cbDetails.getTitle(),
                                                cbDetails.getDescription(),
                                                cbDetails.getPrice(),
                                                "JPY",
                                                purchase.getSku(),
                                                receipt,
                                                signature);
                                    }

                                }

                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage());
                            }

                        } else {

                            Log.d(TAG, "loveplanforeign::server_update::invalid payload");

                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(sku + "payload", "");
                            editor.commit();

                            onFinishedSideStoryPurchase(false, sku);
                        }
                    }
                }
                showProgress("", "処理中...");
                mHelperSideStory.consumeAsync(consumePurchases, mSideStoryConsumeMultiFinishedListener);

                getAllSideStorySkuDetails();
            }
        }
    };
    static OnConsumeFinishedListener mConsumeFinishedListener = new OnConsumeFinishedListener() {
        // Dismisses the spinner after a single consume; success and failure differ only in the log
        // line, and the game is not told the outcome here.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "loveplanforeign::Consumption finished. Purchase: " + purchase + ", result: " + result);


            if (result.isFailure() || mHelper == null) {
                Log.d(TAG, "loveplanforeign::End consumption flow. failure");
                dismissProgress();
            } else {
                Log.d(TAG, "loveplanforeign::End consumption flow.");
                dismissProgress();
            }

        }
    };
    static OnConsumeFinishedListener mSideStoryConsumeFinishedListener = new OnConsumeFinishedListener() {
        // Side story version of mConsumeFinishedListener, checking mHelperSideStory instead.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "loveplanforeign::Consumption finished. Purchase: " + purchase + ", result: " + result);


            if (result.isFailure() || mHelperSideStory == null) {
                Log.d(TAG, "loveplanforeign::End consumption flow. failure");
                dismissProgress();
            } else {
                Log.d(TAG, "loveplanforeign::End consumption flow.");
                dismissProgress();
            }

        }
    };

    static OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new OnConsumeMultiFinishedListener() {
        // Dismisses the spinner once. The first failed result, or a null mHelper, ends the loop
        // early with the same effect, so the game never hears about consume results from here.
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            Log.d(TAG, "loveplanforeign::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());

            for (IabResult result : results) {
                if (result.isFailure() || mHelper == null) {
                    Log.d(TAG, "loveplanforeign::End consumption flow. failure");
                    dismissProgress();
                    return;
                }
            }

            Log.d(TAG, "loveplanforeign::End consumption flow.");
            dismissProgress();
        }
    };


    static OnConsumeMultiFinishedListener mSideStoryConsumeMultiFinishedListener = new OnConsumeMultiFinishedListener() {
        // Side story version of mConsumeMultiFinishedListener, checking mHelperSideStory instead.
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            Log.d(TAG, "loveplanforeign::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());

            for (IabResult result : results) {
                if (result.isFailure() || mHelperSideStory == null) {
                    Log.d(TAG, "loveplanforeign::End consumption flow. failure");
                    dismissProgress();
                    return;
                }
            }

            Log.d(TAG, "loveplanforeign::End consumption flow.");
            dismissProgress();
        }
    };

    // Passes sku details to the game only when every product has details
    public static void getAllSkuDetails() {


        // run() is called directly, so the body runs on the calling thread and no new thread
        // starts; queryInventory therefore blocks the caller until the store answers.
        new Thread(new Runnable() {
            public void run() {

                Log.d(TAG, "loveplanforeign::getAllSkuDetails:start");
                Inventory inventory = null;
                boolean success = true;

                try {
                    // Passing true asks for product details of skuList together with the owned
                    // purchases.
                    inventory = mHelper.queryInventory(true, skuList);
                } catch (IabException e) {
                    Log.d(TAG, "loveplanforeign::getAllSkuDetails:IabException");
                    e.printStackTrace();
                    success = false;
                }

                if (inventory != null && success) {

                    int listCount = skuList.size();
                    Log.d(TAG, "loveplanforeign::getAllSkuDetails::" + listCount);

                    int pidIndex = 0;
                    String[] productIds = new String[listCount];
                    String[] Names = new String[listCount];
                    String[] Descs = new String[listCount];
                    String[] prices = new String[listCount];

                    boolean all = true;
                    // The loop stops at the first SKU without details; details found before it are
                    // still cached in skuDetailsList.
                    for (int i = 0; (i < listCount) && all; i++) {
                        if (inventory.hasDetails(skuList.get(i))) {
                            SkuDetails details = inventory.getSkuDetails(skuList.get(i));

                            skuDetailsList.put(details.getSku(), details);

                            prices[pidIndex] = details.getPrice();

                            productIds[pidIndex] = details.getSku();
                            Names[pidIndex] = details.getTitle();
                            Descs[pidIndex] = details.getDescription();
                            pidIndex++;

                            Log.d(TAG, "loveplanforeign::getAllSkuDetails::price:" + details.getPrice());
                            Log.d(TAG, "loveplanforeign::getAllSkuDetails::productID:" + details.getSku());
                            Log.d(TAG, "loveplanforeign::getAllSkuDetails::title:" + details.getTitle());
                            Log.d(TAG, "loveplanforeign::getAllSkuDetails::desc:" + details.getDescription());

                        } else {
                            all = false;
                        }

                    }


                    // Only a complete set reaches the game. Example: with three SKUs and the
                    // second lacking details, the game receives nothing and the spinner is
                    // dismissed.
                    if (all) {
                        dismissProgress();
                        onSuccessGetProductId(productIds, Names, Descs, prices);
                    }

                    if (!all) {
                        success = false;
                    }
                }

                // Covers both a thrown IabException and an incomplete set; the game is not called
                // for the regular group in either case.
                if (!success) {
                    dismissProgress();
                }
            }
        }).run();

    }

    public static void getAllSideStorySkuDetails() {


        // Same as getAllSkuDetails for side stories, but any failure also sends four null arrays
        // to the game. It too runs on the calling thread.
        new Thread(new Runnable() {
            public void run() {

                Log.d(TAG, "loveplanforeign::getAllSkuDetails:start");
                Inventory inventory = null;
                boolean success = true;

                try {
                    inventory = mHelperSideStory.queryInventory(true, skuListSideStory);
                } catch (IabException e) {
                    Log.d(TAG, "loveplanforeign::getAllSkuDetails:IabException");
                    e.printStackTrace();
                    success = false;
                }

                if (inventory != null && success) {

                    int listCount = skuListSideStory.size();
                    Log.d(TAG, "loveplanforeign::getAllSkuDetails::" + listCount);

                    int pidIndex = 0;
                    String[] productIds = new String[listCount];
                    String[] Names = new String[listCount];
                    String[] Descs = new String[listCount];
                    String[] prices = new String[listCount];

                    boolean all = true;
                    for (int i = 0; (i < listCount) && all; i++) {
                        if (inventory.hasDetails(skuListSideStory.get(i))) {
                            SkuDetails details = inventory.getSkuDetails(skuListSideStory.get(i));

                            skuDetailsListSideStory.put(details.getSku(), details);

                            prices[pidIndex] = details.getPrice();

                            productIds[pidIndex] = details.getSku();
                            Names[pidIndex] = details.getTitle();
                            Descs[pidIndex] = details.getDescription();
                            pidIndex++;

                            Log.d(TAG, "loveplanforeign::getAllSideStorySkuDetails::price:" + details.getPrice());
                            Log.d(TAG, "loveplanforeign::getAllSideStorySkuDetails::productID:" + details.getSku());
                            Log.d(TAG, "loveplanforeign::getAllSideStorySkuDetails::title:" + details.getTitle());
                            Log.d(TAG, "loveplanforeign::getAllSideStorySkuDetails::desc:" + details.getDescription());

                        } else {
                            all = false;
                        }

                    }


                    if (all) {
                        dismissProgress();
                        onSuccessGetSideStoryProductId(productIds, Names, Descs, prices);
                    }

                    if (!all) {
                        success = false;
                    }
                }

                if (!success) {
                    dismissProgress();
                    onSuccessGetSideStoryProductId(null, null, null, null);

                }
            }
        }).run();

    }

    /**
     * Same flow for bonus stories, ending in mGotBonusStoryInventoryListener; this helper has
     * debug logging switched on.
     */
    public static void getBonusStorySkuDetailsList(final String[] lc_productIds) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showProgress("");

                skuListBonusStory = new ArrayList<String>();
                for (String productId : lc_productIds) {
                    skuListBonusStory.add(productId);

                }

                mHelperBonusStory = new IabHelper(activity, base64EncodedPublicKey);
                mHelperBonusStory.enableDebugLogging(true);

                Log.d(TAG, "loveplanforeign::Starting setup.");
                mHelperBonusStory.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        Log.d(TAG, "loveplanforeign::Setup finished.");

                        if (!result.isSuccess()) {
                            dismissProgress();
                        } else {
                            mHelperBonusStory.queryInventoryAsync(mGotBonusStoryInventoryListener);

                        }
                    }

                });
            }
        });
    }
    static QueryInventoryFinishedListener mGotBonusStoryInventoryListener = new QueryInventoryFinishedListener() {
        // Same as mGotInventoryListener for bonus stories, using verifyDeveloperBonusStoryPayload;
        // a failed query only dismisses the spinner.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "loveplanforeign::Query inventory finished.");
            if (result.isFailure()) {
                Log.d(TAG, "loveplanforeign::Query inventory finished. failure");
                dismissProgress();
            } else {

                ArrayList<Purchase> consumePurchases = new ArrayList<Purchase>();
                Log.d(TAG, "loveplanforeign::Query inventory was successful.");

                for (String sku : skuListBonusStory) {
                    Log.d(TAG, "loveplanforeign::before request comsume:" + sku);
                    Purchase purchase = inventory.getPurchase(sku);
                    Log.d(TAG, "loveplanforeign::before request comsume:" + purchase);

                    if (purchase != null) {
                        Log.d(TAG, "loveplanforeign::We have purchase. Consuming it." + sku);
                        consumePurchases.add(purchase);
                        if (verifyDeveloperBonusStoryPayload(purchase)) {

                            Log.d(TAG, "loveplanforeign::server_update::valid payload");

                            onFinishedBonusStoryPurchase(true, sku);
                            Log.d(TAG, "loveplanforeign::onFinishedBonusStoryPurchase::");


                            Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");

                            try {
                                Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                                SkuDetails cbDetails = inventory.getSkuDetails(sku);

                                if (cbDetails != null && purchase != null) {

                                    String receipt = purchase.getOriginalJson();
                                    String signature = "test";
                                    if (!TextUtils.isEmpty(purchase.getSignature())) {
                                        signature = purchase.getSignature();
                                    }
                                    if (TextUtils.isEmpty(signature)) {
                                        signature = "test";
                                    }

                                    if (cbDetails != null) {
                                        CBAnalytics.trackInAppGooglePlayPurchaseEvent(cbDetails.getTitle(),
                                                cbDetails.getDescription(),
                                                cbDetails.getPrice(),
                                                "JPY",
                                                purchase.getSku(),
                                                receipt,
                                                signature);
                                    }

                                }

                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage());
                            }

                        } else {

                            Log.d(TAG, "loveplanforeign::server_update::invalid payload");

                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString(sku + "payload", "");
                            editor.commit();

                            onFinishedBonusStoryPurchase(false, sku);
                        }
                    }
                }
                showProgress("", "処理中...");
                mHelperBonusStory.consumeAsync(consumePurchases, mBonusStoryConsumeMultiFinishedListener);

                getAllBonusStorySkuDetails();
            }
        }
    };
    static OnConsumeFinishedListener mBonusStoryConsumeFinishedListener = new OnConsumeFinishedListener() {
        // Bonus story version of mConsumeFinishedListener, checking mHelperBonusStory instead.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "loveplanforeign::Consumption finished. Purchase: " + purchase + ", result: " + result);


            if (result.isFailure() || mHelperBonusStory == null) {
                Log.d(TAG, "loveplanforeign::End consumption flow. failure");
                dismissProgress();
            } else {
                Log.d(TAG, "loveplanforeign::End consumption flow.");
                dismissProgress();
            }

        }
    };
    static OnConsumeMultiFinishedListener mBonusStoryConsumeMultiFinishedListener = new OnConsumeMultiFinishedListener() {
        // Bonus story version of mConsumeMultiFinishedListener, checking mHelperBonusStory
        // instead.
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            Log.d(TAG, "loveplanforeign::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());

            for (IabResult result : results) {
                if (result.isFailure() || mHelperBonusStory == null) {
                    Log.d(TAG, "loveplanforeign::End consumption flow. failure");
                    dismissProgress();
                    return;
                }
            }

            Log.d(TAG, "loveplanforeign::End consumption flow.");
            dismissProgress();
        }
    };

    public static void getAllBonusStorySkuDetails() {


        // Same as getAllSideStorySkuDetails for bonus stories, caching into
        // skuDetailsListBonusStory; any failure sends four null arrays to the game.
        new Thread(new Runnable() {
            public void run() {

                Log.d(TAG, "loveplanforeign::getAllSkuDetails:start");
                Inventory inventory = null;
                boolean success = true;

                try {
                    inventory = mHelperBonusStory.queryInventory(true, skuListBonusStory);
                } catch (IabException e) {
                    Log.d(TAG, "loveplanforeign::getAllSkuDetails:IabException");
                    e.printStackTrace();
                    success = false;
                }

                if (inventory != null && success) {

                    int listCount = skuListBonusStory.size();
                    Log.d(TAG, "loveplanforeign::getAllSkuDetails::" + listCount);

                    int pidIndex = 0;
                    String[] productIds = new String[listCount];
                    String[] Names = new String[listCount];
                    String[] Descs = new String[listCount];
                    String[] prices = new String[listCount];

                    boolean all = true;
                    for (int i = 0; (i < listCount) && all; i++) {
                        if (inventory.hasDetails(skuListBonusStory.get(i))) {
                            SkuDetails details = inventory.getSkuDetails(skuListBonusStory.get(i));

                            skuDetailsListBonusStory.put(details.getSku(), details);

                            prices[pidIndex] = details.getPrice();

                            productIds[pidIndex] = details.getSku();
                            Names[pidIndex] = details.getTitle();
                            Descs[pidIndex] = details.getDescription();
                            pidIndex++;

                            Log.d(TAG, "loveplanforeign::getAllBonusStorySkuDetails::price:" + details.getPrice());
                            Log.d(TAG, "loveplanforeign::getAllBonusStorySkuDetails::productID:" + details.getSku());
                            Log.d(TAG, "loveplanforeign::getAllBonusStorySkuDetails::title:" + details.getTitle());
                            Log.d(TAG, "loveplanforeign::getAllBonusStorySkuDetails::desc:" + details.getDescription());

                        } else {
                            all = false;
                        }

                    }


                    if (all) {
                        dismissProgress();
                        onSuccessGetBonusStoryProductId(productIds, Names, Descs, prices);
                    }

                    if (!all) {
                        success = false;
                    }
                }

                if (!success) {
                    dismissProgress();
                    onSuccessGetBonusStoryProductId(null, null, null, null);

                }
            }
        }).run();

    }

    /**
     * Launches the store purchase flow for the SKU, then tells the game the purchase started; the
     * result returns through onActivityResult to mPurchaseFinishedListener. mHelper must already
     * exist from getSkuDetailsList.
     */
    public static void purchaseProductId(final String lc_productId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // createPayload stores the new payload before the flow starts, so verification
                // finds it when the result arrives.
                mHelper.launchPurchaseFlow(activity, lc_productId, RC_REQUEST, mPurchaseFinishedListener, createPayload(lc_productId));

                onPurchase(lc_productId);
            }
        });
    }

    /**
     * Implemented natively; called right after each purchase flow is launched, before its result
     * is known.
     */
    public static native void onPurchase(final String lc_productId);
    public static native void onSideStoryPurchase(final String lc_productId);
    public static native void onBonusStoryPurchase(final String lc_productId);

    /**
     * Side story version of purchaseProductId, using mHelperSideStory and RC_REQUEST_SIDESTORY;
     * mHelperSideStory must already exist.
     */
    public static void purchaseSideStoryProductId(final String lc_productId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mHelperSideStory.launchPurchaseFlow(activity, lc_productId, RC_REQUEST_SIDESTORY, mSideStoryPurchaseFinishedListener, createPayload(lc_productId));

                onSideStoryPurchase(lc_productId);

            }
        });
    }

    /**
     * Bonus story version of purchaseProductId, using mHelperBonusStory and RC_REQUEST_BONUSSTORY;
     * mHelperBonusStory must already exist.
     */
    public static void purchaseBonusStoryProductId(final String lc_productId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mHelperBonusStory.launchPurchaseFlow(activity, lc_productId, RC_REQUEST_BONUSSTORY, mBonusStoryPurchaseFinishedListener, createPayload(lc_productId));

                onBonusStoryPurchase(lc_productId);

            }
        });
    }
    static OnIabPurchaseFinishedListener mPurchaseFinishedListener = new OnIabPurchaseFinishedListener() {
        // A failed result returns at once without telling the game. For a known SKU the listener
        // shows the spinner, starts the consume, then checks the payload: on a match it reports
        // analytics, tells the game of success and records revenue, otherwise it tells the game of
        // failure. The consume starts before the check, so the item is consumed in both cases.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {

                return;
            }


            // A SKU not in skuList is neither consumed nor reported.
            for (String sku : skuList) {
                if (purchase.getSku().equals(sku)) {

                    showProgress("", "処理中...");

                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);

                    if (verifyDeveloperPayload(purchase)) {
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");

                        try {
                            Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                            // Uses details cached by getAllSkuDetails; if none were cached the
                            // analytics report is skipped, but the purchase still counts.
                            SkuDetails cbDetails = skuDetailsList.get(sku);

                            if (cbDetails != null && purchase != null) {

                                String receipt = purchase.getOriginalJson();
                                String signature = "test";

                                if (!TextUtils.isEmpty(purchase.getSignature())) {
                                    signature = purchase.getSignature();
                                }

                                if (TextUtils.isEmpty(signature)) {
                                    signature = "test";
                                }


                                if (cbDetails != null) {
                                    CBAnalytics.trackInAppGooglePlayPurchaseEvent(
                                            cbDetails.getTitle(),
                                            cbDetails.getDescription(),
                                            cbDetails.getPrice(),
                                            "JPY",
                                            purchase.getSku(),
                                            receipt,
                                            signature
                                    );
                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }

                        onFinishedPurchase(true, sku);

                        // Revenue is tracked only for SKUs known to AdjustPurchaseEvent; its token
                        // and fixed price in yen feed both the Adjust event and the commerce
                        // purchase record keyed by the order id.
                        AdjustPurchaseEvent adjustPurchaseEvent = AdjustPurchaseEvent.getPurchaseEvent(sku);
                        if (adjustPurchaseEvent != null) {
                            AdjustEvent event = new AdjustEvent(adjustPurchaseEvent.getAdjustToken());

                            event.setRevenue(adjustPurchaseEvent.getPrice(), "JPY");

                            Adjust.trackEvent(event);

                            HashMap<String, String> attrMap = new HashMap<>();
                            IgawCommerceProductAttrModel igawCommerceProductAttrModel = new IgawCommerceProductAttrModel(attrMap);
                            IgawAdbrix.purchase(activity,
                                    purchase.getOrderId()
                                    ,IgawCommerceProductModel.create(sku, sku, adjustPurchaseEvent.getPrice(), 0.0, 1, IgawCommerce.Currency.JP_JPY, IgawCommerceProductCategoryModel.create("item"), igawCommerceProductAttrModel), IgawCommerce.IgawPaymentMethod.MobilePayment);
                        }

                    } else {
                        onFinishedPurchase(false, sku);
                    }

                }


            }
        }
    };

    static OnIabPurchaseFinishedListener mSideStoryPurchaseFinishedListener = new OnIabPurchaseFinishedListener() {
        // Side story version of mPurchaseFinishedListener, using the side story helper, cached
        // details and event table.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {

                return;
            }


            for (String sku : skuListSideStory) {
                if (purchase.getSku().equals(sku)) {

                    showProgress("", "処理中...");

                    mHelperSideStory.consumeAsync(purchase, mSideStoryConsumeFinishedListener);

                    // verifyDeveloperPayload reads the same preference key as
                    // verifyDeveloperSideStoryPayload, so both give the same answer.
                    if (verifyDeveloperPayload(purchase)) {
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");

                        try {
                            Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                            SkuDetails cbDetails = skuDetailsListSideStory.get(sku);

                            if (cbDetails != null && purchase != null) {

                                String receipt = purchase.getOriginalJson();
                                String signature = "test";

                                if (!TextUtils.isEmpty(purchase.getSignature())) {
                                    signature = purchase.getSignature();
                                }

                                if (TextUtils.isEmpty(signature)) {
                                    signature = "test";
                                }


                                if (cbDetails != null) {
                                    CBAnalytics.trackInAppGooglePlayPurchaseEvent(
                                            cbDetails.getTitle(),
                                            cbDetails.getDescription(),
                                            cbDetails.getPrice(),
                                            "JPY",
                                            purchase.getSku(),
                                            receipt,
                                            signature
                                    );
                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }

                        onFinishedSideStoryPurchase(true, sku);
                        Log.i(TAG,"OnIabPurchaseFinishedListener::");


                        AdjustPurchaseEvent adjustPurchaseEvent = AdjustPurchaseEvent.getSideStoryPurchaseEvent(sku);
                        if (adjustPurchaseEvent != null) {
                            AdjustEvent event = new AdjustEvent(adjustPurchaseEvent.getAdjustToken());

                            event.setRevenue(adjustPurchaseEvent.getPrice(), "JPY");

                            Adjust.trackEvent(event);

                            HashMap<String, String> attrMap = new HashMap<>();
                            IgawCommerceProductAttrModel igawCommerceProductAttrModel = new IgawCommerceProductAttrModel(attrMap);
                            IgawAdbrix.purchase(activity,
                                    purchase.getOrderId()
                                    ,IgawCommerceProductModel.create(sku, sku, adjustPurchaseEvent.getPrice(), 0.0, 1, IgawCommerce.Currency.JP_JPY, IgawCommerceProductCategoryModel.create("item"), igawCommerceProductAttrModel), IgawCommerce.IgawPaymentMethod.MobilePayment);
                        }

                    } else {
                        onFinishedSideStoryPurchase(false, sku);
                    }

                }


            }
        }
    };


    static OnIabPurchaseFinishedListener mBonusStoryPurchaseFinishedListener = new OnIabPurchaseFinishedListener() {
        // Bonus story version of mPurchaseFinishedListener, using the bonus story helper, cached
        // details and event table.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {

                return;
            }
            Log.d(TAG, "[Bonus]onIabPurchaseFinished. result.isFailure()="+result.isFailure());

            for (String sku : skuListBonusStory) {
                if (purchase.getSku().equals(sku)) {

                    showProgress("", "処理中...");

                    mHelperBonusStory.consumeAsync(purchase, mBonusStoryConsumeFinishedListener);

                    // Same check as verifyDeveloperBonusStoryPayload, which reads the same key.
                    if (verifyDeveloperPayload(purchase)) {
                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");

                        try {
                            Log.d(TAG, "########## Send it to Chartboost PIT ###########");
                            SkuDetails cbDetails = skuDetailsListBonusStory.get(sku);

                            if (cbDetails != null && purchase != null) {

                                String receipt = purchase.getOriginalJson();
                                String signature = "test";

                                if (!TextUtils.isEmpty(purchase.getSignature())) {
                                    signature = purchase.getSignature();
                                }

                                if (TextUtils.isEmpty(signature)) {
                                    signature = "test";
                                }


                                if (cbDetails != null) {
                                    CBAnalytics.trackInAppGooglePlayPurchaseEvent(
                                            cbDetails.getTitle(),
                                            cbDetails.getDescription(),
                                            cbDetails.getPrice(),
                                            "JPY",
                                            purchase.getSku(),
                                            receipt,
                                            signature
                                    );
                                }
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }

                        onFinishedBonusStoryPurchase(true, sku);

                        Log.i(TAG,"OnIabPurchaseFinishedListener::");

                        AdjustPurchaseEvent adjustPurchaseEvent = AdjustPurchaseEvent.getBonusStoryPurchaseEvent(sku);
                        if (adjustPurchaseEvent != null) {
                            AdjustEvent event = new AdjustEvent(adjustPurchaseEvent.getAdjustToken());

                            event.setRevenue(adjustPurchaseEvent.getPrice(), "JPY");

                            Adjust.trackEvent(event);

                            HashMap<String, String> attrMap = new HashMap<>();
                            IgawCommerceProductAttrModel igawCommerceProductAttrModel = new IgawCommerceProductAttrModel(attrMap);
                            IgawAdbrix.purchase(activity,
                                    purchase.getOrderId()
                                    ,IgawCommerceProductModel.create(sku, sku, adjustPurchaseEvent.getPrice(), 0.0, 1, IgawCommerce.Currency.JP_JPY, IgawCommerceProductCategoryModel.create("item"), igawCommerceProductAttrModel), IgawCommerce.IgawPaymentMethod.MobilePayment);
                        }


                    } else {
                        onFinishedBonusStoryPurchase(false, sku);
                    }

                }


            }
        }
    };


    // Developer payload: Base64 of 16 random bytes, remembered per product
    static String createPayload(String productId) {
        // Sixteen random bytes encode to 24 Base64 characters ending in ==, stored under the SKU
        // plus payload, such as item01payload. Each new flow for the same SKU overwrites the
        // stored value, so only the payload of the latest flow verifies.
        byte[] randomBytes = new byte[16];
        new SecureRandom().nextBytes(randomBytes);
        byte[] encodeBase64 = Base64.encodeBase64(randomBytes);
        String payload;

        try {
            // UTF-8 is supported by every Java runtime, so the fallback only satisfies the checked
            // exception.
            payload = new String(encodeBase64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            payload = new String(encodeBase64);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(productId + "payload", payload);
        // commit writes synchronously, so the value is stored before the purchase flow starts.
        editor.commit();

        return payload;
    }

    /**
     * True only when the purchase carries the payload stored for its SKU by createPayload.
     */
    static boolean verifyDeveloperPayload(Purchase p) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String randomString = prefs.getString(p.getSku() + "payload", "");
        if (p.getDeveloperPayload().equals(randomString)) {
            return true;
        }

        return false;
    }

    /**
     * Same check and same key as verifyDeveloperPayload; used by the side story inventory
     * listener.
     */
    static boolean verifyDeveloperSideStoryPayload(Purchase p) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String randomString = prefs.getString(p.getSku() + "payload", "");
        if (p.getDeveloperPayload().equals(randomString)) {
            return true;
        }

        return false;
    }

    /**
     * Same check and same key as verifyDeveloperPayload; used by the bonus story inventory
     * listener.
     */
    static boolean verifyDeveloperBonusStoryPayload(Purchase p) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String randomString = prefs.getString(p.getSku() + "payload", "");
        if (p.getDeveloperPayload().equals(randomString)) {
            return true;
        }

        return false;
    }


    /**
     * Implemented natively. The four arrays are parallel, so index i in each describes the same
     * product.
     */
    public static native void onSuccessGetProductId(String[] sku, String[] title, String[] description, String[] price);

    /**
     * Side story version; receives four null arrays when the query or the detail fetch fails.
     */
    public static native void onSuccessGetSideStoryProductId(String[] sku, String[] title, String[] description, String[] price);

    /**
     * Bonus story version; receives four null arrays when the detail fetch fails.
     */
    public static native void onSuccessGetBonusStoryProductId(String[] sku, String[] title, String[] description, String[] price);


    /**
     * Implemented natively; result is true when the purchase's payload matched the stored one.
     */
    public static native void onFinishedPurchase(Boolean result, String productId);


    public static native void onFinishedSideStoryPurchase(Boolean result, String productId);

    public static native void onFinishedBonusStoryPurchase(Boolean result, String productId);

    /**
     * Posts to the UI thread, which posts again through the two-argument form with the loading
     * message, so the dialog appears two loop turns later.
     */
    protected static void showProgress(final String lc_title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String lc_message = "ロード中...";
                showProgress(lc_title, lc_message);
            }
        });
    }

    /**
     * Reuses the one dialog; calling it while the dialog is shown just replaces the title and
     * message.
     */
    protected static void showProgress(final String lc_title, final String lc_message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                _progress.setTitle(lc_title);
                _progress.setMessage(lc_message);
                _progress.show();

            }
        });
    }

    /**
     * Closes the dialog only when it is showing, so extra calls do nothing. Unlike showProgress it
     * runs on the caller's thread.
     */
    protected static void dismissProgress() {
        if (_progress.isShowing()) {
            _progress.cancel();
        }
    }

    public native void showAfterBanner(boolean flg);

    public static native void enableBGMSound(boolean flg);


    /**
     * Opens a mail app with the address, subject and body filled in; the address is appended to
     * the mailto: URI as given.
     */
    public static void sendMail(final String mailto, final String title, final String text) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                String uriStr = "mailto:" + mailto;

                intent.setData(Uri.parse(uriStr));

                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(intent);
            }
        });


    }

    /**
     * Same mail intent, but started for a result so onActivityResult can report it to the game
     * under RC_REVIEW_MAIL.
     */
    public static void sendMailForReview(final String mailto, final String title, final String text) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                String uriStr = "mailto:" + mailto;

                intent.setData(Uri.parse(uriStr));

                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivityForResult(intent, RC_REVIEW_MAIL);
            }
        });


    }


    private List<String> adColonyZoneIdList;
    private List<String> maioZoneIdList;

    /**
     * An instance field, while its unit id and retry time are static; a recreated activity starts
     * with null here until createAdmobViews calls initMovieAd again.
     */
    private AdmobRewardVideoHelper admobRewardVideoHelper = null;
    private static String admobRewardVideoUnitId = null;
    private static int admobRewardedVideoRetryTimerExpires = 0;

    /**
     * Null until initCB runs; the Chartboost bridge methods return -1 or false, or do nothing,
     * while it is null.
     */
    ChartboostHelper mChartboostHelper = null;

    public static native void onAdmobRewardVideoFinished(boolean iscomplete, int adapter_code);
    public static native void onCBAdFinished(boolean iscomplete, int adapter_code);
    public static native void onCBCloseEndCard();



    /**
     * Acts only for the direct init target with the AdMob type. The id and retry time are stored
     * statically so createAdmobViews can repeat the init after recreation. Finish events reach the
     * game through onAdmobRewardVideoFinished with the helper's request code, and end-card closes
     * do nothing.
     */
    public static void initMovieAd(final int init_target, final int movie_type, final String id_str, final int retryTimerExpires) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (init_target == BaseHelper.AD_MOVIE_INIT_DIRECT) {

                    if (movie_type == BaseHelper.AD_MOVIE_TYPE_Admob) {
                        admobRewardVideoUnitId = id_str;
                        admobRewardedVideoRetryTimerExpires = retryTimerExpires;
                        activity.admobRewardVideoHelper = new AdmobRewardVideoHelper();
                        activity.admobRewardVideoHelper.init(
                                id_str,
                                retryTimerExpires,
                                activity,
                                new MovieAdFinishListener() {
                                    @Override
                                    public void onAdFinished(boolean iscomplete, int reqCode) {
                                        onAdmobRewardVideoFinished(iscomplete, reqCode);
                                    }

                                    @Override
                                    public void onCloseEndCard() {


                                    }
                                }
                        );
                    }
                }
            }
        });
    }


    /**
     * -1 while no helper exists; otherwise the helper's own state code.
     */
    public static int getAdmobRewardVideoState() {
        if (activity.admobRewardVideoHelper == null) {
            return -1;
        }
        return activity.admobRewardVideoHelper.getState();
    }

    /**
     * Always -1 for AdColony, Maio, Smaad and Vungle; the matching isReady methods always return
     * false and the show methods do nothing.
     */
    public static int getAdColonyState(int req_code) {
        return -1;
    }

    public static int getMaioState(int req_code) {
        return -1;
    }

    public static int getSmaadState(int req_code) {
        return -1;
    }

    public static int getVungleState() {
        return -1;
    }


    /**
     * False while no helper exists; otherwise the helper decides.
     */
    public static boolean isReadyAdmobRewardVideo() {
        if (activity.admobRewardVideoHelper == null) {
            return false;
        }

        return activity.admobRewardVideoHelper.isReady();
    }

    public static boolean isReadyAdColony(int req_code) {
        return false;
    }

    public static boolean isReadyMaio(int req_code) {
        return false;
    }

    public static boolean isReadySmaad(int req_code) {
        return false;
    }

    public static boolean isReadyVungle() {
        return false;
    }


    /**
     * With no helper, the game at once receives an incomplete finish for req_code instead of a
     * video.
     */
    public static void showAdmobRewardVideo(final int req_code) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (activity.admobRewardVideoHelper == null) {
                    onAdmobRewardVideoFinished(false, req_code);
                    return;
                }

                activity.admobRewardVideoHelper.show(req_code);
            }
        });
    }

    public static void showAdColony(int req_code) {

    }

    public static void showMaio(int req_code) {
    }

    public static void showSmaad(int req_code) {
    }

    public static void showVungle(int req_code) {
    }

    /**
     * Implemented natively; receives the code chosen in showSelectLangListView.
     */
    public static native void onSelectedLanguage(int lang);

    // Passes the device's raw UTC offset in minutes to the game
    void setupTimezone() {

        // getRawOffset leaves out daylight saving, and the divisions truncate toward zero.
        // Example: UTC+9 gives 32400000 ms, hence 540 minutes, and UTC-3:30 gives -210 minutes.
        TimeZone timezone = TimeZone.getDefault();
        long raw_offset = timezone.getRawOffset();

        Log.i("-------------", "-------------------------");
        Log.i("-------------", "timezone.getRawOffset()");
        Log.i("-------------", "  " + raw_offset + "[ms]");
        Log.i("-------------", "  " + (raw_offset / 1000) + "[sec]");
        Log.i("-------------", "  " + (raw_offset / 1000) / 60 + "[min]");
        Log.i("-------------", "  " + ((raw_offset / 1000) / 60) / 60 + "[hour]");

        long minutes = (raw_offset / 1000) / 60;

        setTimezoneOffset((int) minutes);
    }

    public native static void setTimezoneOffset(int minutes);

    /**
     * Offers three languages in a dialog that cannot be dismissed without a choice. defaultLang 0,
     * 1 or 2 only picks the language of the title; any other value uses the first title.
     */
    public static void showSelectLangListView(final int defaultLang) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                CharSequence items[] = {
                        activity.getString(R.string.lang_select_1),
                        activity.getString(R.string.lang_select_4),
                        activity.getString(R.string.lang_select_5),
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                int titleId = R.string.lang_select_list_title_1;
                switch (defaultLang) {
                    case 0: {
                        titleId = R.string.lang_select_list_title_1;
                        break;
                    }
                    case 1: {
                        titleId = R.string.lang_select_list_title_4;
                        break;
                    }
                    case 2: {
                        titleId = R.string.lang_select_list_title_5;
                        break;
                    }
                    default: {
                        titleId = R.string.lang_select_list_title_1;
                    }
                }
                builder.setTitle(activity.getString(titleId));
                builder.setItems(items, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("SelectLang", "  onclick: which=" + which);
                        // Map the list position to the game's language code
                        int lang = 0;
                        // Example: the second row sends 3 and the third sends 4; in
                        // playOpeningMovie's switch, 3 selects the French clip and 4 the German
                        // one.
                        switch (which) {
                            case 0: {
                                lang = 0;
                                break;
                            }
                            case 1: {
                                lang = 3;
                                break;
                            }
                            case 2: {
                                lang = 4;
                                break;
                            }
                        }

                        onSelectedLanguage(lang);
                    }
                });

                builder.setCancelable(false);

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Runs on the caller's thread and passes this activity and the URL to RecmWebView.
     */
    public static void showRecmWebView(String url) {
        RecmWebView.loadurl(activity, url);
    }




    /**
     * Creates the Chartboost helper and forwards its finish and end-card events to the game
     * through the native callbacks.
     */
    public void initCB() {

        mChartboostHelper = new ChartboostHelper();
        mChartboostHelper.init(activity, new MovieAdFinishListener() {
            @Override
            public void onAdFinished(boolean iscomplete, int reqCode) {
                onCBAdFinished(iscomplete, reqCode);
            }

            @Override
            public void onCloseEndCard() {
                MainActivity.onCBCloseEndCard();
            }
        });

    }

    /**
     * Reports the state of the reward movie location from resources; -1 while initCB has not run.
     */
    public static int getCBMovieState(int adapter_code) {
        if (activity.mChartboostHelper == null) {
            return -1;
        }
        return activity.mChartboostHelper.getState(activity.getString(R.string.chartboost_location_reward_movie));
    }

    /**
     * False while initCB has not run; otherwise readiness of the reward movie location.
     */
    public static boolean isReadyCBMovie(int adapter_code) {
        if (activity.mChartboostHelper == null) {
            return false;
        }

        return activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_reward_movie));
    }

    /**
     * If the helper is missing or the reward movie is not ready, the game at once receives an
     * incomplete finish for adapter_code instead of an ad.
     */
    public static void showCBMovie(final int adapter_code) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                if (activity.mChartboostHelper == null) {
                    onCBAdFinished(false, adapter_code);
                    return;
                }

                if (activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_reward_movie))) {
                    activity.mChartboostHelper.show(activity.getString(R.string.chartboost_location_reward_movie), adapter_code);
                } else {
                    onCBAdFinished(false, adapter_code);
                }

            }
        });

    }

    /**
     * State of the startup interstitial location; -1 while initCB has not run.
     */
    static int getCBInterstitialState() {
        if (activity.mChartboostHelper == null) {
            return -1;
        }
        return activity.mChartboostHelper.getState(activity.getString(R.string.chartboost_location_startup_interstitial));
    }

    /**
     * False while initCB has not run; otherwise readiness of the startup interstitial location.
     */
    public static boolean isReadyCBInterstitial() {
        if (activity.mChartboostHelper == null) {
            return false;
        }

        return activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_startup_interstitial));
    }

    /**
     * Shows the startup interstitial with request code 0 only when it is ready; otherwise nothing
     * happens and the game is not told.
     */
    public static void showCBInterstitial() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (activity.mChartboostHelper == null) {
                    return;
                }

                if (activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_startup_interstitial))) {
                    activity.mChartboostHelper.show(activity.getString(R.string.chartboost_location_startup_interstitial), 0);
                }

            }
        });

    }


    /**
     * State of the location read from the resource named chartboost_location_admob_location; -1
     * while initCB has not run.
     */
    public static int getCBStoryEndInterstitialMovieState() {
        if (activity.mChartboostHelper == null) {
            return -1;
        }
        return activity.mChartboostHelper.getState(activity.getString(R.string.chartboost_location_admob_location));
    }

    /**
     * Readiness of the same location as getCBStoryEndInterstitialMovieState.
     */
    public static boolean isReadyCBStoryEndInterstitial() {
        if (activity.mChartboostHelper == null) {
            return false;
        }

        return activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_admob_location));
    }

    /**
     * Shows that location with request code 0 only when it is ready; otherwise nothing happens.
     */
    public static void showCBStoryEndInterstitial() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (activity.mChartboostHelper == null) {
                    return;
                }

                if (activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_admob_location))) {
                    activity.mChartboostHelper.show(activity.getString(R.string.chartboost_location_admob_location), 0);
                }

            }
        });

    }
    /**
     * Asks the helper to fetch the reward movie for its location so a later isReady check can
     * succeed; does nothing before initCB.
     */
    public static void cacheCBMovie() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.mChartboostHelper == null) {
                    return;
                }
                activity.mChartboostHelper.cacheAd(activity.getString(R.string.chartboost_location_reward_movie));
            }
        });
    }



    /**
     * Fetches the startup interstitial for its location; does nothing before initCB.
     */
    public static void cacheCBInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.mChartboostHelper == null) {
                    return;
                }
                activity.mChartboostHelper.cacheAd(activity.getString(R.string.chartboost_location_startup_interstitial));
            }
        });
    }


    /**
     * Fetches the ad for the location used by showCBStoryEndInterstitial; does nothing before
     * initCB.
     */
    public static void cacheCBStoryEndInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.mChartboostHelper == null) {
                    return;
                }
                activity.mChartboostHelper.cacheAd(activity.getString(R.string.chartboost_location_admob_location));
            }
        });
    }


    /**
     * Starts the ads and analytics SDKs when the game asks, then sets isInitializedSDK_ so the
     * lifecycle hooks begin forwarding sessions, and finally tells the game through
     * onInitializedSDK.
     */
    public static void onStartedGame() {


        MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000");

        String token = activity.getString(R.string.adjust_token);
        // Any value other than exactly false, such as true or False, selects the sandbox
        // environment.
        String environment = (activity.getString(R.string.adjust_is_test_mode).equals("false")) ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX;
        AdjustConfig config = new AdjustConfig(MainApplication.getInstance(), token, environment);
        config.setLogLevel(LogLevel.VERBOSE);

        Adjust.onCreate(config);
        // Called here because the activity's own onResume ran before isInitializedSDK_ was set and
        // so skipped Adjust.
        Adjust.onResume();
        IgawCommon.autoSessionTracking(MainApplication.getInstance());

        // The generated id is URL-encoded before it becomes the user id; if encoding fails the raw
        // id is kept.
        String user_id = FileUtil.createUUID();
        try {
            user_id = URLEncoder.encode(user_id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        IgawCommon.setUserId(activity, user_id);
        IgawCommon.startSession(activity);

        IgawLiveOps.initialize(activity);
        IgawLiveOps.setNotificationIconStyle(activity.getApplicationContext(), "push_icon", "ic_launcher", 0xFFE90F0F);
        IgawLiveOps.resume(activity);

        // Set only after each SDK call above has returned, so a lifecycle callback never forwards
        // to a half-started SDK.
        isInitializedSDK_ = true;

        onInitializedSDK();
    }

    /**
     * Caches and returns Build.MANUFACTURER; brand and model are only logged.
     */
    public static String getDeviceManufacturer() {
        deviceManufacturer_ = Build.MANUFACTURER;

        Log.d(TAG, "Manufacturer: " + deviceManufacturer_);
        Log.d(TAG, "Brand: " + Build.BRAND);
        Log.d(TAG, "Model: " + Build.MODEL);

        return deviceManufacturer_;
    }


    /**
     * Implemented natively; called as the last step of onStartedGame.
     */
    public static native void onInitializedSDK();

}
