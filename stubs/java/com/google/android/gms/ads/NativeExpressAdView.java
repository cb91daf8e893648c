/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): a native ad view.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
