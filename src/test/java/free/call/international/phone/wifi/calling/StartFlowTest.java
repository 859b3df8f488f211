/*
 * Each test gets its own backend, a US SIM before it and all screens closed after it.
 * returningUser writes preferences and shadow permissions so that a launch skips the first-run
 * screens. Tests either drive screens through AppDriver or act directly on the app's parts:
 * EventBus events, the notification, alarm and connectivity shadows, and plain HTTP calls to the
 * backend.
 */
package free.call.international.phone.wifi.calling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.free.ads.AdsManager;
import com.free.base.dialog.ForceUpgradeDialog;
import com.free.base.event.CreditEvent;
import com.free.base.event.CreditsChangedEvent;
import com.free.base.feedback.rate.RateDialog;
import com.free.base.guide.GuideActivity;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.settings2.AppSettings;
import com.google.android.material.navigation.NavigationView;

import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.call.DialActivity;
import free.call.international.phone.wifi.calling.main.call.FragmentCallLogs;
import free.call.international.phone.wifi.calling.main.call.SipCallManager;
import free.call.international.phone.wifi.calling.main.splash.SplashActivity;
import free.call.international.phone.wifi.calling.model.AddCreditsRecord;
import free.call.international.phone.wifi.calling.receiver.InstallReferrerReceiver;
import free.call.international.phone.wifi.calling.service.BackgroundService;
import free.call.international.phone.wifi.calling.service.CheckInAlertService;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.MyApp;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * These are granted in returningUser and marked as needing a rationale in
     * deniedPermissionEndsTheSplash.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** A fresh backend for each test: a test that signs in leaves no account for the next. */
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * JUnit makes a new instance for each test, so screens starts empty in every test.
     */
    private final AppDriver driver = new AppDriver(System.out);
    private final Application app = AppDriver.app();

    @Before
    public void sim() {
        AppDriver.insertSim("us");
    }

    @After
    public void closeScreens() {
        driver.finishAll();
    }

    /** A user who went through the first run before: permissions held, ad config and guide done. */
    private void returningUser() {
        // These writes must come before launch, because they change what the splash and the main
        // screen read.
        AppSettings.markGetStarted();
        AdsManager.setFirstInit(false);
        GuideActivity.saveFirstOpen(false);
        PrefsHelper.getInstance().putLong("key_last_alert_set_phone_number_time", System.currentTimeMillis());
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    private MainActivity launchToMain() {
        driver.launch(null);
        // If the wait times out with another screen on top, the cast throws, and the test fails at
        // that point.
        return (MainActivity) driver.runUntilTop(MainActivity.class, 20000);
    }

    @Test
    public void returningLaunchGoesStraightToMainWithTheTelNumber() {
        returningUser();
        // The dial intent is limited to this package and resolved to the app's activity for
        // ACTION_DIAL.
        driver.launch(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+15551234")));
        driver.runUntilTop(DialActivity.class, 20000);
        MainActivity main = (MainActivity) driver.find(MainActivity.class);
        // no privacy or guide screen: the splash (then the start-page ad, when one is cached) leads to the main
        // screen, which hands the number to the dialer
        List<String> screens = driver.screens;
        assertEquals("SplashActivity", screens.get(0));
        // This takes the last two names; for Splash, NativeIntAd, Main, Dial it checks Main, Dial.
        assertEquals(List.of("MainActivity", "DialActivity"), screens.subList(screens.size() - 2, screens.size()));
        assertFalse(screens.contains("PrivacyActivity"));
        // Only FragmentCallLogs is checked, through its deliver_phone_number argument.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FragmentCallLogs) {
                assertEquals("+15551234", tab.getArguments().getString("deliver_phone_number"));
            }
        }
    }

    @Test
    public void deniedPermissionEndsTheSplash() {
        driver.launch(null);
        driver.click(R.id.btnOk);
        for (String permission : PERMISSIONS) {
            // The rationale flags are set before the denial is delivered, so the app reads them
            // when it handles the result.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // null means settle left the stack empty, so the splash finished itself.
        assertNull(driver.answerPermissions(false));
        assertEquals(app.getString(R.string.phone_and_storage_permission_deny, AppUtils.getAppName()),
                ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("SplashActivity"), driver.screens);
    }

    @Test
    public void serverMinimumVersionAboveTheAppKeepsTheForceUpgradeDialog() {
        returningUser();
        // The property is cleared in finally, so it does not outlive this block even when an
        // assertion fails.
        System.setProperty("backend.min_version", String.valueOf(AppUtils.getVersionCode() + 1));
        try {
            // the sign-in answer brings the minimum: the main screen asks for the upgrade
            launchToMain();
            // runUntil does not fail on timeout, so the assertion after it does the check.
            driver.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ForceUpgradeDialog, 10000);
            assertTrue(ShadowDialog.getLatestDialog() instanceof ForceUpgradeDialog);
            ShadowDialog.getLatestDialog().dismiss();
        } finally {
            System.clearProperty("backend.min_version");
        }
        // and the next start stays on the splash behind it
        driver.finishAll();
        // The backend and the preferences carry over to the second launch; only the driver's
        // screen list is reset.
        driver.screens.clear();
        driver.launch(null);
        driver.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        // The condition never holds, so this runs for a further simulated second to give the
        // splash time to move on if it would.
        driver.runUntil(() -> false, 1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ForceUpgradeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(driver.top() instanceof SplashActivity);
        assertEquals(List.of("SplashActivity"), driver.screens);
    }

    @Test
    public void drawerMenuItemsOpenTheirScreens() {
        returningUser();
        MainActivity main = launchToMain();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // the drawer's ad row keeps the app's colours where its layout gives none
        assertEquals(app.getColor(R.color.colorPrimary),
                ((ColorDrawable) nav.findViewById(R.id.native_layout).getBackground()).getColor());
        int[] items = {R.id.nav_share, R.id.nav_setting, R.id.nav_rates, R.id.nav_feedback};
        // Names match items by index; feedback has null because only the presence of its intent is
        // checked.
        String[] screens = {"InviteCenterActivity", "SettingsActivity", "RatesActivity", null};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            // The intent is taken straight from the shadow without settle, so none of these
            // screens is created, and each intent is consumed before the next item.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(started);
            if (screens[i] != null) {
                assertTrue(started.getComponent().getClassName().endsWith(screens[i]));
            }
        }
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        // The rate dialog is added as a fragment, so pending transactions are run before it is
        // looked up by tag.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(RateDialog.TAG));
    }

    @Test
    public void signInSendsTheInstallReferrerOnceAndFillsTheHeader() throws Exception {
        // The friend signs up directly with the backend, outside the app, and its invite code
        // becomes the referrer.
        JSONObject friend = JSON.parseObject(get("m=signup&mode=uuid&uuid=friend"));
        new InstallReferrerReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", friend.getString("invite")));
        returningUser();
        MainActivity main = launchToMain();
        driver.runUntil(() -> !AppSettings.getSipNumber().isEmpty(), 20000);
        android.widget.TextView username = main.findViewById(R.id.username);
        android.widget.TextView points = main.findViewById(R.id.points);
        assertEquals(main.getString(R.string.nav_username, AppSettings.getSipNumber()), username.getText().toString());
        assertEquals(main.getString(R.string.nav_points, AppSettings.getPoints()), points.getText().toString());
        assertTrue(AppSettings.getPoints() > 0);
        // The app is expected to clear the stored referrer once it has sent it.
        assertEquals("", AppSettings.getReferrerCode());
        JSONObject friendAgain = JSON.parseObject(get("m=signup&mode=uuid&uuid=friend"));
        // The same uuid signing up again returns the friend's account, whose points must have
        // grown after the app's sign-in.
        assertTrue(friendAgain.getIntValue("points") > friend.getIntValue("points"));
    }

    @Test
    public void backgroundServiceRecordsCreditGrantsAndShowsTodaysCredits() {
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        // The record is checked right after post, with no looper idle, so it must be written on
        // the posting thread.
        EventBus.getDefault().post(new CreditEvent(5, "wheel"));
        List<AddCreditsRecord> records = App.getBoxStore().boxFor(AddCreditsRecord.class).getAll();
        assertEquals(1, records.size());
        assertEquals(5, records.get(0).getCredits());

        EventBus.getDefault().post(new CreditsChangedEvent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(1999);
        int limit = AppSettings.getFortuneWheelLimit();
        // The expected text is built from 5 credits and the wheel limit given twice.
        assertEquals(app.getString(R.string.notification_subtitle, 5, limit, limit),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the daily DAU report goes to CheckInAlertService
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The first scheduled alarm's PendingIntent is unwrapped to the intent it would send.
        Intent report = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(CheckInAlertService.class.getName(), report.getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void networkChangeAfterAFirstNetworkWithoutExtraInfoReachesTheSipLayer() {
        returningUser();
        launchToMain();
        List<String> changes = new ArrayList<>();
        MyApp sip = SipCallManager.app;
        // The static SIP app is replaced with a recorder and restored in finally, so later tests
        // get the real one back.
        SipCallManager.app = new MyApp() {
            @Override
            public void handleNetworkChange() {
                changes.add("changed");
            }
        };
        try {
            // a network that names no extra info, then two that do
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Three CONNECTIVITY_ACTION broadcasts go out, and the assertion expects exactly one
            // handleNetworkChange across all of them.
            for (String extra : new String[]{null, "home", "office"}) {
                NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
                shadowOf(info).setExtraInfo(extra);
                shadowOf(cm).setActiveNetworkInfo(info);
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                // Idling lets the receiver handle each broadcast before the next network is set.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            SipCallManager.app = sip;
        }
        assertEquals(List.of("changed"), changes);
    }

    private String get(String query) throws Exception {
        // This is a plain GET that bypasses the app, and the whole body is read as UTF-8.
        try (InputStream in = new URL(backend.url() + "?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void permissionNeverAskedAgainLeadsToTheAppSettings() {
        driver.launch(null);
        driver.click(R.id.btnOk);
        // No rationale flag is set here, unlike in deniedPermissionEndsTheSplash, and the test
        // expects a dialog instead of a toast.
        driver.answerPermissions(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // the dialog hands the click to its listener through the main looper
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent was already taken from the shadow, so settle starts nothing, and
        // null means the splash finished.
        assertNull(driver.settle());
    }
}
