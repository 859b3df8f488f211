// Stand-in for the billing library's purchase info: the store's raw answer, its signature and parsed data.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {

    public final String responseData;
    public final String signature;
    public final PurchaseData purchaseData;

    /**
     * Takes purchaseData ready-made, while the library's constructor parses it from responseData.
     */
    public PurchaseInfo(String responseData, String signature, PurchaseData purchaseData) {
        this.responseData = responseData;
        this.signature = signature;
        this.purchaseData = purchaseData;
    }
}
