/*
 * Stand-in for IGAWorks LiveOps push (a service, not rebuilt): keeps the notification icons it was
 * given.
 */
package com.igaworks.liveops;

import android.content.Context;

public class IgawLiveOps {

    public static String smallIcon;
    public static String largeIcon;

    public static void initialize(Context context) {
    }

    /**
     * The color is ignored here, unlike LiveOps, which tints notifications with it.
     */
    public static void setNotificationIconStyle(Context context, String smallIconName, String largeIconName, int color) {
        smallIcon = smallIconName;
        largeIcon = largeIconName;
    }

    public static void resume(Context context) {
    }
}
