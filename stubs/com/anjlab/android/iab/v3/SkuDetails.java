// Stand-in for the billing library's product listing: the stand-in store has no catalogue, so it lists a
// product by its id, priced in US dollars by the id's last part (the app's ids end in the dollar amount).
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String productId;
    public final String description;
    public final String priceText;

    /**
     * The price comes from the id here, while the library reads it from the store's JSON.
     */
    public SkuDetails(String productId) {
        this.productId = productId;
        this.description = productId;
        this.priceText = "$" + productId.substring(productId.lastIndexOf('.') + 1);
    }
}
