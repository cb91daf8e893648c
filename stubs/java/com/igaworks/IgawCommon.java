/*
 * Stand-in for the IGAWorks SDK (a tracking service, not rebuilt): keeps the user id it was given
 * and whether a session is running.
 */
package com.igaworks;

import android.app.Application;
import android.content.Context;

public class IgawCommon {

    public static String userId;
    public static boolean inSession;

    /**
     * Empty, unlike IGAWorks'; only explicit calls set inSession.
     */
    public static void autoSessionTracking(Application application) {
    }

    public static void setUserId(Context context, String userId) {
        IgawCommon.userId = userId;
    }

    public static void startSession(Context context) {
        inSession = true;
    }

    public static void endSession() {
        inSession = false;
    }
}
