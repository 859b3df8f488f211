/*
 * Sells credit packs through Google Play billing and then asks the app's server to add the bought
 * credits. initViews fills the product-to-points map, creates the BillingProcessor and builds the
 * grid. Once billing reports that it is initialized, loadSkus fetches prices into the list the
 * adapter shows. Tapping a pack starts a purchase; VerifyThread then consumes it in the
 * background, and ResultRunnable calls addPoints on the UI thread. A failed server call saves the
 * purchase in preferences for a retry, and a later success clears it.
 */
package free.call.international.phone.wifi.calling.main.iap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.log.core.Logger2;

import com.alibaba.fastjson.JSON;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.base.BaseActivity;
import com.free.base.bean.response.PointsResponse;
import com.free.base.device.ResponseDecoder;
import com.free.base.device.UrlBuilder;
import com.free.base.helper.util.DensityUtil;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.ToastUtil;
import com.free.base.event.CreditEvent;
import com.free.base.analytics.Analytics;
import com.free.base.settings2.AppSettings;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import free.call.international.phone.wifi.calling.main.iap.model.CoinPack;
import free.call.international.phone.wifi.calling.view.CreditsToolBar;
import free.call.international.phone.wifi.calling.view.RecyclerItemDecoration;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua2.app.R;

public class InAppPurchaseActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    private RecyclerView recyclerView;
    /**
     * Package-private so VerifyThread can call consumePurchase on it. It stays null when the
     * billing service is unavailable, which onDestroy checks for.
     */
    BillingProcessor billingProcessor;
    /**
     * The same list instance is handed to IapAdapter, so loadSkus refills it in place and then
     * only needs to notify the adapter.
     */
    private List<CoinPack> items = new ArrayList<>();
    /**
     * Maps each product id to the points it grants. It is filled in initViews and read by both
     * loadSkus and addPoints, so it must be populated before billing initializes.
     */
    private Map<String, Integer> skuPoints = new HashMap<>();
    private CreditsToolBar toolbar;
    private IapAdapter adapter;
    private CreditsDialog refillDialog;

    public InAppPurchaseActivity() {
        super(R.layout.activity_store);
    }

    /**
     * Checks for the Play billing service before opening the screen, so callers get a toast
     * instead of a store with nothing to buy.
     */
    public static void launch(Context context) {
        if (!BillingProcessor.isIabServiceAvailable(context)) {
            ToastUtil.showToastRes(R.string.tips_iap_google_play_not_available);
            return;
        }
        context.startActivity(new Intent(context, InAppPurchaseActivity.class));
    }

    // Remembers a purchase whose credits could not be added yet, so it can be retried later.
    private void saveRefillPending(String productId, String orderId, String purchaseToken) {
        // The flag and the three values use the keys that clearRefillPending removes. A second
        // failure overwrites the earlier values, so at most one pending purchase is kept.
        PrefsHelper.getInstance().putBoolean("key_has_waiting_for_refill_transaction", true);
        PrefsHelper.getInstance().putString("key_waiting_for_refill_product_id", productId);
        PrefsHelper.getInstance().putString("key_waiting_for_refill_order_id", orderId);
        PrefsHelper.getInstance().putString("key_waiting_for_refill_token", purchaseToken);
    }

    /**
     * Package-private because ResultRunnable calls it after the purchase has been consumed. The
     * amount comes from skuPoints rather than from the store; for example, the product ending in
     * ".5" sends points=35000.
     */
    final void addPoints(final String productId, final String orderId, final String purchaseToken, String data, String signature) {
        try {
            int points = skuPoints.get(productId);
            String type = "buy";

            // Order id, token, raw purchase data and signature are URL-encoded because they may
            // hold characters such as '&' or '=' that would otherwise split the query string.
            String paramStr =
                    String.format(Locale.ENGLISH, "m=addpoints&mode=uuid&points=%d&type=%s&orderid=%s&token=%s&data=%s&signature=%s",
                            points, type, URLEncoder.encode(orderId),
                            URLEncoder.encode(purchaseToken), URLEncoder.encode(data), URLEncoder.encode(signature));
            String url = UrlBuilder.build(AppSettings.getBaseUrl(), paramStr);
            ((GetRequest<String>) OkGo.<String>get(url).tag("http_tag_add_points")).execute(new StringCallback() {

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish runs after both success and error, so the progress dialog shown in
                    // onStart is always dismissed.
                    dismissMessageDialog();
                }

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    Analytics.beginEvent("credit");
                    showMessageDialogRes(R.string.dialog_sending_message);
                }

                @Override
                public void onSuccess(Response<String> response) {

                    try {
                        String json = ResponseDecoder.decode(response.body());
                        Logger2.debug("response = " + json);
                        PointsResponse mResp = JSON.parseObject(json, PointsResponse.class);
                        // An errcode of 0 means the server granted the credits. Any other value
                        // shows the server's message and keeps the purchase pending. In both cases
                        // the analytics event still ends as "success", because only an exception
                        // reports "-2".
                        if (mResp.getErrcode() == 0) {

                            Bundle bundle = new Bundle();
                            bundle.putString("source", type);
                            bundle.putString("vol", String.valueOf(points));
                            Analytics.logEvent("Credit_Produce", bundle);

                            // The points returned by the server are stored as the new total, while
                            // the CreditEvent carries only the amount just bought.
                            AppSettings.setPoints(mResp.getPoints());
                            EventBus.getDefault().post(new CreditEvent(points, type));

                            // Clears the stored pending purchase, including one left by an earlier
                            // failed attempt, since only one is ever stored.
                            clearRefillPending();

                            showRefillDialog(points);
                            toolbar.updateCreditViews();
                        } else {
                            ToastUtil.showToast(mResp.getErrmsg());
                            saveRefillPending(productId, orderId, purchaseToken);
                        }
                        Analytics.endEvent("credit", "success");

                    } catch (Exception e) {
                        // Any exception while decoding, parsing or updating the UI is reported as
                        // "-2", and the purchase is saved for a retry.
                        e.printStackTrace();
                        Analytics.endEvent("credit", "-2");
                        saveRefillPending(productId, orderId, purchaseToken);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The HTTP status code becomes the analytics result, and the purchase is kept
                    // pending for a retry.
                    int code = response.code();
                    Analytics.endEvent("credit", String.valueOf(code));
                    saveRefillPending(productId, orderId, purchaseToken);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the Play purchase flow. The result comes back through onActivityResult and then
     * onProductPurchased.
     */
    private void purchase(String productId) {
        billingProcessor.purchase(this, productId);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Logger2.debug("onProductPurchased productId = " + productId + " details = " + details);
        // With null details there is nothing to consume or credit, so nothing happens. Otherwise,
        // consumption runs on VerifyThread so it stays off the main thread.
        if (details != null) {
            try {
                VerifyThread mVerifyThread = new VerifyThread(this, productId, details);
                mVerifyThread.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Logger2.debug("onBillingError = " + errorCode + " error = " + error);
    }

    @Override
    public void onBillingInitialized() {
        try {
            // Loads products only when billing is ready and one-time products are supported.
            // Otherwise, or on any exception, the user sees the same not-available toast and the
            // grid stays empty.
            if (billingProcessor.isInitialized() && billingProcessor.isOneTimePurchaseSupported()) {
                loadSkus();
            } else {
                ToastUtil.showToastRes(R.string.tips_iap_google_play_not_available);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastRes(R.string.tips_iap_google_play_not_available);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Logger2.debug("onPurchaseHistoryRestored");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The billing processor gets the result first, and only results it does not handle
            // reach the base activity.
            if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRefillDialog(int points) {
        refillDialog = new CreditsDialog(this, points);
        refillDialog.show();
    }

    private void loadSkus() {

        // These ids must match the keys put into skuPoints in initViews, or the amount lookup
        // finds nothing.
        ArrayList<String> skus = new ArrayList<>();
        skus.add("free.call.international.phone.calling.3");
        skus.add("free.call.international.phone.calling.5");
        skus.add("free.call.international.phone.calling.10");
        skus.add("free.call.international.phone.calling.30");

        List<SkuDetails> skuDetails = billingProcessor.getPurchaseListingDetails(skus);

        // A null result leaves the current list untouched.
        if (skuDetails != null) {
            items.clear();
            for (SkuDetails tmp : skuDetails) {
                CoinPack item = new CoinPack();
                item.setProductId(tmp.productId);
                // The store's formatted price is used as the pack title.
                item.setTitle(tmp.priceText);
                try {
                    Logger2.debug("skuDetails.productId = " + tmp.productId + " skuDetails.description = " + tmp.description);
                    item.setAmount(skuPoints.get(tmp.productId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                items.add(item);
            }

            // Sorts by points in ascending order, so the 21000-point pack comes first and the
            // 210000-point pack last.
            Collections.sort(items, (itemStr, itemEnd) -> (itemStr.getAmount() - itemEnd.getAmount()));

            // The adapter is notified on the UI thread, and only while the resumed flag is set.
            if (resumed) {
                runOnUiThread(() -> adapter.notifyDataSetChanged());
            }
        }
    }

    private void clearRefillPending() {
        PrefsHelper.getInstance().remove("key_has_waiting_for_refill_transaction");
        PrefsHelper.getInstance().remove("key_waiting_for_refill_product_id");
        PrefsHelper.getInstance().remove("key_waiting_for_refill_order_id");
        PrefsHelper.getInstance().remove("key_waiting_for_refill_token");
    }

    @Override
    public void onDestroy() {
        // Null when initViews returned early because billing was unavailable.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        // Dismisses a refill dialog that is still showing, so it is not left attached to the
        // destroyed activity.
        if (refillDialog != null && refillDialog.isShowing()) {
            refillDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {

        // Points per product id. The same four ids are requested in loadSkus, and addPoints sends
        // these amounts to the server.
        skuPoints.put("free.call.international.phone.calling.3", 21000);
        skuPoints.put("free.call.international.phone.calling.5", 35000);
        skuPoints.put("free.call.international.phone.calling.10", 70000);
        skuPoints.put("free.call.international.phone.calling.30", 210000);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle().toString());
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without the billing service, setup stops here: no processor is created and the grid gets
        // no adapter, though the back button still works.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            ToastUtil.showToastRes(R.string.tips_iap_google_play_not_available);
            return;
        }

        String RSA_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

        billingProcessor = BillingProcessor.newBillingProcessor(this, RSA_PUBLIC_KEY, "YOUR_MERCHANT_ID", this);

        Logger2.debug("start init billingProcessor");
        // Initialization reports back through onBillingInitialized, which triggers loadSkus.
        billingProcessor.initialize();


        recyclerView = findViewById(R.id.recyclerView);
        // A two-column grid. The decoration is given the same column count, with 16dp spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new IapAdapter(items);
        adapter.isFirstOnly(false);
        recyclerView.addItemDecoration(new RecyclerItemDecoration(DensityUtil.dp2px(16), 2));

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the sorted items list, which is also the adapter's data, so
                // the clicked row and the purchased product match.
                final CoinPack item = items.get(position);
                if (item != null) {
                    purchase(item.getProductId());
                }
            }
        });

    }
}
