/*
 * Holds one static hook whose body ignores the context it receives.
 */
package jp.co.welrovan.game;

import android.content.Context;

/**
 * Receives the context that onCreate hands over for permission requests. Nothing else in the app uses
 * it yet.
 */
public class PermissionActivity {

    public static void setContext(Context context) {
    }
}
