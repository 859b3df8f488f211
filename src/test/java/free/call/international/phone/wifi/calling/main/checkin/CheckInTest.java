/*
 * Checks the hourly check-in grid, whose cells are indexed by hour of day, against the test
 * backend. Each test opens the credits tab and clicks btnCheckIn to reach CheckInActivity, then
 * reads or taps the cell for the current hour. That hour is fixed when the test starts, so it
 * cannot roll over while the test runs. look tells which of four views in a cell is visible, and
 * saved reads the CheckInRecord rows the app stored. The last test points the backend.url property
 * at a local recorder to see the query sent, then restores it.
 */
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

/** The hourly check-in grid, opened from the credits tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest extends CreditsTestBase {
    /** The hour the test claims in: in an hour's last minute, the next one, so the app reads the same hour. */
    private final int hour = hourWithAMinuteLeft();

    private static int hourWithAMinuteLeft() {
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.MINUTE) == 59) {
            try {
                // Sleeps until just after the next hour begins. At 10:59:30 it sleeps (61 - 30) =
                // 31 seconds, to 11:00:01, and returns 11; before minute 59 it returns at once.
                Thread.sleep((61 - now.get(Calendar.SECOND)) * 1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private CheckInActivity open() {
        openCredits(driver);
        // driver.click returns the activity the click opened.
        return (CheckInActivity) driver.click(R.id.btnCheckIn);
    }

    /** What a cell shows: its hour, the claimed mark, the try-again mark or the spinner. */
    private static String look(CheckInActivity activity, int cell) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        android.view.View item = grid.findViewHolderForAdapterPosition(cell).itemView;
        int[] ids = {R.id.indexText, R.id.claimedIcon, R.id.retryIcon, R.id.progressBar};
        String[] looks = {"hour", "claimed", "retry", "waiting"};
        // The order of ids decides ties: the first visible view wins, and "none" means none of the
        // four is visible.
        for (int i = 0; i < ids.length; i++) {
            if (item.findViewById(ids[i]).getVisibility() == android.view.View.VISIBLE) {
                return looks[i];
            }
        }
        return "none";
    }

    private void tap(CheckInActivity activity, int cell) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(cell).itemView.performClick();
        // A condition that never holds makes runUntil just run the app for 300 ms, so the tap's
        // work starts before the caller looks.
        driver.runUntil(() -> false, 300);
    }

    private static List<CheckInRecord> saved() {
        return App.getBoxStore().boxFor(CheckInRecord.class).getAll();
    }

    @Test
    public void claimingTheCurrentHourMarksItSavesItAndRaisesTheTotal() {
        CheckInActivity activity = open();
        assertEquals("hour", look(activity, hour));
        int before = AppSettings.getPoints();
        tap(activity, hour);
        await(driver, () -> look(activity, hour).equals("claimed"));
        // The claim also shows CheckInResultDialog before the stored record and the total are
        // checked.
        awaitDialog(driver, CheckInResultDialog.class);
        assertEquals(1, saved().size());
        assertEquals(hour, saved().get(0).getRecordHour());
        int credits = saved().get(0).getCredits();
        assertTrue(credits > 0);
        // The total rises by exactly the credits stored with the record.
        assertEquals(before + credits, AppSettings.getPoints());
    }

    @Test
    public void claimThatFailsLeavesTheCellToTryAgain() {
        CheckInActivity activity = open();
        // the app resolves its backend URL once, when it starts
        AppSettings.setBaseUrl("http://127.0.0.1:1/call3_corp.php");
        tap(activity, hour);
        await(driver, () -> look(activity, hour).equals("retry"));
        assertTrue(saved().isEmpty());
        // Restoring the working URL lets the same cell be claimed on the second tap.
        AppSettings.setBaseUrl(backend.url());
        tap(activity, hour);
        await(driver, () -> look(activity, hour).equals("claimed"));
        assertEquals(1, saved().size());
    }

    @Test
    public void cellOfAnotherHourDoesNothing() {
        CheckInActivity activity = open();
        // There is no cell after 23, so hour 23 uses 22; any other hour uses the next one.
        int other = hour == 23 ? 22 : hour + 1;
        int before = AppSettings.getPoints();
        tap(activity, other);
        // Runs the app for 2 seconds, so any claim the tap started would have finished before the
        // checks.
        driver.runUntil(() -> false, 2000);
        assertEquals("hour", look(activity, other));
        assertEquals("hour", look(activity, hour));
        assertTrue(saved().isEmpty());
        assertEquals(before, AppSettings.getPoints());
    }

    @Test
    public void switchRowSendsTheNotificationSetting() throws Exception {
        CheckInActivity activity = open();
        List<String> queries = new ArrayList<>();
        // Listens on the loopback address at a free port. It answers every request with errcode 0
        // and records the raw query.
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] body = "{\"errcode\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        recorder.start();
        // Points the backend.url property at the recorder; the finally block stops the recorder
        // and restores the shared server's URL.
        System.setProperty("backend.url", "http://127.0.0.1:" + recorder.getAddress().getPort() + "/call3_corp.php");
        try {
            boolean wasOn = AppSettings.isCheckInNotificationOn();
            activity.findViewById(R.id.switchRow).performClick();
            await(driver, () -> !queries.isEmpty());
            assertEquals(!wasOn, AppSettings.isCheckInNotificationOn());
            // The query must name setcheckin and the new state: a switch that was on sends "no",
            // one that was off sends "yes".
            assertTrue(queries.get(0), queries.get(0).contains("m=setcheckin")
                    && queries.get(0).contains("notification=" + (wasOn ? "no" : "yes")));
        } finally {
            recorder.stop(0);
            System.setProperty("backend.url", backend.url());
        }
    }
}
