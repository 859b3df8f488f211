/*
 * Drives the main screen's credits tab as a returning user, relying on CreditsTestBase for the
 * launch, waits and dialogs. Each earning test triggers a grant (a wheel spin, a reward video or
 * the lucky bonus) and reads the amount from the result dialog with collect, whose dismissal sends
 * it. It then waits until AppSettings' points total has risen by that amount. The other tests
 * cover refusals (daily limit, failed ad load, zero reward), the total-credits popup, and the
 * today counter built from stored AddCreditsRecord rows.
 */
package free.call.international.phone.wifi.calling.main.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;

import com.free.ads.AdsManager;
import com.free.base.credits.dialog.CreditResultDialog;
import com.free.base.credits.dialog.ExceedLimitTipsDialog;
import com.free.base.guide.GuideActivity;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.settings2.AppSettings;
import com.google.android.gms.ads.MobileAds;

import free.call.international.phone.wifi.calling.AppDriver;
import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.dialog.TouchDismissDialog;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.iap.InAppPurchaseActivity;
import free.call.international.phone.wifi.calling.model.AddCreditsRecord;
import free.call.international.phone.wifi.calling.view.LuckyWheelView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The credits tab as the main screen shows it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTabTest extends CreditsTestBase {
    /**
     * Today's credits as the tab shows them, compared as text, for example "42".
     */
    private static String today(Activity main) {
        return ((TextView) main.findViewById(R.id.tvTodayGetPoints)).getText().toString();
    }

    @Test
    public void spinGrantsAWheelSlotThatTheServerAddsToTheTotal() {
        MainActivity main = openCredits(driver);
        View go = main.findViewById(R.id.rotate_btn_go);
        // The go button is enabled only once the wheel can spin, so the test waits for it before
        // clicking.
        await(driver, go::isEnabled);
        // Read after openCredits, so it already holds the points sign-in wrote.
        int before = AppSettings.getPoints();
        go.performClick();
        int credits = collect(driver);
        // Whatever the spin grants must be one of the wheel's slot values from resources.
        int[] slots = main.getResources().getIntArray(R.array.luck_pan_credits);
        assertTrue(Arrays.stream(slots).anyMatch(slot -> slot == credits));
        await(driver, () -> AppSettings.getPoints() == before + credits);
        await(driver, () -> today(main).equals(String.valueOf(credits)));
        // After the spin the go button stays disabled.
        assertFalse(go.isEnabled());
    }

    @Test
    public void noSpinPastTheDailyLimit() {
        MainActivity main = openCredits(driver);
        // A limit of 2 with 2 spins already counted and the last one just now uses up today's
        // spins.
        PrefsHelper.getInstance().putInt("key_fortune_wheel_limit_number", 2);
        PrefsHelper.getInstance().putInt("key_fortune_wheel_count_number", 2);
        PrefsHelper.getInstance().putLong("key_fortune_wheel_last_spin_time", System.currentTimeMillis());
        LuckyWheelView wheel = main.findViewById(R.id.luckyWheelView);
        // Re-reads the stored counts without animating, so the label shows the remaining spins of
        // the limit: "0/2".
        wheel.refreshDataWithoutAnim();
        assertEquals("0/2", ((TextView) main.findViewById(R.id.tvRotateLimit)).getText().toString());
        // Starting anyway must show the limit dialog and leave the wheel idle.
        wheel.startFortuneWheel(true);
        awaitDialog(driver, ExceedLimitTipsDialog.class);
        assertFalse(wheel.isPlayingLuckyWheel());
    }

    @Test
    public void aSpinWhoseAdFailsToLoadEndsThePlay() {
        // Set before the launch, so every ad load fails; startAfresh sets it back to false for the
        // next test.
        MobileAds.setTestFailLoads(true);
        MainActivity main = openCredits(driver);
        LuckyWheelView wheel = main.findViewById(R.id.luckyWheelView);
        wheel.startFortuneWheel(true);
        // A condition that is never true simply runs the app for 1000 ms.
        driver.runUntil(() -> false, 1000);
        assertFalse(wheel.isPlayingLuckyWheel());
        // After the failed load the reward video button is still enabled.
        assertTrue(main.findViewById(R.id.btnRewardVideoAd).isEnabled());
    }

    @Test
    public void finishedRewardVideoGrantsHalfToOneAndAHalfK() {
        MainActivity main = openCredits(driver);
        int before = AppSettings.getPoints();
        driver.click(R.id.btnRewardVideoAd);
        int credits = collect(driver);
        // The granted amount must be 5, 10 or 15.
        assertTrue(Arrays.asList(5, 10, 15).contains(credits));
        await(driver, () -> AppSettings.getPoints() == before + credits);
    }

    @Test
    public void rewardVideoThatEarnsNothingGrantsNone() {
        MainActivity main = openCredits(driver);
        // Set after openCredits, because sign-in writes the server's reward points and would
        // overwrite it.
        AppSettings.setRewardPoints(0);
        int before = AppSettings.getPoints();
        driver.click(R.id.btnRewardVideoAd);
        // Instead of a credit result a TouchDismissDialog shows; it is dismissed and the app runs
        // for another 2000 ms.
        awaitDialog(driver, TouchDismissDialog.class).dismiss();
        driver.runUntil(() -> false, 2000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CreditResultDialog);
        assertEquals(before, AppSettings.getPoints());
    }

    @Test
    public void luckyBonusGrantsTheAdsBonusWhenItCloses() {
        MainActivity main = openCredits(driver);
        View lucky = main.findViewById(R.id.btnLuckyBonus);
        // The lucky button shows once the lucky ad is ready, and the bonus is read from that
        // preloaded ad before the tap.
        await(driver, () -> lucky.getVisibility() == View.VISIBLE);
        int bonus = AdsManager.getInstance().getPreloadedAd("voip_lucky").getLuckyBonus();
        int before = AppSettings.getPoints();
        lucky.performClick();
        // Runs 500 ms so the full-screen ad is on top before its close button is tapped.
        driver.runUntil(() -> false, 500);
        // the user closes the full-screen ad it shows
        driver.top().findViewById(com.free.ads.R.id.ad_native_close).performClick();
        assertEquals(bonus, collect(driver));
        await(driver, () -> AppSettings.getPoints() == before + bonus);
        // with ads off no ad shows, and the last bonus is not granted again
        PrefsHelper.getInstance().put("key_show_ads", false);
        lucky.performClick();
        driver.runUntil(() -> false, 1000);
        // Filters for the result dialog still showing, since the latest dialog may be another one;
        // get() throws if there is none.
        Dialog again = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CreditResultDialog && d.isShowing()).findFirst().get();
        assertEquals("+0", ((TextView) again.findViewById(R.id.credit)).getText().toString());
    }

    @Test
    public void totalCreditsTapShowsAPopupThatClosesItselfAndLeadsToBuyingCredits() {
        MainActivity main = openCredits(driver);
        View total = main.findViewById(R.id.luckyWheelView).findViewById(R.id.layout_credits);
        // The first tap shows the popup, which must then close without any input.
        total.performClick();
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        await(driver, () -> !popup.isShowing());
        total.performClick();
        // On the second popup the exchange button must lead to the purchase screen.
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btExchangeCredits).performClick();
        assertTrue(driver.settle() instanceof InAppPurchaseActivity);
    }

    @Test
    public void todaysCreditsLeaveOutYesterdaysRecords() {
        MainActivity main = openCredits(driver);
        // Exactly 24 hours before now, which always falls on an earlier day.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        // Only the two records stamped now count: 30 + 12 = 42. The record stamped yesterday must
        // add nothing.
        App.getBoxStore().boxFor(AddCreditsRecord.class).put(new AddCreditsRecord(0, 500, "wheel", yesterday),
                new AddCreditsRecord(30, "reward"), new AddCreditsRecord(12, "lucky"));
        await(driver, () -> today(main).equals("42"));
    }
}
