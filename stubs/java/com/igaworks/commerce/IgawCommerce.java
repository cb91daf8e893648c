/*
 * Stand-in for IGAWorks commerce tracking (a tracking service, not rebuilt).
 */
package com.igaworks.commerce;

public class IgawCommerce {

    public enum Currency { JP_JPY }

    public enum IgawPaymentMethod { MobilePayment }
}
