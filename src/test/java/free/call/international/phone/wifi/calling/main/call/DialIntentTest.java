/*
 * Launches the app with a VIEW intent for a tel: URI and checks what reaches the dialler. The dial
 * helper launches, waits up to 20 seconds for DialActivity to be on top, and reads the country
 * title, the calling code, the number field and the args_phone_number argument of the sheet that
 * was opened. It then finishes every screen, so the next launch in the same test starts afresh.
 * The backend rule is shared across the class, and closeScreens finishes any screens that are
 * left.
 */
package free.call.international.phone.wifi.calling.main.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import free.call.international.phone.wifi.calling.AppDriver;
import free.call.international.phone.wifi.calling.BackendRule;
import free.call.international.phone.wifi.calling.main.credits.CreditsTestBase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A `tel:` link opening the app on a later start: the splash hands the number through the main screen to the dialler. */
@RunWith(RobolectricTestRunner.class)
public class DialIntentTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();
    private final AppDriver driver = new AppDriver(System.out);

    @After
    public void closeScreens() {
        driver.finishAll();
    }

    /** The country, calling code and number the dialler shows, and the number its call sheet was opened with. */
    private List<String> dial(String uri) {
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        DialActivity dial = (DialActivity) driver.runUntilTop(DialActivity.class, 20000);
        // The sheet is expected to be open already when the dialler comes up; its argument holds
        // the number as it will be called.
        CallInfoBottomSheet sheet = (CallInfoBottomSheet) dial.getSupportFragmentManager().findFragmentByTag(CallInfoBottomSheet.TAG);
        List<String> shown = List.of(dial.tvCountryTitle.getText().toString(), dial.tvCallingCode.getText().toString(),
                dial.addressText.getText().toString(), sheet.getArguments().getString("args_phone_number"));
        // Finishing here means the second dial in a test launches from a cold state rather than
        // reusing this dialler.
        driver.finishAll();
        return shown;
    }

    @Test
    public void encodedAndInternationalNumbersAreDialledAsWritten() {
        // A returning user for "de", so a local number is read against the German plan.
        CreditsTestBase.returningUser("de");
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard error so the test can check afterwards that nothing mentioning
        // AddressText was printed; the finally block restores the stream.
        System.setErr(new PrintStream(printed, true));
        try {
            // %20 is an encoded space, not the digits 20
            assertEquals(List.of("Germany", "+49", "30 1234567", "+4930 1234567"), dial("tel:030%201234567"));
            // a number with its own country code selects that country, whatever the SIM's
            assertEquals(List.of("United Kingdom", "+44", "20 7946 0958", "+4420 7946 0958"), dial("tel:+442079460958"));
        } finally {
            System.setErr(err);
        }
        // The captured output is the failure message, so a failure shows what was printed.
        assertFalse(printed.toString(), printed.toString().contains("AddressText"));
    }
}
