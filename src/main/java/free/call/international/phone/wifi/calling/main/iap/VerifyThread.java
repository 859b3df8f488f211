/*
 * Holds the activity, product id and transaction details of one purchase; ResultRunnable reads
 * them back from its fields. The boolean returned by consumePurchase decides whether the server is
 * asked to add credits.
 */
package free.call.international.phone.wifi.calling.main.iap;

import com.anjlab.android.iab.v3.TransactionDetails;

// Consumes the purchase off the main thread, then reports the result on the UI thread.
final class VerifyThread extends Thread {
    final InAppPurchaseActivity activity;
    final String productId;
    final TransactionDetails details;

    VerifyThread(InAppPurchaseActivity activity, String productId, TransactionDetails details) {
        this.activity = activity;
        this.productId = productId;
        this.details = details;
    }

    @Override
    public void run() {
        super.run();
        // Goes through the activity's billingProcessor, which is why that field is
        // package-private.
        boolean valid = activity.billingProcessor.consumePurchase(productId);
        activity.runOnUiThread(new ResultRunnable(this, valid));
    }
}
