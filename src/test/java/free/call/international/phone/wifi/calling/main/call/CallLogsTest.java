/*
 * Exercises the calls tab, the dialer and the call-log detail screen over records seeded through
 * DataManager, the same path the call flow uses. Each test opens the main screen with openCredits,
 * switches to tab 1 and waits until its list shows both seeded numbers. The static helpers read
 * row texts, press keys by their label, and click or long-press, draining the main looper after
 * each so that posted work runs before the next assertion. FailingCallLogProvider takes over the
 * call-log authority to make deletes fail, and the screen-size qualifier fixes the layout.
 */
package free.call.international.phone.wifi.calling.main.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.credits.CreditsTestBase;
import free.call.international.phone.wifi.calling.model.CallRecord;
import free.call.international.phone.wifi.calling.model.DataManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Calls tab, the dialer and the call-log detail screen, opened from the launcher, over the
 * records the call flow saves, on a phone-sized screen, where the dialer's list shows rows above
 * its keypad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class CallLogsTest extends CreditsTestBase {
    /**
     * Ann's number; the dialer test also types it without its +1.
     */
    private static final String ANN = "+14155550100";
    private static final String BOB = "+442071838750";
    private MainActivity main;

    /** Ann called at 1000 and 3000, Bob at 2000, saved as the call flow saves them. */
    @Before
    public void calls() {
        // Clears every stored record first, so the lists hold exactly the three records below.
        App.getBoxStore().boxFor(CallRecord.class).removeAll();
        save("Ann", ANN, 1000);
        save("Bob", BOB, 2000);
        // Ann's second record is the newest, so her grouped row comes first and Bob's comes
        // second.
        save("Ann", ANN, 3000);
    }

    private static void save(String name, String number, long time) {
        CallRecord record = DataManager.createCallRecord(name, number);
        record.setCreateTime(time);
        DataManager.saveCallRecord(record);
    }

    /**
     * Only reads children that are laid out, so it sees only rows on screen; rows without a view
     * of textId are skipped.
     */
    private static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static void press(ViewGroup pad, String keys) {
        for (char key : keys.toCharArray()) {
            // Idles after each key so that the filtering each key triggers runs before the next
            // key is pressed.
            findKey(pad, String.valueOf(key)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals key, or
     * null when none matches.
     */
    private static View findKey(ViewGroup group, String key) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && key.contentEquals(((TextView) child).getText())) {
                return child;
            }
            View found = child instanceof ViewGroup ? findKey((ViewGroup) child, key) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Holds a finger on a row past the long-press time and lifts it; the dialog it opens reaches the screen. */
    private static void longClick(View view) {
        // Presses at the centre and idles for the long-press timeout plus 200 ms, so the
        // long-press callback fires before the lift. The event times are synthetic; the lift at
        // 1000 ms falls after the press.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A call-log provider whose batches fail, as when the permission is revoked. */
    public static class FailingCallLogProvider extends ContentProvider {
        @Override
        public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
            // Every batch throws, so the app's delete through applyBatch fails.
            throw new OperationApplicationException("denied");
        }

        /**
         * The remaining methods do nothing; only applyBatch matters to the test.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A returning user on the calls tab, from the launcher, once it lists the numbers; returns its list. */
    private RecyclerView openCallsTab() {
        main = openCredits(driver);
        // Index 1 is the calls tab, and settle lets the switch finish before the list is looked
        // up.
        main.selectTab(1);
        driver.settle();
        RecyclerView list = main.findViewById(R.id.dialpad_recycler_view);
        // Three records reduce to two rows because Ann's two records are grouped.
        await(driver, () -> rows(list, R.id.tv_call_log_name).size() == 2);
        return list;
    }

    @Test
    public void callsTabListsEachNumberOnceNewestFirstAndOpensThePreCallSheet() {
        RecyclerView list = openCallsTab();
        assertEquals(List.of("Ann", "Bob"), rows(list, R.id.tv_call_log_name));

        // Child 1 is Bob's row; a plain click opens the pre-call sheet.
        click(list.getChildAt(1));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(CallInfoBottomSheet.TAG));
    }

    @Test
    public void operationDialogCopiesTheNumberAndDeletesTheNumbersRecords() {
        RecyclerView list = openCallsTab();

        // Child 0 is Ann's row.
        longClick(list.getChildAt(0));
        // the long press is not followed by the row's click, which would open the call sheet
        assertNull(main.getSupportFragmentManager().findFragmentByTag(CallInfoBottomSheet.TAG));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ann", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        click(dialog.findViewById(R.id.btn_copy));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ANN, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());

        longClick(list.getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        assertEquals("delete success", ShadowToast.getTextOfLatestToast());
        List<CallRecord> left = DataManager.getCallRecordList();
        // Deleting Ann removed both of her records, not only the one shown, leaving Bob's single
        // record.
        assertEquals(1, left.size());
        assertEquals(BOB, left.get(0).getPhoneNumber());
        await(driver, () -> rows(list, R.id.tv_call_log_name).equals(List.of("Bob")));
    }

    @Test
    public void aFailedDeleteIsNotReportedAsSuccess() {
        // Registered before any screen opens, so the app's delete through CallLog.AUTHORITY
        // reaches this provider.
        Robolectric.setupContentProvider(FailingCallLogProvider.class, CallLog.AUTHORITY);
        longClick(openCallsTab().getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        assertEquals(main.getString(R.string.operation_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialerFromTheTabFiltersTheLogsAndCallsOnlyAValidNumber() {
        openCallsTab();
        // The button bound as tv_clear is the one the click cases open the dialer for.
        main.findViewById(R.id.tv_clear).performClick();
        // Waits up to 5 seconds for DialActivity to come to the top.
        DialActivity dialer = (DialActivity) driver.runUntilTop(DialActivity.class, 5000);
        RecyclerView list = dialer.findViewById(R.id.recyclerView);
        await(driver, () -> rows(list, R.id.tv_call_log_name).size() == 2);
        // A long-press in the dialer's list must not open the sheet either; its dialog is
        // dismissed so the keypad can be used.
        longClick(list.getChildAt(0));
        assertNull(dialer.getSupportFragmentManager().findFragmentByTag(CallInfoBottomSheet.TAG));
        ShadowDialog.getLatestDialog().dismiss();
        ViewGroup pad = dialer.findViewById(R.id.view_number_pad);

        // "2071" occurs only in Bob's number, so the filter leaves Bob alone.
        press(pad, "2071");
        await(driver, () -> rows(list, R.id.tv_call_log_name).equals(List.of("Bob")));

        dialer.addressText.clearText();
        // "12" is too short to be a valid number, so Call shows a dialog instead of the sheet.
        press(pad, "12");
        click(dialer.findViewById(R.id.dial_pad_call));
        assertNull(dialer.getSupportFragmentManager().findFragmentByTag(CallInfoBottomSheet.TAG));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        dialer.addressText.clearText();
        // Ann's ten digits without their +1 are accepted, and Call opens the sheet.
        press(pad, "4155550100");
        click(dialer.findViewById(R.id.dial_pad_call));
        assertNotNull(dialer.getSupportFragmentManager().findFragmentByTag(CallInfoBottomSheet.TAG));
    }

    @Test
    public void detailScreenListsTheNumbersEntriesAndDeletesThem() {
        RecyclerView list = openCallsTab();
        // The info icon on Ann's row opens her detail screen instead of the sheet.
        list.getChildAt(0).findViewById(R.id.ic_call_info).performClick();
        CallLogDetailActivity detail = (CallLogDetailActivity) driver.runUntilTop(CallLogDetailActivity.class, 5000);
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.tv_contact_name)).getText().toString());
        RecyclerView entries = detail.findViewById(R.id.call_log_detail_list);
        // Both of Ann's records are listed as separate entries.
        assertEquals(2, entries.getAdapter().getItemCount());

        ViewGroup toolbar = detail.findViewById(R.id.activity_top_toolbar);
        // The toolbar's last child is the button that opens the delete dialog.
        click(toolbar.getChildAt(toolbar.getChildCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_call_log_delete));
        assertEquals("delete success", ShadowToast.getTextOfLatestToast());
        // The detail screen finishes with RESULT_OK; settle returning main shows that it closed
        // and the main screen is on top again.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertSame(main, driver.settle());
        List<CallRecord> left = DataManager.getCallRecordList();
        assertEquals(1, left.size());
        assertEquals(BOB, left.get(0).getPhoneNumber());
        await(driver, () -> rows(list, R.id.tv_call_log_name).equals(List.of("Bob")));
    }
}
