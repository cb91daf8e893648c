/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): it only notes that it was started.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static boolean initialized;

    public static void initializeSdk(Context context) {
        // Only a flag; no SDK starts.
        initialized = true;
    }
}
