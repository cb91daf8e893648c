/*
 * Stand-in for Chartboost's purchase tracking (a tracking service, not rebuilt): keeps the product
 * id of each purchase it was sent, for tests.
 */
package com.chartboost.sdk.Tracking;

import java.util.ArrayList;
import java.util.List;

public class CBAnalytics {

    public static final List<String> purchases = new ArrayList<>();

    public static void trackInAppGooglePlayPurchaseEvent(String title, String description, String price,
                                                        String currency, String productID,
                                                        String purchaseData, String purchaseSignature) {
        // Keeps only the product id; the real one reports purchases.
        purchases.add(productID);
    }
}
