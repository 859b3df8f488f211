// Stand-in for the in-app billing library (Google Play billing cannot be reached here). It answers unpaid:
// the user owns nothing, purchase() ends in onBillingError and consumePurchase() fails. Only a test's own
// call to setTestPurchase can make a purchase of that one product go through. Callbacks come on the main
// looper.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static TransactionDetails testPurchase;
    private static String testPurchaseProductId;
    private static String ownedProductId;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IBillingHandler handler;
    private boolean initialized;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private BillingProcessor(IBillingHandler handler) {
        this.handler = handler;
    }

    /**
     * Context, license key and merchant id are ignored here, while the library needs the license
     * key to check purchase signatures.
     */
    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        return new BillingProcessor(handler);
    }

    /**
     * Always true here, while the library checks whether the device has the Play billing service.
     */
    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    /**
     * For tests only: the next purchase of productId succeeds with this order, and consuming it then
     * succeeds once. Pass null as productId to clear it and any product still owned.
     */
    public static synchronized void setTestPurchase(String productId, String orderId, String purchaseToken, String responseData, String signature) {
        if (productId == null) {
            ownedProductId = null;
        }
        testPurchaseProductId = productId;
        testPurchase = productId == null ? null
                : new TransactionDetails(new PurchaseInfo(responseData, signature, new PurchaseData(orderId, purchaseToken)));
    }

    /** The purchase a test set for productId, which the user then owns until it is consumed; else null. */
    private static synchronized TransactionDetails takeTestPurchase(String productId) {
        if (productId == null || !productId.equals(testPurchaseProductId) || testPurchase == null) {
            return null;
        }
        TransactionDetails details = testPurchase;
        testPurchase = null;
        ownedProductId = productId;
        return details;
    }

    /**
     * Nothing is connected: this only posts onBillingInitialized to the main looper, while the
     * library binds to the billing service first.
     */
    public void initialize() {
        mainHandler.post(() -> {
            initialized = true;
            if (handler != null) {
                handler.onBillingInitialized();
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isOneTimePurchaseSupported() {
        return initialized;
    }

    public List<SkuDetails> getPurchaseListingDetails(ArrayList<String> productIds) {
        List<SkuDetails> details = new ArrayList<>();
        for (String productId : productIds) {
            details.add(new SkuDetails(productId));
        }
        return details;
    }

    public boolean purchase(Activity activity, final String productId) {
        final TransactionDetails details = takeTestPurchase(productId);
        mainHandler.post(() -> {
            if (handler == null) {
                return;
            }
            if (details != null) {
                handler.onProductPurchased(productId, details);
            } else {
                handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
            }
        });
        return true;
    }

    public boolean consumePurchase(String productId) {
        synchronized (BillingProcessor.class) {
            if (productId == null || !productId.equals(ownedProductId)) {
                return false;
            }
            ownedProductId = null;
            return true;
        }
    }

    /**
     * Always false here, while the library returns true for its own purchase request code and
     * delivers that purchase's result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        handler = null;
        initialized = false;
    }
}
