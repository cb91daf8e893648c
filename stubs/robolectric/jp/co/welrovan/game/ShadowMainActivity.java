/*
 * Stand-in for the game's native library cocos2dcpp (the C++ game is not rebuilt): a Robolectric
 * shadow of MainActivity that implements every native method by recording the call, in order, with
 * its arguments. Tests and the start read the record.
 */
package jp.co.welrovan.game;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {

    /** Every call the game heard, oldest first: the method's name, then its arguments. */
    public static final List<Object[]> calls = new ArrayList<>();

    private static void record(String name, Object... args) {
        Object[] call = new Object[args.length + 1];
        call[0] = name;
        System.arraycopy(args, 0, call, 1, args.length);
        calls.add(call);
    }

    /** The arguments of each recorded call of that name, oldest first. */
    public static List<Object[]> callsOf(String name) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                found.add(Arrays.copyOfRange(call, 1, call.length));
            }
        }
        return found;
    }

    public static String describe(Object[] call) {
        StringBuilder text = new StringBuilder().append(call[0]).append('(');
        for (int i = 1; i < call.length; i++) {
            Object arg = call[i];
            // Array arguments, as in the onSuccessGet…ProductId calls, print their elements; any
            // other argument prints through its toString.
            text.append(i > 1 ? ", " : "").append(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : arg);
        }
        return text.append(')').toString();
    }

    @Implementation
    protected static void onSendMailResult(boolean isSuccess) {
        record("onSendMailResult", isSuccess);
    }

    @Implementation
    protected void cocosEnd() {
        record("cocosEnd");
    }

    @Implementation
    protected void openingMovieEnd() {
        record("openingMovieEnd");
    }

    @Implementation
    protected void addTicket(int num) {
        record("addTicket", num);
    }

    @Implementation
    protected void keyBackEvent() {
        record("keyBackEvent");
    }

    @Implementation
    protected static void onPurchase(String productId) {
        record("onPurchase", productId);
    }

    @Implementation
    protected static void onSideStoryPurchase(String productId) {
        record("onSideStoryPurchase", productId);
    }

    @Implementation
    protected static void onBonusStoryPurchase(String productId) {
        record("onBonusStoryPurchase", productId);
    }

    @Implementation
    protected static void onSuccessGetProductId(String[] sku, String[] title, String[] description, String[] price) {
        record("onSuccessGetProductId", sku, title, description, price);
    }

    @Implementation
    protected static void onSuccessGetSideStoryProductId(String[] sku, String[] title, String[] description, String[] price) {
        record("onSuccessGetSideStoryProductId", sku, title, description, price);
    }

    @Implementation
    protected static void onSuccessGetBonusStoryProductId(String[] sku, String[] title, String[] description, String[] price) {
        record("onSuccessGetBonusStoryProductId", sku, title, description, price);
    }

    @Implementation
    protected static void onFinishedPurchase(Boolean result, String productId) {
        record("onFinishedPurchase", result, productId);
    }

    @Implementation
    protected static void onFinishedSideStoryPurchase(Boolean result, String productId) {
        record("onFinishedSideStoryPurchase", result, productId);
    }

    @Implementation
    protected static void onFinishedBonusStoryPurchase(Boolean result, String productId) {
        record("onFinishedBonusStoryPurchase", result, productId);
    }

    @Implementation
    protected void showAfterBanner(boolean flg) {
        record("showAfterBanner", flg);
    }

    @Implementation
    protected static void enableBGMSound(boolean flg) {
        record("enableBGMSound", flg);
    }

    @Implementation
    protected static void onAdmobRewardVideoFinished(boolean iscomplete, int adapterCode) {
        record("onAdmobRewardVideoFinished", iscomplete, adapterCode);
    }

    @Implementation
    protected static void onCBAdFinished(boolean iscomplete, int adapterCode) {
        record("onCBAdFinished", iscomplete, adapterCode);
    }

    @Implementation
    protected static void onCBCloseEndCard() {
        record("onCBCloseEndCard");
    }

    @Implementation
    protected static void onSelectedLanguage(int lang) {
        record("onSelectedLanguage", lang);
    }

    @Implementation
    protected static void setTimezoneOffset(int minutes) {
        record("setTimezoneOffset", minutes);
    }

    @Implementation
    protected static void onInitializedSDK() {
        record("onInitializedSDK");
    }
}
