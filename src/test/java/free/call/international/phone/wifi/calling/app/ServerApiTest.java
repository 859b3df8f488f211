/*
 * Calls the ServerApi singleton directly, with no screens; AppDriver is used only to run the main
 * looper while answers come back. Each callback records what it heard in a list, and each test
 * waits until the list is non-empty and then checks its contents. One backend serves the class,
 * and one test points backend.url away from it for a while.
 */
package free.call.international.phone.wifi.calling.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.free.base.bean.PriceBean;
import com.free.base.callback.PriceCallback;
import com.free.base.callback.ResultCallback;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.AppDriver;
import free.call.international.phone.wifi.calling.BackendRule;
import free.call.international.phone.wifi.calling.main.listener.DismissListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ServerApi's jobs that no screen test takes: a sign-in nobody answers, a number the server cannot price, the IP look-up. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    /**
     * aFailedSignInReachesTheCancelPaths restores backend.url from this rule's url().
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();
    private final AppDriver driver = new AppDriver(System.out);

    /** Runs the main looper, where OkGo answers, until done holds. */
    private void await(BooleanSupplier done) {
        // runUntil returns quietly on timeout, so the assertion after it reports a missing answer.
        driver.runUntil(done, 10000);
        assertTrue("no answer from the backend", done.getAsBoolean());
    }

    /** Records which of the two outcomes a listener heard. */
    private static class Outcome implements DismissListener {
        /**
         * Holds outcomes in arrival order, so a single cancel prints as [cancel] and a repeated
         * one would fail the equality.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onConfirm() {
            heard.add("confirm");
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }
    }

    @Test
    public void aFailedSignInReachesTheCancelPaths() throws IOException {
        // A server that was started and then stopped yields a URL where nothing answers any more.
        BackendServer gone = new BackendServer().start(0);
        String goneUrl = gone.url();
        gone.stop();
        System.setProperty("backend.url", goneUrl);
        try {
            Outcome listener = new Outcome();
            Outcome splash = new Outcome();
            // Both the observer and the direct listener must each hear a single cancel.
            ServerApi.getInstance().addObserver(splash);
            ServerApi.getInstance().signIn(listener);
            await(() -> !listener.heard.isEmpty() && !splash.heard.isEmpty());
            assertEquals("[cancel]", listener.heard.toString());
            assertEquals("[cancel]", splash.heard.toString());
        } finally {
            // The property is reset to the class backend rather than cleared, because the other
            // tests still need it.
            System.setProperty("backend.url", backend.url());
        }
    }

    @Test
    public void aNumberTooShortToPriceIsAnError() {
        List<String> heard = new ArrayList<>();
        // Both price callbacks record "price", so any price at all fails the expected error list.
        ServerApi.getInstance().queryPrice("+4412", new PriceCallback() {
            @Override
            public void onPriceLoaded(PriceBean priceBean) {
                heard.add("price");
            }

            @Override
            public void onPriceUpdated(PriceBean priceBean) {
                heard.add("price");
            }

            @Override
            public void onError(String errorMessage) {
                heard.add(errorMessage);
            }

            @Override
            public void onStart() {
            }
        });
        await(() -> !heard.isEmpty());
        assertEquals("[invalid phone number]", heard.toString());
    }

    @Test
    public void ipLookupAsksTheBackendAndStoresTheCountry() {
        List<String> country = new ArrayList<>();
        ServerApi.getInstance().fetchIpApiInfo(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                country.add(result);
            }

            @Override
            public void onError(String error) {
                country.add("error " + error);
            }

            @Override
            public void onFinish() {
            }
        });
        await(() -> !country.isEmpty());
        // The value is also the failure message, so an "error ..." entry shows in the report.
        assertTrue(country.get(0), country.get(0).matches("[A-Z]{2}"));
        assertEquals(country.get(0), AppSettings.getIpApiInfo().getCountryCode());
    }
}
