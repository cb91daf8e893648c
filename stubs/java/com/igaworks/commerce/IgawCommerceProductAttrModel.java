/*
 * Stand-in for IGAWorks commerce tracking (a tracking service, not rebuilt): a product's attributes.
 */
package com.igaworks.commerce;

import java.util.HashMap;

public class IgawCommerceProductAttrModel {

    public IgawCommerceProductAttrModel(HashMap<String, String> attributes) {
    }
}
