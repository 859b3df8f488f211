package com.free.base.settings2;

import static free.call.international.phone.wifi.calling.app.ServerApiTest.await;
import static free.call.international.phone.wifi.calling.app.ServerApiTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.free.base.bean.response.InviteRankResponse;
import com.free.base.bean.response.RatesResponse;
import com.free.base.callback.ProgressCallback;
import com.free.base.settings2.callback.InviteCallback;
import com.free.base.settings2.callback.RatesCallback;

import free.call.international.phone.wifi.calling.app.ServerApiTest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppSettings' server jobs (points, rates, invites) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsServerTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = ServerApiTest.startBackendAndPointAppAtIt();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** What one addPoints call reported. */
    private static class Progress implements ProgressCallback {
        Integer progress;
        String refusal;
        String error;

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int value) {
            progress = value;
        }

        @Override
        public void onProgressMessage(int code, String message) {
            refusal = message;
        }

        @Override
        public void onError(String errorMessage) {
            error = String.valueOf(errorMessage);
        }

        @Override
        public void onFinish() {
        }
    }

    private static Progress addPoints(int points, String type) {
        Progress progress = new Progress();
        AppSettings.getInstance().addPoints(points, type, progress);
        await(() -> progress.progress != null || progress.refusal != null || progress.error != null);
        return progress;
    }

    @Test
    public void addedPointsAreStoredAndTheHourlyCheckInIsGrantedOnce() {
        signIn();
        int before = AppSettings.getPoints();

        assertEquals(Integer.valueOf(before + 25), addPoints(25, "wheel").progress);
        assertEquals(before + 25, AppSettings.getPoints());

        // the check-in sends 0 and is answered with the hour's credits
        assertEquals(Integer.valueOf(10), addPoints(0, "hourckn").progress);
        assertEquals(before + 35, AppSettings.getPoints());

        Progress again = addPoints(0, "hourckn");
        assertNull(again.progress);
        assertEquals("already checked in this hour", again.refusal);
        assertEquals(before + 35, AppSettings.getPoints());
    }

    @Test
    public void ratesOfOneCountry() {
        RatesResponse[] answer = new RatesResponse[1];
        AppSettings.requestRates("DE", new RatesCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RatesResponse response) {
                answer[0] = response;
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        await(() -> answer[0] != null);
        List<List<String>> rows = answer[0].getRates();
        assertEquals(4, rows.size());
        for (List<String> row : rows) {
            assertEquals("DE", row.get(0));
        }
        assertEquals("4", rows.get(0).get(1));
    }

    /** Another device signs up through the HTTP protocol, invited by the code (or not); returns its own code. */
    private static String signUpOtherDevice(String uuid, String inviteCode, String country) throws IOException {
        URL url = new URL(System.getProperty("backend.url") + "?m=signup&mode=uuid&uuid=" + uuid + "&cc=" + country
                + (inviteCode == null ? "" : "&from=" + inviteCode));
        try (InputStream in = url.openStream()) {
            Matcher invite = Pattern.compile("\"invite\":\"(\\d+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(invite.find());
            return invite.group(1);
        }
    }

    @Test
    public void inviteesRankTheInviterAndTheirRewardsArriveAtTheNextSignIn() throws IOException {
        signIn();
        int invitePointsBefore = AppSettings.getInvitePoints();
        String myCode = AppSettings.getInviteCode();
        signUpOtherDevice("friend-in-gb", myCode, "GB");
        signUpOtherDevice("friend-in-in", myCode, "IN");
        String rivalCode = signUpOtherDevice("rival", null, "US");
        signUpOtherDevice("friend-of-rival", rivalCode, "US");

        InviteRankResponse[] answer = new InviteRankResponse[1];
        AppSettings.requestInvite(AppSettings.getSipNumber(), new InviteCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(InviteRankResponse response) {
                answer[0] = response;
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        await(() -> answer[0] != null);
        assertEquals("1", answer[0].getMyrank());
        assertEquals(2, answer[0].getMyinviteeCount());
        assertEquals(2, answer[0].getMe().size());
        assertEquals(2, answer[0].getRank().size());
        assertEquals("2", String.valueOf(answer[0].getRank().get(0).getInviteeCount()));
        assertEquals("1", String.valueOf(answer[0].getRank().get(1).getInviteeCount()));

        signIn();
        assertEquals(invitePointsBefore + 200 + 50, AppSettings.getInvitePoints());
    }
}
