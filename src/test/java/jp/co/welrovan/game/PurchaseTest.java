/*
 * Drives MainActivity's purchase calls and plays the store's part by hand. A test seeds
 * IabHelper's catalog, asks for a product list, starts a purchase, then answers the purchase
 * screen that call opened. The helpers build that answer from the screen's own intent, echoing its
 * SKU and, in payAsAsked, its developer payload. Outcomes are read from three places: heard(...),
 * which gives one argument array per message the game got; IabHelper.isOwned; and the Adjust
 * stub's event list. Each test lists before it buys.
 */
package jp.co.welrovan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import jp.co.moregames.InAppBilling.utils.IabHelper;
import jp.co.moregames.InAppBilling.utils.Purchase;
import jp.co.moregames.InAppBilling.utils.SkuDetails;

public class PurchaseTest extends AppTest {

    /**
     * ITEM and GEMS go through the regular calls, while SIDE and BONUS go through the side story
     * and bonus story calls.
     */
    private static final String ITEM = "jp.co.welrovan.otome.games.loveplanforeign_001";
    private static final String GEMS = "jp.co.welrovan.otome.games.loveplanforeign_003";
    private static final String SIDE = "jp.co.welrovan.otome.games.loveplanforeign_sidestory_1";
    private static final String BONUS = "jp.co.welrovan.otome.games.loveplanforeign_bonusstory_album_1_1_6";

    /**
     * Details are derived from the SKU, so every listed string is predictable: ITEM is 46
     * characters long, so it gets the title "Title " plus ITEM and the price "¥46".
     */
    private static void inCatalog(String... skus) {
        for (String sku : skus) {
            IabHelper.addToCatalog(new SkuDetails(sku, "Title " + sku, "About " + sku, "¥" + sku.length()));
        }
    }

