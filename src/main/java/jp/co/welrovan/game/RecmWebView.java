/*
 * Does its work on the UI thread. The first loadurl creates a JavaScript-enabled WebView with a
 * plain WebViewClient, so links load inside it, and adds it full size as extra content over the
 * activity. Later loadurl calls reuse the view. goBack steps back in history or, with none left,
 * detaches, destroys and forgets the view, so the next loadurl builds a new one.
 */
package jp.co.welrovan.game;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The full-screen recommendation page over the game. While it shows (is_show), MainActivity sends
 * the back key here: it goes back in the page's history, and with none left closes the page.
 */
public class RecmWebView {

    /**
     * Set only after the load starts on the UI thread, so right after loadurl returns it can still
     * read false.
     */
    public static boolean is_show = false;

    private static WebView webView;

    public static void loadurl(final Activity activity, final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    webView = new WebView(activity);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    activity.addContentView(webView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                webView.loadUrl(url);
                is_show = true;
            }
        });
    }

    public static void goBack() {
        // Requires an open page, because webView is null when none is showing.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Clearing the field makes the next loadurl build and attach a new view.
            webView = null;
            is_show = false;
        }
    }
}
