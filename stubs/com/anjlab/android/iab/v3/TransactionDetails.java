// Stand-in for the billing library's transaction details handed to onProductPurchased.
package com.anjlab.android.iab.v3;

public class TransactionDetails {

    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public String toString() {
        return "TransactionDetails{orderId=" + purchaseInfo.purchaseData.orderId + "}";
    }
}