    /**
     * The payload is pasted into the JSON unescaped, so it must hold no quote or backslash. The
     * order id and token are fixed per SKU, which leaves the payload as the only thing a test
     * varies.
     */
    private static Purchase purchase(String sku, String payload) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"orderId\":\"GPA.1-" + sku + "\",\"developerPayload\":\""
                + payload + "\",\"purchaseToken\":\"token\"}", "signature");
    }

    /** The store's purchase screen that the last purchase call opened. */
    private ShadowActivity.IntentForResult purchaseScreen() {
        // Takes the screen off Robolectric's queue, so each purchase call can be answered once and
        // the next call sees the next screen.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IabHelper.ACTION_PURCHASE, screen.intent.getAction());
        return screen;
    }

    /** Answers the purchase screen as the store does when the user pays, with the given payload. */
    private void pay(ShadowActivity.IntentForResult screen, String payload) throws Exception {
        String sku = screen.intent.getStringExtra(IabHelper.EXTRA_SKU);
        Purchase paid = purchase(sku, payload);
        Intent data = new Intent()
                .putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, paid.getOriginalJson())
                .putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, paid.getSignature());
        // Robolectric matches the result to this intent and delivers it, with RESULT_OK, to the
        // activity's onActivityResult.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, data);
    }

    /**
     * Echoes the payload the screen carried, which is the case the app accepts.
     */
    private void payAsAsked() throws Exception {
        ShadowActivity.IntentForResult screen = purchaseScreen();
        pay(screen, screen.intent.getStringExtra(IabHelper.EXTRA_DEVELOPER_PAYLOAD));
    }

    /**
     * Only the latest event is checked, and the revenue must match exactly (delta 0); with no
     * events, get(-1) throws.
     */
    private static void assertTracked(String token, double revenue) {
        AdjustEvent event = Adjust.events.get(Adjust.events.size() - 1);
        assertEquals(token, event.eventToken);
        assertEquals(revenue, event.revenue, 0);
        assertEquals("JPY", event.currency);
    }

    @Test
    public void regularPurchaseListsBuysConsumesAndTracks() throws Exception {
        inCatalog(ITEM, GEMS);
        // The answer is one message of four parallel arrays in request order: ids, titles,
        // descriptions, prices.
        MainActivity.getSkuDetailsList(new String[] {ITEM, GEMS});
        List<Object[]> lists = heard("onSuccessGetProductId");
        assertEquals(1, lists.size());
        assertArrayEquals(new String[] {ITEM, GEMS}, (String[]) lists.get(0)[0]);
        assertArrayEquals(new String[] {"Title " + ITEM, "Title " + GEMS}, (String[]) lists.get(0)[1]);
        assertArrayEquals(new String[] {"About " + ITEM, "About " + GEMS}, (String[]) lists.get(0)[2]);
        assertArrayEquals(new String[] {"¥" + ITEM.length(), "¥" + GEMS.length()}, (String[]) lists.get(0)[3]);

        MainActivity.purchaseProductId(GEMS);
        assertArrayEquals(new Object[] {GEMS}, heard("onPurchase").get(0));
        payAsAsked();
        assertArrayEquals(new Object[] {true, GEMS}, heard("onFinishedPurchase").get(0));
        // No longer owned, because the paid purchase was consumed.
        assertFalse(IabHelper.isOwned(GEMS));
        // The token and 1080 JPY are what the app sends for GEMS.
        assertTracked("9twjuu", 1080);
    }

    @Test
    public void sideStoryPurchaseListsBuysAndConsumes() throws Exception {
        inCatalog(SIDE);
        MainActivity.getSideStorySkuDetailsList(new String[] {SIDE});
        // Index 0 holds the ids, as in the regular list.
        assertArrayEquals(new String[] {SIDE}, (String[]) heard("onSuccessGetSideStoryProductId").get(0)[0]);

        MainActivity.purchaseSideStoryProductId(SIDE);
        assertArrayEquals(new Object[] {SIDE}, heard("onSideStoryPurchase").get(0));
        payAsAsked();
        assertArrayEquals(new Object[] {true, SIDE}, heard("onFinishedSideStoryPurchase").get(0));
        assertFalse(IabHelper.isOwned(SIDE));
        // The side story table is empty as written, so nothing is tracked.
        assertTrue(Adjust.events.isEmpty());
    }

    @Test
    public void bonusStoryPurchaseListsBuysConsumesAndTracks() throws Exception {
        inCatalog(BONUS);
        MainActivity.getBonusStorySkuDetailsList(new String[] {BONUS});
        // Index 1 holds the titles.
        assertArrayEquals(new String[] {"Title " + BONUS}, (String[]) heard("onSuccessGetBonusStoryProductId").get(0)[1]);

        MainActivity.purchaseBonusStoryProductId(BONUS);
        assertArrayEquals(new Object[] {BONUS}, heard("onBonusStoryPurchase").get(0));
        payAsAsked();
        assertArrayEquals(new Object[] {true, BONUS}, heard("onFinishedBonusStoryPurchase").get(0));
        assertFalse(IabHelper.isOwned(BONUS));
        assertTracked("oxtemy", 480);
    }

    @Test
    public void aPayloadOtherThanTheOneGivenFailsAndIsNotTracked() throws Exception {
        inCatalog(GEMS);
        MainActivity.getSkuDetailsList(new String[] {GEMS});
        MainActivity.purchaseProductId(GEMS);
        // A payload unlike the one the screen carried.
        pay(purchaseScreen(), "forged");
        // The rejection still reaches the game, as false with the SKU.
        assertArrayEquals(new Object[] {false, GEMS}, heard("onFinishedPurchase").get(0));
        assertFalse(IabHelper.isOwned(GEMS));
        assertTrue(Adjust.events.isEmpty());
    }

    @Test
    public void aCancelledPurchaseTellsTheGameNothing() {
        inCatalog(GEMS);
        MainActivity.getSkuDetailsList(new String[] {GEMS});
        MainActivity.purchaseProductId(GEMS);
        // A cancel with no data gives no finish message at all, unlike the false sent for a
        // rejected payload.
        shadowOf(activity).receiveResult(purchaseScreen().intent, Activity.RESULT_CANCELED, null);
        assertTrue(heard("onFinishedPurchase").isEmpty());
    }

    @Test
    public void aSkuWithoutStoreDetailsKeepsTheRegularListAndNullsTheStoryLists() {
        // GEMS is never put in the catalog, so each list below asks for one SKU that has no
        // details.
        inCatalog(ITEM, SIDE, BONUS);
        MainActivity.getSkuDetailsList(new String[] {ITEM, GEMS});
        MainActivity.getSideStorySkuDetailsList(new String[] {SIDE, GEMS});
        MainActivity.getBonusStorySkuDetailsList(new String[] {GEMS, BONUS});
        // The regular list then sends no message.
        assertTrue(heard("onSuccessGetProductId").isEmpty());
        // A story list sends four nulls instead, wherever the missing SKU stands: last for the
        // side story, first for the bonus story.
        assertArrayEquals(new Object[] {null, null, null, null}, heard("onSuccessGetSideStoryProductId").get(0));
        assertArrayEquals(new Object[] {null, null, null, null}, heard("onSuccessGetBonusStoryProductId").get(0));
    }

    @Test
    public void aPurchaseFoundOwnedAtListTimeIsConsumedAndReported() throws Exception {
        // The purchase screen was paid, but its result never came back before the lists were asked.
        inCatalog(GEMS, SIDE);
        MainActivity.getSkuDetailsList(new String[] {GEMS});
        MainActivity.getSideStorySkuDetailsList(new String[] {SIDE});
        // The screens are never answered; their payloads go straight into the owned inventory, as
        // if the store had kept the payment.
        MainActivity.purchaseProductId(GEMS);
        IabHelper.addOwned(purchase(GEMS, purchaseScreen().intent.getStringExtra(IabHelper.EXTRA_DEVELOPER_PAYLOAD)));
        MainActivity.purchaseSideStoryProductId(SIDE);
        IabHelper.addOwned(purchase(SIDE, purchaseScreen().intent.getStringExtra(IabHelper.EXTRA_DEVELOPER_PAYLOAD)));

        // Listing again consumes each owned purchase and reports it through the finish message of
        // its own kind.
        MainActivity.getSkuDetailsList(new String[] {GEMS});
        MainActivity.getSideStorySkuDetailsList(new String[] {SIDE});
        assertArrayEquals(new Object[] {true, GEMS}, heard("onFinishedPurchase").get(0));
        assertArrayEquals(new Object[] {true, SIDE}, heard("onFinishedSideStoryPurchase").get(0));
        assertFalse(IabHelper.isOwned(GEMS));
        assertFalse(IabHelper.isOwned(SIDE));
    }
}
