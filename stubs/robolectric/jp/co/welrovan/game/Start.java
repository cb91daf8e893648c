/*
 * The start in the app's host, Robolectric standing in for Android: Android starts MainApplication
 * and MainActivity (create, start, resume) with the stand-ins, then this prints what the game
 * heard, one recorded native call a line.
 */
package jp.co.welrovan.game;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(App.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits with 1 when the start test fails, after printing each failure's trace to standard
        // error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class App {

        @Test
        public void start() {
            Robolectric.buildActivity(MainActivity.class).setup();
            System.out.println("The game heard:");
            for (Object[] call : ShadowMainActivity.calls) {
                System.out.println("  " + ShadowMainActivity.describe(call));
            }
        }
    }
}
