/*
 * Stores itself in a static field when Android creates it, so code without a context can reach the
 * Application.
 */
package jp.co.welrovan.game;

import android.app.Application;

/**
 * The application named in the manifest. The SDK start hands the running instance to Adjust and
 * IGAWorks.
 */
public class MainApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }
}
