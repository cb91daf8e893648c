/*
 * Stand-in for the Google Play billing helper (a billing service, not rebuilt). The store is this
 * process's catalog and owned purchases: it starts empty and answers unpaid. A purchase opens the
 * store's purchase screen with startActivityForResult, and completes only when that screen's result
 * comes back (a test returns it with Robolectric's receiveResult). Tests may also add catalog
 * entries and owned purchases with addToCatalog and addOwned. It checks no signature.
 */
package jp.co.moregames.InAppBilling.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {

    public static final String ACTION_PURCHASE = "jp.co.moregames.InAppBilling.PURCHASE";
    public static final String EXTRA_SKU = "sku";
    public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /**
     * These maps are static, so every helper in the process shares one store, and it lasts until
     * clearStore; a test should clear it between runs.
     */
    private static final Map<String, SkuDetails> catalog = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();

    private boolean disposed;
    private int requestCode = -1;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public static void addToCatalog(SkuDetails details) {
        catalog.put(details.getSku(), details);
    }

    public static void addOwned(Purchase purchase) {
        owned.put(purchase.getSku(), purchase);
    }

    public static boolean isOwned(String sku) {
        return owned.containsKey(sku);
    }

    /** Empties the store. */
    public static void clearStore() {
        catalog.clear();
        owned.clear();
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Answers OK at once on the caller's thread, where the library's helper first binds the Play
     * billing service and answers once connected.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
    }

    /**
     * Runs on the calling thread and calls back before returning; the library's helper queries on
     * a background thread.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        try {
            Inventory inventory = queryInventory(false, null);
            listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."), inventory);
        } catch (IabException e) {
            listener.onQueryInventoryFinished(new IabResult(IabResult.BAD_RESPONSE, e.getMessage()), null);
        }
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        if (disposed) {
            throw new IabException("IabHelper was disposed of.");
        }
        Inventory inventory = new Inventory();
        inventory.purchaseMap.putAll(owned);
        // Details come only for the moreSkus found in the catalog; the library's helper also
        // fetches details for the owned skus.
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                if (catalog.containsKey(sku)) {
                    inventory.skuMap.put(sku, catalog.get(sku));
                }
            }
        }
        return inventory;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        Intent intent = new Intent(ACTION_PURCHASE)
                .putExtra(EXTRA_SKU, sku)
                .putExtra(EXTRA_DEVELOPER_PAYLOAD, extraData);
        activity.startActivityForResult(intent, requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        String purchaseData = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        // A null data intent counts as cancelled here, where the library's helper reports it as a
        // bad response.
        if (resultCode != Activity.RESULT_OK || purchaseData == null) {
            listener.onIabPurchaseFinished(new IabResult(IabResult.USER_CANCELED, "Purchase canceled."), null);
            return true;
        }
        Purchase purchase;
        try {
            purchase = new Purchase(purchaseData, data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(IabResult.BAD_RESPONSE, "Bad purchase data."), null);
            return true;
        }
        addOwned(purchase);
        listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"), purchase);
        return true;
    }

    /**
     * Consumes and calls back before returning, where the library's helper consumes on a
     * background thread.
     */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, consume(purchase));
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
        List<IabResult> results = new ArrayList<>();
        for (Purchase purchase : purchases) {
            results.add(consume(purchase));
        }
        listener.onConsumeMultiFinished(purchases, results);
    }

    private IabResult consume(Purchase purchase) {
        if (owned.remove(purchase.getSku()) == null) {
            return new IabResult(IabResult.ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
        }
        return new IabResult(IabResult.OK, "Successful consume of sku " + purchase.getSku());
    }

    public void dispose() {
        disposed = true;
        purchaseListener = null;
    }
}
