/*
 * Drives a call end to end under Robolectric, against the server that BackendRule runs for the
 * whole class. Each test starts on the signed-in main screen that CreditsTestBase.openCredits
 * opens. The helpers chain in order: openSheet shows the pre-call sheet and checks its price,
 * callAndConnect clicks Call and waits for the in-call status, and hangUp ends on
 * CallDetailNewActivity. The static get helper queries the server directly, so a test can compare
 * the app's balance and lent line with the server's. Server state such as balances and lent lines
 * carries across tests, and closeScreens finishes every activity after each one.
 */
package free.call.international.phone.wifi.calling.main.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.free.base.bean.CallLogBean;
import com.free.base.bean.CallLogInfo;
import com.free.base.device.DeviceIdUtils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.settings2.AppSettings;
import com.free.base.view.NewNumberPad;

import free.call.international.phone.wifi.calling.BackendRule;
import free.call.international.phone.wifi.calling.AppDriver;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.credits.CreditsTestBase;
import free.call.international.phone.wifi.calling.model.CallRecord;
import free.call.international.phone.wifi.calling.model.DataManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Placing a call from the pre-call sheet: SIP login over the backend stand-in's lent line, the
 * in-call screen over the pjsua2 stand-in, hang-up and the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {
    /** A UK mobile: 12 credits a minute at the backend stand-in. */
    private static final String NUMBER = "+447700900123";
    /**
     * The per-minute price the sheet must quote for NUMBER, and the unit the cost and billing
     * checks multiply by; changing NUMBER needs a matching value here.
     */
    private static final int RATE = 12;
    /**
     * A second number, used only to seed an older call record so that the log's ordering and
     * grouping can be checked.
     */
    private static final String OTHER = "+14155550100";
    @ClassRule
    public static final BackendRule backend = new BackendRule();
    private final AppDriver driver = new AppDriver(System.out);
    private final Application app = AppDriver.app();
    private MainActivity main;

    /** A returning user on the main screen, signed in (server list and balance known). */
    @Before
    public void launchToMain() {
        main = CreditsTestBase.openCredits(driver);
        // Waits up to 20 seconds for AppSettings to hold a non-empty SIP number, so no test starts
        // a call before it is stored.
        driver.runUntil(() -> !AppSettings.getSipNumber().isEmpty(), 20000);
    }

    /** Closes the screens, so that no MainActivity of this test stays registered for the next test's events. */
    @After
    public void closeScreens() {
        driver.finishAll();
    }

    private CallInfoBottomSheet openSheet() {
        // The call button only becomes visible once the sheet is attached and ready, so the wait
        // polls for both the fragment and that visibility.
        PhoneNumberHelper.showCallInfoSheet(main, null, NUMBER, "GB", main);
        driver.runUntil(() -> sheet() != null && sheet().btnCall.getVisibility() == View.VISIBLE, 10000);
        // The price comes from the call_with_points format with RATE, so the test fails if the
        // quoted rate for NUMBER changes.
        assertEquals(main.getString(R.string.call_with_points, RATE), sheet().btnCall.getText().toString());
        return sheet();
    }

    private CallInfoBottomSheet sheet() {
        // Looks the sheet up by tag on every call instead of holding a reference, so it returns
        // null once the sheet has been dismissed.
        return (CallInfoBottomSheet) main.getSupportFragmentManager().findFragmentByTag(CallInfoBottomSheet.TAG);
    }

    private CallActivity callAndConnect() {
        openSheet().btnCall.performClick();
        CallActivity call = (CallActivity) driver.runUntilTop(CallActivity.class, 10000);
        String inCall = main.getString(R.string.call_state_in_call);
        // Compares by prefix, since the status text may go on past the in-call label.
        driver.runUntil(() -> call.tvCallingStatus.getText().toString().startsWith(inCall), 5000);
        assertTrue(call.tvCallingStatus.getText().toString().startsWith(inCall));
        return call;
    }

    private CallDetailNewActivity hangUp() {
        driver.click(R.id.layout_hang_up);
        // Clicking hang-up must end on the result screen; the callers read its cost or shortfall
        // views.
        return (CallDetailNewActivity) driver.runUntilTop(CallDetailNewActivity.class, 5000);
    }

    private static JSONObject get(String query) throws Exception {
        // Calls the server over plain HTTP with the query appended, outside the app, and parses
        // the UTF-8 body as one JSON object; try-with-resources closes the stream even when
        // parsing throws.
        try (InputStream in = new URL(backend.url() + "?" + query).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void callWalksFromTheSheetToTheResultOnALentLine() throws Exception {
        // Created at time 1000, far older than the new call, so the new number must sort ahead of
        // this one.
        CallRecord older = DataManager.createCallRecord("Ann", OTHER);
        older.setCreateTime(1000);
        DataManager.saveCallRecord(older);
        // Signing up again with the same device id is used here only to read the account's points,
        // as the baseline for billing.
        int balance = get("m=signup&mode=uuid&uuid=" + DeviceIdUtils.getDeviceId()).getIntValue("points");
        callAndConnect();
        // Read while the call is up, because AppSettings clears it after hang-up, as the later
        // wait shows.
        String line = AppSettings.getSipPhone();
        // An errcode of 0 here, while connected, is the baseline the later poll for 7 is compared
        // against.
        assertEquals(0, get("m=reportsipphone&phone=" + line).getIntValue("errcode"));
        // A condition that never holds makes runUntil just run the app for 1.5 seconds, so the
        // call ends with a duration above zero.
        driver.runUntil(() -> false, 1500);
        CallDetailNewActivity result = hangUp();

        // the call log's query: the newest number first, its group holding that number's entries only
        List<CallLogInfo> logs = CallLogHelper.getAllCallLogs();
        // The grouped list is newest first: NUMBER's new record is ahead of OTHER's record from
        // time 1000.
        assertEquals(List.of(NUMBER, OTHER), List.of(logs.get(0).getPhoneNumber(), logs.get(1).getPhoneNumber()));
        for (CallLogBean entry : logs.get(0).getCallLogs()) {
            assertEquals(NUMBER, entry.getNumber());
        }
        // hang-up saved the dialled record again: updated in place, not added
        assertEquals(1, logs.get(0).getCallLogs().size());
        CallLogBean record = logs.get(0).getLatestCallLog();
        assertTrue(record.getDuration() > 0);
        assertEquals(View.VISIBLE, result.callInfoLayout.getVisibility());
        // The cost is RATE times the begun minutes: a duration of 2 gives ceil(2/60.0) = 1, so 12
        // credits; a duration of 61 would give 2, so 24.
        assertEquals(main.getString(R.string.credit_amount, RATE * (int) Math.ceil(record.getDuration() / 60.0)),
                result.tvCreditsCost.getText().toString());
        // the line goes back to the pool and the server bills the begun minute
        driver.runUntil(() -> AppSettings.getSipPhone().isEmpty(), 5000);
        // A lambda cannot throw the checked exceptions of get, so they are rethrown unchecked; the
        // poll ends once the server answers 7 for the line.
        driver.runUntil(() -> {
            try {
                return get("m=reportsipphone&phone=" + line).getIntValue("errcode") == 7;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 5000);
        // Exactly one RATE is deducted, matching the single begun minute of the short call.
        assertEquals(balance - RATE, get("m=signup&mode=uuid&uuid=" + DeviceIdUtils.getDeviceId()).getIntValue("points"));
    }

    @Test
    public void muteSpeakerAndKeypadReachTheCall() {
        CallActivity call = callAndConnect();
        driver.click(R.id.iv_mute_layout);
        driver.click(R.id.iv_speaker_layout);
        driver.click(R.id.iv_show_dialpad);
        // The pad is hidden during the call until iv_show_dialpad is clicked, so its visibility is
        // checked first.
        NewNumberPad pad = call.findViewById(R.id.new_number_pad);
        assertEquals(View.VISIBLE, pad.getVisibility());
        // The pad's rows are reached by position: row 1, key 1. The assertion on "5" guards that
        // layout assumption.
        ViewGroup middleRow = (ViewGroup) pad.getChildAt(1);
        TextView five = (TextView) middleRow.getChildAt(1);
        assertEquals("5", five.getText().toString());
        five.performClick();

        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        assertTrue(audio.isMicrophoneMute());
        assertTrue(audio.isSpeakerphoneOn());
        // currentCall keeps the DTMF digits sent, and the address field echoes the same key.
        assertEquals("5", SipCallManager.currentCall.getDtmfDigits());
        assertEquals("5", call.addressText.getText().toString());
        hangUp();
        // Hang-up undoes mute and speaker and returns the audio mode to normal, so the device is
        // not left in call mode.
        assertFalse(audio.isMicrophoneMute());
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void aLocalNumberIsFormattedForTheDialPlansCountry() {
        // The dial plan is GB while the SIM says us. The result shows that the dial plan decides:
        // the leading 0 is dropped and +44 is added, giving "+44 7700 900123".
        AppSettings.getInstance().setDialPlan(PhoneNumberHelper.findDialPlan("GB"));
        Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        assertEquals("+44 7700 900123", PhoneNumberHelper.formatInternationalIfPossible("07700900123"));
    }

    @Test
    public void tooLittleCreditOpensTheShortfallResult() {
        CallInfoBottomSheet sheet = openSheet();
        // The points drop after the sheet has quoted the price, so the check happens when Call is
        // clicked: 5 against a rate of 12 leaves a shortfall of 12 - 5 = 7.
        AppSettings.setPoints(5);
        sheet.btnCall.performClick();
        CallDetailNewActivity result = (CallDetailNewActivity) driver.runUntilTop(CallDetailNewActivity.class, 5000);
        assertEquals(View.VISIBLE, result.creditsNotEnoughLayout.getVisibility());
        assertEquals(main.getString(R.string.credit_amount, RATE - 5), result.tvCreditsNeed.getText().toString());
        // driver.screens lists the activities that were shown; no CallActivity means no call was
        // attempted.
        assertFalse(driver.screens.contains("CallActivity"));
    }

    @Test
    public void rateAboveTheLimitIsRefused() {
        CallInfoBottomSheet sheet = openSheet();
        // A limit of 0.001 is below RATE, so the sheet's rate counts as too high.
        PrefsHelper.getInstance().put("key_max_rate", 0.001f);
        sheet.btnCall.performClick();
        driver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.region_not_support)));
        // The refusal leaves the user on the main screen with the sheet removed, and no call
        // screen opens.
        assertTrue(driver.top() instanceof MainActivity);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void loginEndsWhenTheServerHasNoLineToLend() throws Exception {
        List<String> lent = new ArrayList<>();
        // Signs up fresh accounts busy0, busy1 and so on, each taking a line, until the server
        // refuses one with a non-zero errcode. The loop only ends on that refusal.
        for (int i = 0; ; i++) {
            get("m=signup&mode=uuid&uuid=busy" + i);
            JSONObject reply = get("m=getsipphone&uuid=busy" + i + "&phone=%2B447700900124");
            if (reply.getIntValue("errcode") != 0) {
                break;
            }
            lent.add(reply.getString("phone"));
        }
        // With no line left, the app's SIP login has nothing to register, so it must report
        // failure.
        openSheet().btnCall.performClick();
        String failed = main.getString(R.string.sip_server_login_failed);
        driver.runUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // The latest dialog is no longer showing, so no waiting dialog is left on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SipCallManager.getInstance().isRegistering());
        // The sheet stays open, so the user can try again.
        assertNotNull(sheet());
        // Returns the taken lines to the shared server, so the later tests in this class can still
        // borrow one.
        for (String line : lent) {
            get("m=delsipphone&phone=" + line);
        }
    }
}
