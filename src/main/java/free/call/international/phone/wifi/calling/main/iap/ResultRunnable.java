/*
 * Runs on the UI thread after VerifyThread has tried to consume a purchase. When consumption
 * succeeded, it passes the order id, purchase token, raw response data and signature of that
 * purchase to addPoints, which asks the server to grant the credits. Otherwise it shows a
 * verification-failed toast and nothing is credited.
 */
package free.call.international.phone.wifi.calling.main.iap;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.free.base.helper.util.ToastUtil;

import org.pjsip.pjsua2.app.R;

final class ResultRunnable implements Runnable {
    final VerifyThread verifyThread;
    final boolean verified;

    ResultRunnable(VerifyThread verifyThread, boolean verified) {
        this.verifyThread = verifyThread;
        this.verified = verified;
    }

    @Override
    public void run() {
        if (verified) {
            InAppPurchaseActivity activity = verifyThread.activity;
            String productId = verifyThread.productId;
            PurchaseInfo purchaseInfo = verifyThread.details.purchaseInfo;
            activity.addPoints(productId, purchaseInfo.purchaseData.orderId, purchaseInfo.purchaseData.purchaseToken,
                    purchaseInfo.responseData, purchaseInfo.signature);
        } else {
            ToastUtil.showToastRes(R.string.tips_iap_verify_failed);
        }
    }
}
