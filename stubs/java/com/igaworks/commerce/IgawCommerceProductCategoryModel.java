/*
 * Stand-in for IGAWorks commerce tracking (a tracking service, not rebuilt): a product's category.
 */
package com.igaworks.commerce;

public class IgawCommerceProductCategoryModel {

    public static IgawCommerceProductCategoryModel create(String category) {
        return new IgawCommerceProductCategoryModel();
    }
}
