/*
 * The callback the movie ad helpers use to report to the activity that shows their movies.
 */
package jp.co.welrovan.ad;

/**
 * How a movie ad helper tells its owner that a movie ended and that its end card was closed.
 */
public interface MovieAdFinishListener {

    /**
     * @param iscomplete true when the movie played to its reward
     * @param reqCode    the request code that the show call was given
     */
    void onAdFinished(boolean iscomplete, int reqCode);

    /**
     * Among the helpers here, ChartboostHelper calls it after a completed reward movie is
     * dismissed, when onAdFinished has already reported true.
     */
    void onCloseEndCard();
}
