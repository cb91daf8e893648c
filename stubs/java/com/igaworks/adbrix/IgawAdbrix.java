/*
 * Stand-in for IGAWorks Adbrix (a tracking service, not rebuilt): keeps the order id of each
 * purchase it was sent.
 */
package com.igaworks.adbrix;

import android.content.Context;

import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

import java.util.ArrayList;
import java.util.List;

public class IgawAdbrix {

    public static final List<String> orderIds = new ArrayList<>();

    public static void purchase(Context context, String orderId, IgawCommerceProductModel product,
                                IgawCommerce.IgawPaymentMethod paymentMethod) {
        // Ignores all but the order id; Adbrix itself reports the whole purchase to its tracking
        // service.
        orderIds.add(orderId);
    }
}
