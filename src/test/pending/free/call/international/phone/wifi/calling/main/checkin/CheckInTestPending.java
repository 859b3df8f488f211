package free.call.international.phone.wifi.calling.main.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.free.base.settings2.AppSettings;
import com.sun.net.httpserver.HttpServer;
import free.call.international.phone.wifi.calling.AppDriver;
import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.main.credits.CreditsTestBase;
import free.call.international.phone.wifi.calling.model.CheckInRecord;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.RobolectricTestRunner;

/** Waits here: the claim of the current hour does not reach its result dialog in the test driver yet. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTestPending extends CheckInTest {
    @Test
    public void claimThatFailsLeavesTheCellToTryAgain() {
        CheckInActivity activity = open();
        System.setProperty("backend.url", "http://127.0.0.1:1/call3_corp.php");
        tap(activity, hour);
        await(driver, () -> look(activity, hour).equals("retry"));
        assertTrue(saved().isEmpty());
        System.setProperty("backend.url", backend.url());
        tap(activity, hour);
        await(driver, () -> look(activity, hour).equals("claimed"));
        assertEquals(1, saved().size());
    }

    @Test
    public void claimingTheCurrentHourMarksItSavesItAndRaisesTheTotal() {
        CheckInActivity activity = open();
        assertEquals("hour", look(activity, hour));
        int before = AppSettings.getPoints();
        tap(activity, hour);
        await(driver, () -> look(activity, hour).equals("claimed"));
        awaitDialog(driver, CheckInResultDialog.class);
        assertEquals(1, saved().size());
        assertEquals(hour, saved().get(0).getRecordHour());
        int credits = saved().get(0).getCredits();
        assertTrue(credits > 0);
        assertEquals(before + credits, AppSettings.getPoints());
    }
}
