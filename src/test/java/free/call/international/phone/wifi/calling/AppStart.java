/*
 * A single test takes a fresh install from the launcher icon to the main screen through AppDriver.
 * Each driver call returns the new top screen, so every assertion checks which screen a tap led
 * to. BackendRule serves the app's HTTP calls for the whole class.
 */
package free.call.international.phone.wifi.calling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.free.base.gdpr.PrivacyActivity;
import com.free.base.guide.GuideActivity;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.settings.SetPhoneActivity;
import free.call.international.phone.wifi.calling.main.splash.SplashActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the backend stand-in, lets Robolectric create App from the manifest, taps the
 * launcher icon and goes through the first-run screens (intro, permission grant, privacy, guide) to
 * MainActivity, printing each screen it reaches with its visible texts. It is also the first-launch
 * test. Run it with {@code mvn -B -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The server starts once for the class, and before() sets backend.url ahead of the launch.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void firstLaunchReachesMainThroughPermissionsPrivacyAndGuide() {
        AppDriver driver = new AppDriver(System.out);
        // The SIM country is set before launch, so it is in place when the app first reads it.
        AppDriver.insertSim("us");
        assertTrue(driver.launch(null) instanceof SplashActivity);
        driver.click(R.id.btnOk);
        // This grants every permission in the request that the OK tap raised.
        driver.answerPermissions(true);
        // the ad config comes from the backend, then the splash hands on to MainActivity with
        // the privacy screen over it
        Activity privacy = driver.runUntilTop(PrivacyActivity.class, 20000);
        // The message shows which screen, or null, was on top if the wait timed out.
        assertTrue(String.valueOf(privacy), privacy instanceof PrivacyActivity);
        assertTrue(driver.click(R.id.btnAccept) instanceof GuideActivity);
        // with no phone number set yet, the main screen asks for one at once
        assertTrue(driver.click(R.id.tvSkip) instanceof SetPhoneActivity);
        // find is used here because SetPhoneActivity is now on top of the main screen.
        MainActivity main = driver.find(MainActivity.class);
        TextView username = main.findViewById(R.id.username);
        // The SIP number is stored asynchronously, so the header is compared only after the number
        // arrives.
        driver.runUntil(() -> !AppSettings.getSipNumber().isEmpty(), 20000);
        driver.print(main);
        assertFalse(GuideActivity.isFirstOpen());
        assertEquals(main.getString(R.string.nav_username, AppSettings.getSipNumber()), username.getText().toString());
        driver.finishAll();
    }
}
