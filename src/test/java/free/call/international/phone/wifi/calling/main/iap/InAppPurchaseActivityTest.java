package free.call.international.phone.wifi.calling.main.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.AppDriver;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.credits.CreditsTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Buying credits from the credits tab's total, against the backend stand-in, which refuses purchases. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest extends CreditsTestBase {

    @Test
    public void listsTheAppsPacksAndKeepsAPurchaseTheServerRefusesPending() {
        MainActivity main = openCredits(driver);
        int before = AppSettings.getPoints();
        main.findViewById(R.id.luckyWheelView).findViewById(R.id.layout_credits).performClick();
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btExchangeCredits).performClick();
        Activity store = driver.settle();
        RecyclerView packs = store.findViewById(R.id.recyclerView);
        await(driver, () -> packs.getAdapter().getItemCount() == 4);
        packs.measure(0, 0);
        packs.layout(0, 0, 1000, 2000);
        List<String> credits = new ArrayList<>();
        for (int i = 0; i < packs.getChildCount(); i++) {
            credits.add(((TextView) packs.getChildAt(i).findViewById(R.id.tv_amount)).getText().toString());
        }
        assertEquals(List.of("21,000", "35,000", "70,000", "210,000"), credits);

        BillingProcessor.setTestPurchase("free.call.international.phone.calling.3", "order-3", "token-3", "{}", "signature");
        packs.getChildAt(0).performClick();
        await(driver, () -> "the purchase cannot be verified".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, AppSettings.getPoints());
        PrefsHelper prefs = PrefsHelper.getInstance();
        assertTrue(prefs.getBoolean("key_has_waiting_for_refill_transaction"));
        assertEquals("free.call.international.phone.calling.3", prefs.getString("key_waiting_for_refill_product_id"));
        assertEquals("order-3", prefs.getString("key_waiting_for_refill_order_id"));
        assertEquals("token-3", prefs.getString("key_waiting_for_refill_token"));
    }
}
