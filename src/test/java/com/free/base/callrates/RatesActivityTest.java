/*
 * Drives RatesActivity against the server of the class-wide BackendRule. It waits for the full
 * list, feeds a country picker result for Germany, waits for that country's rows, then presses the
 * toolbar's Reset and waits for the full list again. Each wait polls through the driver for up to
 * 10000 ms.
 */
package com.free.base.callrates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.base.R;
import com.free.base.country.CountryListActivity;

import free.call.international.phone.wifi.calling.BackendRule;
import free.call.international.phone.wifi.calling.AppDriver;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RatesActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();
    /**
     * The driver prints its progress to System.out.
     */
    private final AppDriver driver = new AppDriver(System.out);

    @Test
    public void showsAllRatesThenOneCountryPickedThenAllAgainOnReset() {
        RatesActivity rates = Robolectric.setupActivity(RatesActivity.class);
        RecyclerView list = rates.findViewById(R.id.recyclerView);
        View progress = rates.findViewById(R.id.progressBar);
        // the header row comes first; the stand-in has 22 price lines
        driver.runUntil(() -> list.getAdapter().getItemCount() > 1 && progress.getVisibility() == View.GONE, 10000);
        // One header row plus the 22 price rows of the full list.
        assertEquals(1 + 22, list.getAdapter().getItemCount());

        rates.findViewById(R.id.choose_country_layout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(rates).getNextStartedActivityForResult();
        assertEquals(CountryListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker result is delivered directly, with country code "DE", so CountryListActivity
        // itself never runs.
        shadowOf(rates).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("key_country_code", "DE"));
        // After the pick the list holds the header plus Germany's 4 rows.
        driver.runUntil(() -> list.getAdapter().getItemCount() == 1 + 4, 10000);
        assertEquals(1 + 4, list.getAdapter().getItemCount());
        assertEquals("Germany", ((TextView) rates.findViewById(R.id.tv_country_name)).getText().toString());

        // the toolbar's reset asks for every country again
        ViewGroup toolbar = rates.findViewById(R.id.toolbar);
        // Every toolbar child is cast to TextView, and the one whose text is "Reset" is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if ("Reset".equals(((TextView) toolbar.getChildAt(i)).getText().toString())) {
                toolbar.getChildAt(i).performClick();
            }
        }
        driver.runUntil(() -> list.getAdapter().getItemCount() == 1 + 22, 10000);
        // Reset brings back the same 22 rows as the first load.
        assertEquals(1 + 22, list.getAdapter().getItemCount());
    }
}
