/*
 * Exercises the contacts tab, the contact detail screen and search under Robolectric, against an
 * in-memory SQLite provider registered at the contacts authority. The @Before method registers the
 * provider and inserts five contacts as data rows through the ContentResolver. It also empties the
 * call record box, so each test sees only the call logs it saves itself. Screens are reached
 * through helpers that build on each other: openContactsTab goes through
 * CreditsTestBase.openCredits and stores the tab view in the tab field, listedContacts grants
 * READ_CONTACTS first and waits for the twelve section rows, and openAnnsDetail and openSearch
 * start from there. Static helpers read adapter rows, section labels, highlighted spans and the
 * starred column back out for the assertions.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.ads.AdsManager;
import com.free.ads.bean.AdObject;
import com.free.ads.fragment.NativeAdFragment;
import com.free.base.bean.CallLogInfo;

import free.call.international.phone.wifi.calling.AppDriver;
import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.call.CallInfoBottomSheet;
import free.call.international.phone.wifi.calling.main.credits.CreditsTestBase;
import free.call.international.phone.wifi.calling.main.search.SearchActivity;
import free.call.international.phone.wifi.calling.model.CallRecord;
import free.call.international.phone.wifi.calling.model.DataManager;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The Contacts tab, the contact detail screen and search, opened from the launcher, over a contacts
 * provider filled through ContentResolver inserts, on the default (phone-sized) screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends CreditsTestBase {

    /** The device's contacts provider: one table of data rows, as the app reads them. */
    public static class FakeContactsProvider extends ContentProvider {
        /**
         * In-memory database made in onCreate: a single data table in which each contact has one
         * name row and one row per number, all sharing its contact_id.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path opens an in-memory database, so its rows live only as long as this
            // provider instance and each test's setup fills it again.
            db = SQLiteDatabase.create(null);
            // The columns mirror the ContactsContract.Data names that insert puts. data1 is the
            // display name on a name row and the number on a phone row, and data2/data3 hold the
            // split name. starred is 0 for any row inserted without it.
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                    + " starred INTEGER DEFAULT 0, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Lookup URIs carry the number as their last segment, and only phone rows whose data1
            // equals it exactly match. A number stored with spaces, such as Zed's, is found only
            // by the same spaced text.
            if ("phone_lookup".equals(uri.getPathSegments().get(0))) {
                // Returns the contact's id under the _id column, together with its display_name.
                return db.rawQuery("SELECT display_name, contact_id AS _id FROM data WHERE mimetype=? AND data1=?",
                        new String[]{Phone.CONTENT_ITEM_TYPE, uri.getLastPathSegment()});
            }
            // Every other URI is answered from the same table with the caller's projection,
            // selection and sort, so a query sees name and phone rows alike unless its selection
            // filters by mimetype.
            return db.query("data", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned URI ends with the new row's own _id, not with the contact_id put in the
            // values.
            return ContentUris.withAppendedId(uri, db.insert("data", null, values));
        }

        /** Contacts are updated by their _id, the data rows' contact_id. */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The rewrite turns "_id=?" into "contact_id=?", so an update for contact 1 with
            // STARRED=1 changes all three of Ann Lee's rows; starredInProvider then reads any one
            // of them.
            return db.update("data", values, selection.replace("_id", "contact_id"), args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The selection goes to the table unchanged, so a delete by contact_id removes every
            // row of that contact.
            return db.delete("data", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Ann Lee (given and family name, two numbers, one stored formatted), Bob (starred), 李雷, Zed (a
     * formatted number), and 911 whose name is a number.
     */
    @Before
    public void contacts() {
        // Registering the provider at ContactsContract.AUTHORITY routes the app's contacts URIs to
        // it. This must happen before the inserts below, which go through the same resolver.
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        // Ann Lee gets one name row and two phone rows. The first argument becomes contact_id,
        // while row _ids are assigned by the table in insertion order.
        addContact(1, "Ann Lee", 0, "+14155550100", "+44 20 7183 8750");
        addContact(2, "Bob", 1, "+14155550199");
        addContact(3, "李雷", 0, "+8613800138000");
        addContact(4, "Zed", 0, "+33 1 42 68 53 00");
        // A display name made only of digits; the tab lists it in the "#" section after all the
        // letters.
        addContact(5, "911", 0, "911");
        // Call records live in the box store, not in the provider, so they are cleared here for
        // the search tests to start from none.
        App.getBoxStore().boxFor(CallRecord.class).removeAll();
    }

    /**
     * The name is split at its first space only: "Ann Lee" gives given "Ann" and family "Lee",
     * while "Bob" gives one part and a null family name. Every row repeats the id, name and
     * starred flag, so a query hitting any single row sees them.
     */
    private static void addContact(long id, String name, int starred, String... numbers) {
        String[] parts = name.split(" ", 2);
        insert(id, name, starred, StructuredName.CONTENT_ITEM_TYPE, name, parts[0], parts.length > 1 ? parts[1] : null);
        for (String number : numbers) {
            insert(id, name, starred, Phone.CONTENT_ITEM_TYPE, number, null, null);
        }
    }

    /**
     * Writes one data row through the application's ContentResolver, which the registration above
     * routes to FakeContactsProvider. All seven values are always put, null ones included.
     */
    private static void insert(long id, String name, int starred, String mimeType, String data1, String data2, String data3) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.CONTACT_ID, id);
        values.put(ContactsContract.Data.DISPLAY_NAME, name);
        values.put(ContactsContract.Data.STARRED, starred);
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        values.put(ContactsContract.Data.DATA1, data1);
        values.put(ContactsContract.Data.DATA2, data2);
        values.put(ContactsContract.Data.DATA3, data3);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** The adapter's rows without its header and footer views. */
    private static <T> List<T> items(RecyclerView list) {
        // Unchecked cast: the list must hold a BaseQuickAdapter, or this throws
        // ClassCastException.
        BaseQuickAdapter<T, ?> adapter = (BaseQuickAdapter<T, ?>) list.getAdapter();
        List<T> items = new ArrayList<>();
        // getItemCount counts header and footer views as well, and subtracting them leaves the
        // data rows. For example, a search preview of three matches plus a "see all" footer gives
        // 4 − 0 − 1 = 3. getItem indexes the data from 0, so headers do not shift i.
        int count = adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount();
        for (int i = 0; i < count; i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private static List<String> sections(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (ContactsSection section : ContactsTest.<ContactsSection>items(list)) {
            // Header rows become "[letter]" and contact rows their full name, giving the flat list
            // the tab test compares against.
            rows.add(section.isHeader ? "[" + section.header + "]" : section.t.getFullName());
        }
        return rows;
    }

    /**
     * Reads STARRED from the contact's first row. Because update writes every row of a contact,
     * any of its rows gives the same value.
     */
    private static int starredInProvider(long id) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.STARRED},
                ContactsContract.Data.CONTACT_ID + "=?", new String[]{String.valueOf(id)}, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The contacts tab's view. */
    private View tab;

    /** A returning user on the contacts tab, from the launcher. */
    private View openContactsTab() {
        // openCredits leaves the main screen on tab 2; selectTab(0) then switches it to the
        // contacts tab.
        MainActivity main = openCredits(driver);
        main.selectTab(0);
        // Lets the tab switch run, so the contacts fragment exists and has a view before it is
        // searched for.
        driver.settle();
        // The fragment is found by type among all attached fragments. If none matches, tab keeps
        // the value it had in this test instance.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentContacts) {
                tab = fragment.getView();
            }
        }
        return tab;
    }

    /** The tab once the contacts are listed (the permission given before the launch). */
    private RecyclerView listedContacts() {
        // Granted before the launch, so the tab lists contacts at once instead of showing its
        // permission panel.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        RecyclerView list = openContactsTab().findViewById(R.id.recycler_view);
        // Twelve rows are six headers (★, A, B, L, Z, #) and six contact rows, Bob appearing both
        // as starred and under B. More than three children means rows up to position 3 are laid
        // out, which openAnnsDetail taps.
        await(driver, () -> sections(list).size() == 12 && list.getChildCount() > 3);
        return list;
    }

    @Test
    public void tabAsksAgainAfterARefusalThenListsLetterSectionsByPinyinWithStarredFirstAndNumbersLast() {
        openContactsTab();
        // The first tap must ask for READ_CONTACTS, as the next line checks.
        driver.click(R.id.btn_request_permissions);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(driver.top()).getLastRequestedPermission().requestedPermissions[0]);
        // After a refusal the permission panel stays and the list stays hidden.
        driver.answerPermissions(false);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cl_permission_content).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.cl_recycler_view).getVisibility());

        // A second tap asks again, so a refusal does not disable the request button.
        driver.click(R.id.btn_request_permissions);
        driver.answerPermissions(true);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        await(driver, () -> sections(list).size() == 12 && list.getChildCount() > 3);
        // The starred section comes first, then letter sections with 李雷 under L, and the contact
        // named by digits last under "#".
        assertEquals(List.of("[★]", "Bob", "[A]", "Ann Lee", "[B]", "Bob", "[L]", "李雷", "[Z]", "Zed", "[#]", "911"),
                sections(list));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cl_recycler_view).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.cl_permission_content).getVisibility());
        // The side bar's letter scrolls to its section.
        assertEquals(6, ((ContactsSectionAdapter) list.getAdapter()).findHeaderPosition("l"));
    }

    /** Taps Ann Lee in the listed tab and waits for her detail screen. */
    private ContactDetailActivity openAnnsDetail() {
        // Child 3 is Ann Lee: 0 is "[★]", 1 Bob, 2 "[A]", 3 "Ann Lee".
        listedContacts().getChildAt(3).performClick();
        // Waits up to 5000 ms for the detail screen to be on top.
        return (ContactDetailActivity) driver.runUntilTop(ContactDetailActivity.class, 5000);
    }

    @Test
    public void detailShowsTheNameAndTheNumbersAboveTheAdAndATappedNumberOpensThePreCallSheet() {
        ContactDetailActivity detail = openAnnsDetail();
        assertEquals("Ann Lee", ((TextView) detail.findViewById(R.id.tv_contact_name)).getText().toString());
        RecyclerView numbers = detail.findViewById(R.id.rv_call_records);
        // Numbers come back as stored, the spaced one unchanged, in insertion order.
        assertEquals(List.of("+14155550100", "+44 20 7183 8750"), items(numbers));
        View ad = detail.findViewById(R.id.rl_voip_native_ads);
        // once the ad (339 dp high) shows, both rows are whole on the screen, the ad below them
        await(driver, () -> ad.getHeight() > 0 && numbers.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = numbers.getChildAt(i);
            Rect shown = new Rect();
            // A row is whole on screen only when its visible rectangle is as tall as the row
            // itself.
            assertTrue(row.getGlobalVisibleRect(shown) && row.getHeight() > 0 && shown.height() == row.getHeight());
        }
        // The ad starts at or below the list's bottom edge, so it covers no number.
        assertTrue(ad.getTop() >= numbers.getBottom());

        // Tapping the second number must open the pre-call sheet, found by its TAG after settling.
        numbers.getChildAt(1).performClick();
        driver.settle();
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag(CallInfoBottomSheet.TAG));
    }

    @Test
    public void theAdRefreshedAfterAClickReleasesTheAdItShowed() throws Exception {
        // the backend's ad config, as the app stores it: the detail's place shows a Facebook native ad
        AdsManager.getInstance().cacheLocalConfig(new String(new URL(backend.url() + "?m=param").openStream().readAllBytes()));
        // Ann's detail screen is opened only after the config is cached, so its ad place uses that
        // config.
        ContactDetailActivity detail = openAnnsDetail();
        await(driver, () -> detail.findViewById(R.id.rl_voip_native_ads).getHeight() > 0);
        NativeAdFragment fragment = (NativeAdFragment) detail.getSupportFragmentManager().findFragmentById(R.id.rl_voip_native_ads);
        // Reflection reads the private adObject field holding the ad being shown; this throws
        // NoSuchFieldException if that field is renamed.
        Field shown = NativeAdFragment.class.getDeclaredField("adObject");
        shown.setAccessible(true);
        AdObject first = (AdObject) shown.get(fragment);
        assertTrue(first.isAdAvailable());

        // A click followed by leaving the screen and coming back makes the fragment refresh its
        // ad. After that the ad it first showed must report itself unavailable.
        fragment.onAdClicked();
        driver.leaveAndReturn();

        assertFalse(first.isAdAvailable());
    }

    @Test
    public void favouriteToggleAsksForWriteContactsThenWritesStarred() {
        ContactDetailActivity detail = openAnnsDetail();
        // The first tap must ask for WRITE_CONTACTS before anything is written.
        driver.click(R.id.sv_is_favourite_border);
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // Granting lets the toggle update contact 1, setting starred to 1 on all its rows.
        driver.answerPermissions(true);
        assertEquals(1, starredInProvider(1));
        // A second tap clears the flag again without another request.
        driver.click(R.id.sv_is_favourite_border);
        assertEquals(0, starredInProvider(1));
    }

    private static void search(SearchActivity activity, String keyword) {
        // The EditText is taken to be the input view's second child. The test relies on setting
        // its text alone to start a search.
        ViewGroup input = activity.findViewById(R.id.search_input_view);
        ((EditText) input.getChildAt(1)).setText(keyword);
    }

    /** The highlighted part of the first contact row's number. */
    private static String highlighted(RecyclerView contacts) {
        // Child 0 is taken to be a header, so child 1 is the first contact row.
        TextView number = contacts.getChildAt(1).findViewById(R.id.tv_phone_number);
        Spanned text = (Spanned) number.getText();
        // Takes the first ForegroundColorSpan; with no highlight the array is empty and this
        // throws.
        Object span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // The text between the span's ends: for "+33 1 42 68 53 00" searched by "426853" that is
        // "42 68 53".
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void searchFindsContactsAndCallLogsByPartOfANumberFormattedOrNotAndOfANameAndClearsAnEmptyResult() {
        // Two call records whose numbers are digits only, saved before the search screen opens.
        for (String[] call : new String[][]{{"Zed", "+33142685300"}, {"Ann", "+14155550100"}}) {
            CallRecord record = DataManager.createCallRecord(call[0], call[1]);
            record.setCreateTime(1000);
            DataManager.saveCallRecord(record);
        }
        listedContacts();
        tab.findViewById(R.id.btn_search).performClick();
        SearchActivity activity = (SearchActivity) driver.runUntilTop(SearchActivity.class, 5000);
        RecyclerView contacts = activity.findViewById(R.id.contacts_list);
        RecyclerView calls = activity.findViewById(R.id.call_list);

        // Zed's number is stored formatted; the call log holds its digits
        search(activity, "426853");
        // Waits for exactly one call log and for a contact row after child 0.
        await(driver, () -> items(calls).size() == 1 && contacts.getChildCount() > 1);
        assertEquals("Zed", ContactsTest.<PhoneContact>items(contacts).get(0).getFullName());
        // The highlight covers the spaced digits, so a contact matches its formatted number by
        // digits alone.
        assertEquals("42 68 53", highlighted(contacts));
        assertEquals("+33142685300", ContactsTest.<CallLogInfo>items(calls).get(0).getLatestCallLog().getNumber());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_view).getVisibility());

        // a contact's number and no call: the calls list is emptied, footer and all
        search(activity, "2071");
        await(driver, () -> items(calls).isEmpty());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) calls.getAdapter()).getFooterLayoutCount());
        assertEquals("Ann Lee", ContactsTest.<PhoneContact>items(contacts).get(0).getFullName());

        // "An" matches Ann Lee by name and the "Ann" call record by its name, but neither Zed
        // entry.
        search(activity, "An");
        await(driver, () -> items(calls).size() == 1);
        assertEquals("+14155550100", ContactsTest.<CallLogInfo>items(calls).get(0).getLatestCallLog().getNumber());
        assertEquals(1, items(contacts).size());
        assertEquals("Ann Lee", ContactsTest.<PhoneContact>items(contacts).get(0).getFullName());

        // Nothing matches, so both lists empty and the placeholder replaces the result view.
        search(activity, "zzz");
        await(driver, () -> items(calls).isEmpty());
        assertTrue(items(contacts).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_placeholder_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_view).getVisibility());
    }

    /** The search screen opened from the listed contacts tab. */
    private SearchActivity openSearch() {
        listedContacts();
        tab.findViewById(R.id.btn_search).performClick();
        return (SearchActivity) driver.runUntilTop(SearchActivity.class, 5000);
    }

    @Test
    public void aContactRowMatchedByNameShowsItsOwnNumberInARowThatShowedAnother() {
        SearchActivity activity = openSearch();
        RecyclerView contacts = activity.findViewById(R.id.contacts_list);
        // The first search binds Zed to row 1, so the next search reuses a row that showed another
        // contact's number.
        search(activity, "426853");
        await(driver, () -> contacts.getChildCount() > 1);
        search(activity, "lee");
        // Waits until row 1 shows Ann Lee, then checks that its number is her own first number.
        await(driver, () -> "Ann Lee".equals(((TextView) contacts.getChildAt(1).findViewById(R.id.tv_contact_name)).getText().toString()));
        TextView number = contacts.getChildAt(1).findViewById(R.id.tv_phone_number);
        assertEquals("+14155550100", number.getText().toString());
    }

    /** Scrolls the list to its "see all" footer, taps it and hands on the screen that opens. */
    private SearchActivity seeAll(RecyclerView list) {
        // Remembers the screen on top, so the wait below can tell when the footer has opened a new
        // one.
        Object shown = driver.top();
        // The last adapter position is the footer, since getItemCount includes it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(driver, () -> list.findViewById(R.id.tv_footer_name) != null);
        list.findViewById(R.id.tv_footer_name).performClick();
        // The screen that opens is cast to SearchActivity, so the footer must open another search
        // screen.
        await(driver, () -> driver.top() != shown);
        return (SearchActivity) driver.top();
    }

    @Test
    public void theSeeAllFootersListEveryMatchNotOnlyTheThreeShown() {
        // Numbers "+442071830000" to "+442071830003", each containing "1".
        for (int i = 0; i < 4; i++) {
            DataManager.saveCallRecord(DataManager.createCallRecord("Caller " + i, "+4420718300" + i));
        }
        SearchActivity activity = openSearch();
        RecyclerView contacts = activity.findViewById(R.id.contacts_list);
        RecyclerView calls = activity.findViewById(R.id.call_list);
        // "1" occurs in all five contacts' numbers and in the four call logs, but each preview
        // list stops at three.
        search(activity, "1");
        await(driver, () -> items(calls).size() == 3 && items(contacts).size() == 3);

        SearchActivity all = seeAll(contacts);
        assertEquals(5, items(all.findViewById(R.id.contacts_list)).size());
        // Closing the first "see all" screen puts the search screen back on top for the second
        // footer tap.
        all.finish();
        driver.settle();
        all = seeAll(calls);
        assertEquals(4, items(all.findViewById(R.id.call_list)).size());
    }

    @Test
    public void aCallLogQueryThatEndsAfterTheBoxIsClearedShowsNothing() {
        DataManager.saveCallRecord(DataManager.createCallRecord("Ann", "+14155550100"));
        // One call record named "Ann", which the first search below matches.
        SearchActivity activity = openSearch();
        // the query ends at once; its result reaches the screen after the box is cleared
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With the executor inline, the "Ann" query finishes at once, while the empty keyword that
        // follows clears the result box before that result is shown.
        search(activity, "Ann");
        search(activity, "");
        driver.settle();
        // The late result must not refill the cleared list, and the placeholder must show.
        assertTrue(items(activity.findViewById(R.id.call_list)).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_placeholder_view).getVisibility());
    }
}
