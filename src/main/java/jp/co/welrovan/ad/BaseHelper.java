/*
 * Holds constants only: the codes that choose how and which movie ad is initialised, and the five
 * int ad states that the helpers' getState methods return.
 */
package jp.co.welrovan.ad;

/**
 * What the movie ad helpers share: the codes the game passes to initMovieAd, and the ad states that
 * their getState answers (MainActivity answers -1 itself when there is no helper).
 */
public abstract class BaseHelper {

    /** initMovieAd's init_target: the helper is built directly, with the given unit id. */
    public static final int AD_MOVIE_INIT_DIRECT = 1;
    /** initMovieAd's movie_type for an AdMob reward video. */
    public static final int AD_MOVIE_TYPE_Admob = 1;

    /**
     * NONE is also what ChartboostHelper returns for a location it has never recorded.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_FAILED = 4;
}
