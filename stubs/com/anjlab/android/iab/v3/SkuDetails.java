// Stand-in for the billing library's product listing: the stand-in store has no catalogue or prices, so it
// lists a product by its id alone. o is the text the app shows as the pack's title (the name the app reads).
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String productId;
    public final String description;
    public final String o;

    public SkuDetails(String productId) {
        this.productId = productId;
        this.description = productId;
        this.o = productId;
    }
}
