/*
 * A debug hook whose init takes a context and does nothing with it.
 */
package jp.co.welrovan.game;

import android.content.Context;

/**
 * Debug helper that onCreate initialises. Nothing else in the app uses it yet.
 */
public class DebugUtil {

    public static void init(Context context) {
    }
}
