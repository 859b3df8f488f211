// Stand-in for the billing library's parsed purchase data (order id and purchase token).
package com.anjlab.android.iab.v3;

/**
 * The library's class also holds the product id, purchase time and purchase state.
 */
public class PurchaseData {

    public final String orderId;
    public final String purchaseToken;

    public PurchaseData(String orderId, String purchaseToken) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }
}
