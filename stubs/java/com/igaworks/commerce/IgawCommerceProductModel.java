/*
 * Stand-in for IGAWorks commerce tracking (a tracking service, not rebuilt): a purchased product.
 */
package com.igaworks.commerce;

public class IgawCommerceProductModel {

    public static IgawCommerceProductModel create(String productId, String productName, Double price,
                                                  Double discount, Integer quantity,
                                                  IgawCommerce.Currency currency,
                                                  IgawCommerceProductCategoryModel category,
                                                  IgawCommerceProductAttrModel attributes) {
        // Returns an empty model whatever the arguments, unlike IGAWorks' model, which keeps them.
        return new IgawCommerceProductModel();
    }
}
