package free.call.international.phone.wifi.calling.main.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest {
    private final AppDriver driver = new AppDriver(System.out);

    @Test
    public void listsTheFourPacksAndAPurchaseRefusedByTheStoreAddsNoCredits() {
        AppSettings.setPoints(500);
        InAppPurchaseActivity store = Robolectric.setupActivity(InAppPurchaseActivity.class);
        RecyclerView packs = store.findViewById(R.id.recyclerView);
        driver.runUntil(() -> packs.getAdapter().getItemCount() == 4, 2000);
        packs.measure(0, 0);
        packs.layout(0, 0, 1000, 2000);
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < packs.getChildCount(); i++) {
            prices.add(((TextView) packs.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(List.of("$3", "$5", "$10", "$30"), prices);

        packs.getChildAt(0).performClick();
        driver.runUntil(() -> false, 500);
        assertEquals(500, AppSettings.getPoints());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CreditsDialog);
    }
}
