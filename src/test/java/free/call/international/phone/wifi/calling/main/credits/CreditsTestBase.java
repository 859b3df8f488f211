/*
 * Shared base for Robolectric UI tests, run against an HTTP BackendServer. The server is started
 * once per class, published through the backend.url system property, and restarted on the same
 * port before each test with this device signed up. Before each test the AdsManager singleton's
 * config and cache and the ban file are also reset. openCredits launches as a returning user,
 * waits for sign-in and runs the queued BackgroundService intents by hand, and closeApp tears down
 * the screens and that service. await, awaitDialog and collect run the app until a condition holds
 * and then assert it, so a timeout fails instead of passing silently.
 */
package free.call.international.phone.wifi.calling.main.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.free.ads.AdCache;
import com.free.ads.AdsManager;
import com.free.base.credits.dialog.CreditResultDialog;
import com.free.base.credits.dialog.ExceedLimitTipsDialog;
import com.free.base.device.DeviceIdUtils;
import com.free.base.guide.GuideActivity;
import com.free.base.helper.util.FileNames;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.settings2.AppSettings;
import com.free.base.settings2.StoragePaths;
import com.google.android.gms.ads.MobileAds;

import free.call.international.phone.wifi.calling.AppDriver;
import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.dialog.TouchDismissDialog;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.model.AddCreditsRecord;
import free.call.international.phone.wifi.calling.service.BackgroundService;
import free.call.international.phone.wifi.calling.view.LuckyWheelView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** Runs the backend stand-in for a test class and takes the user to the credits tab. */
@RunWith(RobolectricTestRunner.class)
public abstract class CreditsTestBase {
    /**
     * Shared by every test in a class and replaced before each test by freshBackend; stopped once
     * after the class.
     */
    protected static BackendServer backend;
    /**
     * One driver per test instance, since JUnit builds a new instance for each test; it logs to
     * standard output.
     */
    protected final AppDriver driver = new AppDriver(System.out);

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server pick a free port, which the url then carries.
        backend = new BackendServer().start(0);
        System.setProperty("backend.url", backend.url());
    }

    /** A fresh backend on the same port for each test, the device signed up there as a returning user's is. */
    @Before
    public void freshBackend() throws Exception {
        // Restarting on the same port keeps the url in backend.url valid for the whole class.
        int port = URI.create(backend.url()).getPort();
        backend.stop();
        backend = new BackendServer().start(port);
        // Signs this device id up on the new server before the launch, so the app signs in as a
        // known user. The response body is not read.
        new URL(backend.url() + "?m=signup&mode=uuid&uuid=" + DeviceIdUtils.getDeviceId()).openStream().close();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    /**
     * The ads manager outlives a test's application: its config and cached ads (and their observers) start afresh;
     * so does the ban file, which lies in a folder fixed by the first test that ran (StoragePaths.rootPath).
     */
    @Before
    public void startAfresh() throws Exception {
        // Deletes the ban file under StoragePaths.rootPath, so no test starts with an earlier
        // test's status.
        new File(StoragePaths.rootPath, FileNames.resolve("user.status")).delete();
        for (String name : new String[]{"adsConfig", "adCache"}) {
            Field field = AdsManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // adsConfig is set to null and adCache to a fresh AdCache; NoSuchFieldException is
            // thrown if either field is renamed.
            field.set(AdsManager.getInstance(), name.equals("adCache") ? new AdCache() : null);
        }
        // Clears the failing-loads switch that a test may have set.
        MobileAds.setTestFailLoads(false);
    }

    /** A returning user signed in at the backend, on the main screen's credits tab. */
    public static MainActivity openCredits(AppDriver driver) {
        // SIM country "us", permissions and first-run flags are all set before the launch reads
        // them.
        returningUser("us");
        driver.launch(null);
        // Waits up to 20 s for the main screen to be on top.
        MainActivity main = (MainActivity) driver.runUntilTop(MainActivity.class, 20000);
        main.selectTab(2);
        // sign-in writes the server's settings (points, spin limit, reward points); tests set theirs after it
        await(driver, () -> !android.text.TextUtils.isEmpty(AppSettings.getSipNumber()));
        AppSettings.setNewUser(false); // returning: no new-user bonus on the next resume
        Intent started;
        // Started services are only recorded by the shadow, so each queued intent is run here. The
        // first intent builds and creates the service, and later intents reuse the same
        // controller, as one running instance would.
        while ((started = shadowOf(AppDriver.app()).getNextStartedService()) != null) {
            service = service == null ? Robolectric.buildService(BackgroundService.class, started).create()
                    : service.withIntent(started);
            service.startCommand(0, 1);
        }
        return main;
    }

    /** A user with that SIM country who went through the first run before: permissions held, ad config and guide done. */
    public static void returningUser(String simIso) {
        AppDriver.insertSim(simIso);
        AppSettings.markGetStarted();
        AdsManager.setFirstInit(false);
        GuideActivity.saveFirstOpen(false);
        PrefsHelper.getInstance().putLong("key_last_alert_set_phone_number_time", System.currentTimeMillis());
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The background service MainActivity starts (it records each grant), one instance as the system runs it. */
    private static ServiceController<BackgroundService> service;

    /** Ends the screens and the service, so that none stays registered for the next test's events. */
    @After
    public void closeApp() {
        driver.finishAll();
        if (service != null) {
            // Destroying the service and nulling the static field makes the next test build a new
            // instance.
            service.destroy();
            service = null;
        }
    }

    /** The dialog of that type once it shows. */
    public static <T extends Dialog> T awaitDialog(AppDriver driver, Class<T> type) {
        // Runs up to 15 s until the latest dialog is of the wanted type and showing.
        driver.runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 15000);
        // On failure the message names whatever dialog was found instead.
        assertTrue("no " + type.getSimpleName() + " but " + ShadowDialog.getLatestDialog(), type.isInstance(ShadowDialog.getLatestDialog()));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Reads the "+N" of a credit result dialog, dismisses it (which sends the grant) and returns N. */
    public static int collect(AppDriver driver) {
        CreditResultDialog dialog = awaitDialog(driver, CreditResultDialog.class);
        // Drops the leading "+": "+10" gives 10. Text that is not a number throws
        // NumberFormatException.
        int credits = Integer.parseInt(((TextView) dialog.findViewById(R.id.credit)).getText().toString().substring(1));
        dialog.dismiss();
        return credits;
    }

    public static void await(AppDriver driver, BooleanSupplier done) {
        // runUntil gives up after 15 s without failing, so the condition is checked once more to
        // fail the test.
        driver.runUntil(done, 15000);
        assertTrue(done.getAsBoolean());
    }

}
