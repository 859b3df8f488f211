package free.call.international.phone.wifi.calling.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.free.base.bean.PriceBean;
import com.free.base.callback.PriceCallback;
import com.free.base.callback.ResultCallback;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.main.listener.ConfirmListener;
import free.call.international.phone.wifi.calling.main.listener.DismissListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ServerApi's jobs against the backend stand-in, which runs in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = startBackendAndPointAppAtIt();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Starts the stand-in and sets backend.url, before the app starts. */
    public static BackendServer startBackendAndPointAppAtIt() throws IOException {
        BackendServer backend = new BackendServer().start(0);
        System.setProperty("backend.url", backend.url());
        return backend;
    }

    /** Runs the main looper, where OkGo answers, until done holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer from the backend");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Records which of the two outcomes a listener heard. */
    public static class Outcome implements DismissListener, ConfirmListener {
        public final List<String> heard = new ArrayList<>();

        @Override
        public void onConfirm() {
            heard.add("confirm");
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }

        @Override
        public void onSuccess() {
            onConfirm();
        }

        @Override
        public void onFailed() {
            onCancel();
        }
    }

    public static void signIn() {
        Outcome outcome = new Outcome();
        ServerApi.getInstance().signIn(outcome);
        await(() -> !outcome.heard.isEmpty());
        assertEquals("[confirm]", outcome.heard.toString());
    }

    @Test
    public void signInStoresTheAccountAndTellsTheWaitingScreens() {
        Outcome splash = new Outcome();
        Outcome callSheet = new Outcome();
        ServerApi.getInstance().addObserver(splash);
        ServerApi.getInstance().signIn(callSheet);
        await(() -> !callSheet.heard.isEmpty() && !splash.heard.isEmpty());

        assertEquals("[confirm]", callSheet.heard.toString());
        assertEquals("[confirm]", splash.heard.toString());
        assertFalse(AppSettings.getSipNumber().isEmpty());
        assertFalse(AppSettings.getInviteCode().isEmpty());
        assertTrue(AppSettings.getPoints() > 0);
        assertEquals(1000, ServerApi.getInstance().getMaxRateBasisPoints());
    }

    @Test
    public void aFailedSignInReachesTheCancelPaths() throws IOException {
        BackendServer gone = new BackendServer().start(0);
        String goneUrl = gone.url();
        gone.stop();
        System.setProperty("backend.url", goneUrl);
        try {
            Outcome listener = new Outcome();
            Outcome splash = new Outcome();
            ServerApi.getInstance().addObserver(splash);
            ServerApi.getInstance().signIn(listener);
            await(() -> !listener.heard.isEmpty() && !splash.heard.isEmpty());
            assertEquals("[cancel]", listener.heard.toString());
            assertEquals("[cancel]", splash.heard.toString());
        } finally {
            System.setProperty("backend.url", server.url());
        }
    }

    @Test
    public void setPhoneConfirmsAndTheNextSignInReturnsThePhone() {
        signIn();
        Outcome outcome = new Outcome();
        ServerApi.getInstance().setPhone(AppSettings.getSipNumber(), "+447700900123", outcome);
        await(() -> !outcome.heard.isEmpty());
        assertEquals("[confirm]", outcome.heard.toString());

        signIn();
        assertEquals("+447700900123", AppSettings.getVerifiedPhoneNumber139());
    }

    /** Collects the price callbacks of one query. */
    private static class Prices implements PriceCallback {
        PriceBean price;
        String error;

        @Override
        public void onPriceLoaded(PriceBean priceBean) {
            price = priceBean;
        }

        @Override
        public void onPriceUpdated(PriceBean priceBean) {
            price = priceBean;
        }

        @Override
        public void onError(String errorMessage) {
            error = errorMessage;
        }

        @Override
        public void onStart() {
        }
    }

    private static Prices queryPrice(String phone) {
        Prices prices = new Prices();
        ServerApi.getInstance().queryPrice(phone, prices);
        await(() -> prices.price != null || prices.error != null);
        return prices;
    }

    @Test
    public void priceDependsOnTheCountryAndAnInvalidNumberIsAnError() {
        PriceBean london = queryPrice("+447700900123").price;
        assertEquals(12, london.getPoints());
        assertEquals("Europe/London", london.getTz());
        assertEquals("United Kingdom", london.getGeo());

        PriceBean paris = queryPrice("+33123456789").price;
        assertEquals(4, paris.getPoints());
        assertEquals("Europe/Paris", paris.getTz());

        Prices invalid = queryPrice("+4412");
        assertEquals(null, invalid.price);
        assertEquals("invalid phone number", invalid.error);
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
        assertTrue(country.get(0), country.get(0).matches("[A-Z]{2}"));
        assertEquals(country.get(0), AppSettings.getIpApiInfo().getCountryCode());
    }
}
