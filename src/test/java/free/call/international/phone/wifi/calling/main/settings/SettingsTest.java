package free.call.international.phone.wifi.calling.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.free.base.credits.dialog.CreditResultDialog;
import com.free.base.device.DeviceIdUtils;
import com.free.base.event.CreditsChangedEvent;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.AppDriver;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.credits.CreditsTestBase;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Caller ID (set phone number) and the settings switches, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends CreditsTestBase {

    private static String backendCall(String query) throws Exception {
        try (InputStream in = new URL(backend.url() + "?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The caller-ID number the backend holds for this device. */
    private static String serverPhone() throws Exception {
        return JSON.parseObject(backendCall("m=signup&mode=uuid&uuid=" + DeviceIdUtils.getDeviceId())).getString("phone");
    }

    /** Types the number on the sign-in screen and hands its result back to the screen that asked. */
    private Activity logIn(Activity caller, String number) {
        Activity kit = driver.runUntilTop(AccountKitActivity.class, 5000);
        ((EditText) kit.findViewById(R.id.accountkit_phone)).setText(number);
        kit.findViewById(R.id.accountkit_ok).performClick();
        shadowOf(caller).receiveResult(new Intent(caller, AccountKitActivity.class),
                shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
        return driver.settle();
    }

    private SettingsActivity openSettings(MainActivity main) {
        SettingsActivity.launch(main);
        return (SettingsActivity) driver.settle();
    }

    private static long creditDialogsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CreditResultDialog).count();
    }

    @Test
    public void verifyingFromCreditsSetsThePhoneShowsItInSettingsAndGrantsTheCreditsOnce() throws Exception {
        MainActivity main = openCredits(driver);
        int before = AppSettings.getPoints();
        Activity setPhone = driver.click(R.id.btnSetPhone);
        assertTrue(setPhone instanceof SetPhoneActivity);
        driver.click(R.id.tvSubmit);
        logIn(setPhone, "+1 650 555 0100");
        await(driver, () -> driver.top() == main);
        // the system hands the result back before the user can close the first credits dialog
        shadowOf(main).receiveResult(new Intent(main, SetPhoneActivity.class), 9000, null);
        driver.settle();

        assertEquals(1000, collect(driver));
        driver.runUntil(() -> false, 500);
        assertEquals(1, creditDialogsShown());
        assertEquals("+16505550100", AppSettings.getVerifiedPhoneNumber139());
        assertEquals("+16505550100", serverPhone());

        SettingsActivity settings = openSettings(main);
        assertTrue(((TextView) settings.findViewById(R.id.text_phone_number)).getText().toString().contains("650"));
        assertTrue(((SwitchCompat) settings.findViewById(R.id.sw_account)).isChecked());

        // the server credits the bonus the dialog showed, once: the next start's sign-in brings it to the total
        driver.finishAll();
        driver.launch(null);
        driver.runUntilTop(MainActivity.class, 20000);
        await(driver, () -> AppSettings.getPoints() != before);
        assertEquals(before + 1000, AppSettings.getPoints());
    }

    @Test
    public void switchingCallerIdOffSendsTheEmptyPhone() throws Exception {
        MainActivity main = openCredits(driver);
        AppSettings.setVerifiedPhoneNumber139("+16505550100");
        PrefsHelper.getInstance().putBoolean("key_enable_show_caller_id", true);
        backendCall("m=setphone&sip=" + AppSettings.getSipNumber() + "&phone=%2B16505550100");
        SettingsActivity settings = openSettings(main);
        SwitchCompat callerId = settings.findViewById(R.id.sw_account);
        assertTrue(callerId.isChecked());

        driver.click(R.id.sw_account);
        await(driver, () -> !PrefsHelper.getInstance().getBoolean("key_enable_show_caller_id"));
        assertEquals("", serverPhone());
        assertFalse(callerId.isChecked());
        assertEquals("+16505550100", AppSettings.getVerifiedPhoneNumber139());
    }

    @Test
    public void aFailedAccountLookupAfterTheLoginTakesTheHudAway() {
        SettingsActivity settings = openSettings(openCredits(driver));
        driver.click(R.id.sw_account);
        Activity kit = driver.runUntilTop(AccountKitActivity.class, 5000);
        ((EditText) kit.findViewById(R.id.accountkit_phone)).setText("+1 650 555 0100");
        kit.findViewById(R.id.accountkit_ok).performClick();
        AccountKit.logIn(null); // the session ends before the screen looks the account up
        shadowOf(settings).receiveResult(new Intent(settings, AccountKitActivity.class),
                shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
        driver.settle();
        assertSame(settings, driver.top());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withTheWheelNotificationOffACreditsChangePostsNone() {
        PrefsHelper.getInstance().putBoolean("key_spin_wheel_notification", false);
        openSettings(openCredits(driver));
        assertFalse(((SwitchCompat) driver.top().findViewById(R.id.sw_wheel)).isChecked());
        EventBus.getDefault().post(new CreditsChangedEvent());
        NotificationManager notifications = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(null, shadowOf(notifications).getNotification(1999));
    }

    @Test
    public void skipLeavesThePhoneUnset() throws Exception {
        MainActivity main = openCredits(driver);
        driver.click(R.id.btnSetPhone);
        assertSame(main, driver.click(R.id.tvSkip));
        driver.runUntil(() -> false, 500);
        assertTrue(TextUtils.isEmpty(AppSettings.getVerifiedPhoneNumber139()));
        assertEquals("", serverPhone());
        assertEquals(0, creditDialogsShown());
    }

    @Test
    public void eachSwitchIsStoredAndReadBack() {
        MainActivity main = openCredits(driver);
        SettingsActivity settings = openSettings(main);
        boolean notify = AppSettings.isCheckInNotificationOn();
        shadowOf(AppDriver.app()).clearStartedServices();
        for (int id : new int[] {R.id.sw_dialpad_tone, R.id.sw_proximity_sensor, R.id.action_enable_show_caller_id,
                R.id.sw_notifications, R.id.sw_wheel}) {
            driver.click(id);
        }
        assertFalse(PrefsHelper.getInstance().getBoolean("key_dialpad_tone", true));
        assertTrue(PrefsHelper.getInstance().getBoolean("key_proximity_sensor"));
        assertTrue(PrefsHelper.getInstance().getBoolean("key_show_caller_id", false));
        assertEquals(!notify, AppSettings.isCheckInNotificationOn());
        assertFalse(PrefsHelper.getInstance().getBoolean("key_spin_wheel_notification", true));
        assertEquals("stop_foreground_service_action", shadowOf(AppDriver.app()).getNextStartedService().getAction());

        settings.finish();
        driver.settle();
        settings = openSettings(main);
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sw_dialpad_tone)).isChecked());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.sw_proximity_sensor)).isChecked());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.action_enable_show_caller_id)).isChecked());
        assertEquals(!notify, ((SwitchCompat) settings.findViewById(R.id.sw_notifications)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sw_wheel)).isChecked());
    }

    @Test
    public void threeQuickTapsOpenTheDebugDialog() {
        openSettings(openCredits(driver));
        for (int i = 0; i < 3; i++) {
            driver.click(R.id.view_debug_info);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
