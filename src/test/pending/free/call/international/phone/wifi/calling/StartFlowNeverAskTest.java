package free.call.international.phone.wifi.calling;

import static org.junit.Assert.assertEquals;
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
import android.net.Uri;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import backend.BackendServer;
import com.free.ads.AdsManager;
import com.free.base.dialog.ForceUpgradeDialog;
import com.free.base.event.CreditEvent;
import com.free.base.event.CreditsChangedEvent;
import com.free.base.feedback.rate.RateDialog;
import com.free.base.guide.GuideActivity;
import com.free.base.helper.util.AppUtils;
import com.free.base.settings2.AppSettings;
import com.google.android.material.navigation.NavigationView;
import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.call.FragmentCallLogs;
import free.call.international.phone.wifi.calling.main.splash.SplashActivity;
import free.call.international.phone.wifi.calling.model.AddCreditsRecord;
import free.call.international.phone.wifi.calling.receiver.InstallReferrerReceiver;
import free.call.international.phone.wifi.calling.service.BackgroundService;
import free.call.international.phone.wifi.calling.service.CheckInAlertService;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowToast;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** Waits here: after "never ask again", OK does not reach the app-settings screen in the test driver yet. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowNeverAskTest extends StartFlowTest {
    @Test
    public void permissionNeverAskedAgainLeadsToTheAppSettings() {
        driver.launch(null);
        driver.click(R.id.btnOk);
        driver.answerPermissions(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertNull(driver.settle());
    }

}
