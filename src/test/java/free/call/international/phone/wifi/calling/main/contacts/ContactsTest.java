package free.call.international.phone.wifi.calling.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.base.bean.CallLogInfo;

import free.call.international.phone.wifi.calling.BackendRule;
import free.call.international.phone.wifi.calling.TabHost;
import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.main.call.CallInfoBottomSheet;
import free.call.international.phone.wifi.calling.main.search.SearchActivity;
import free.call.international.phone.wifi.calling.model.CallRecord;
import free.call.international.phone.wifi.calling.model.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Contacts tab, the contact detail screen and search, over a contacts provider filled through
 * ContentResolver inserts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The device's contacts provider: one table of data rows, as the app reads them. */
    public static class FakeContactsProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                    + " starred INTEGER DEFAULT 0, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if ("phone_lookup".equals(uri.getPathSegments().get(0))) {
                return db.rawQuery("SELECT display_name, contact_id AS _id FROM data WHERE mimetype=? AND data1=?",
                        new String[]{Phone.CONTENT_ITEM_TYPE, uri.getLastPathSegment()});
            }
            return db.query("data", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("data", null, values));
        }

        /** Contacts are updated by their _id, the data rows' contact_id. */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("data", values, selection.replace("_id", "contact_id"), args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("data", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Ann (two numbers), Bob (starred), 李雷, Zed, and 911 whose name is a number. */
    @Before
    public void contacts() {
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        addContact(1, "Ann", 0, "+14155550100", "+442071838750");
        addContact(2, "Bob", 1, "+14155550199");
        addContact(3, "李雷", 0, "+8613800138000");
        addContact(4, "Zed", 0, "+33142685300");
        addContact(5, "911", 0, "911");
        App.getBoxStore().boxFor(CallRecord.class).removeAll();
    }

    private static void addContact(long id, String name, int starred, String... numbers) {
        insert(id, name, starred, StructuredName.CONTENT_ITEM_TYPE, name);
        for (String number : numbers) {
            insert(id, name, starred, Phone.CONTENT_ITEM_TYPE, number);
        }
    }

    private static void insert(long id, String name, int starred, String mimeType, String data1) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.CONTACT_ID, id);
        values.put(ContactsContract.Data.DISPLAY_NAME, name);
        values.put(ContactsContract.Data.STARRED, starred);
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        values.put(ContactsContract.Data.DATA1, data1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** The adapter's rows without its header and footer views. */
    private static <T> List<T> items(RecyclerView list) {
        BaseQuickAdapter<T, ?> adapter = (BaseQuickAdapter<T, ?>) list.getAdapter();
        List<T> items = new ArrayList<>();
        int count = adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount();
        for (int i = 0; i < count; i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private static List<String> sections(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (ContactsSection section : ContactsTest.<ContactsSection>items(list)) {
            rows.add(section.isHeader ? "[" + section.header + "]" : section.t.getFullName());
        }
        return rows;
    }

    private static int starredInProvider(long id) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.STARRED},
                ContactsContract.Data.CONTACT_ID + "=?", new String[]{String.valueOf(id)}, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static TabHost tabAnswering(boolean grant) {
        TabHost host = TabHost.open(FragmentContacts::new);
        host.findViewById(R.id.btn_request_permissions).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void grantedTabListsLetterSectionsByPinyinWithStarredFirstAndNumbersLast() {
        TabHost host = tabAnswering(true);
        RecyclerView list = host.findViewById(R.id.recycler_view);
        TabHost.waitFor(() -> sections(list).size() == 12 && list.getChildCount() > 3);
        assertEquals(List.of("[★]", "Bob", "[A]", "Ann", "[B]", "Bob", "[L]", "李雷", "[Z]", "Zed", "[#]", "911"),
                sections(list));
        assertEquals(View.VISIBLE, host.findViewById(R.id.cl_recycler_view).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.cl_permission_content).getVisibility());

        // The side bar's letter scrolls to its section; a tap on a contact opens its detail screen.
        assertEquals(6, ((ContactsSectionAdapter) list.getAdapter()).findHeaderPosition("l"));
        list.getChildAt(3).performClick();
        Intent detail = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Ann", ((PhoneContact) detail.getSerializableExtra("key_contact")).getFullName());
    }

    @Test
    public void refusedTabKeepsThePermissionPrompt() {
        TabHost host = tabAnswering(false);
        assertEquals(View.VISIBLE, host.findViewById(R.id.cl_permission_content).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.cl_recycler_view).getVisibility());
    }

    private static ContactDetailActivity detailOf(String number) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_contact", ContactSearcher.getInstance().findContact(number));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheNumbersAndATappedNumberOpensThePreCallSheet() {
        ContactDetailActivity detail = detailOf("+14155550100");
        RecyclerView numbers = detail.findViewById(R.id.rv_call_records);
        assertEquals(List.of("+14155550100", "+442071838750"), items(numbers));
        TabHost.waitFor(() -> numbers.getChildCount() == 2);

        numbers.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag(CallInfoBottomSheet.TAG));
    }

    @Test
    public void favouriteToggleIsWrittenToStarred() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        ContactDetailActivity detail = detailOf("+14155550100");
        detail.findViewById(R.id.sv_is_favourite_border).performClick();
        assertEquals(1, starredInProvider(1));
        detail.findViewById(R.id.sv_is_favourite_border).performClick();
        assertEquals(0, starredInProvider(1));
    }

    private static void search(SearchActivity activity, String keyword) {
        ViewGroup input = activity.findViewById(R.id.search_input_view);
        ((EditText) input.getChildAt(1)).setText(keyword);
    }

    @Test
    public void searchFindsContactsAndCallLogsByPartOfANumberAndOfAName() {
        for (String[] call : new String[][]{{"Zed", "+33142685300"}, {"Ann", "+14155550100"}}) {
            CallRecord record = DataManager.createCallRecord(call[0], call[1]);
            record.setCreateTime(1000);
            DataManager.saveCallRecord(record);
        }
        ContactSearcher.getInstance().loadContacts();
        TabHost.waitFor(() -> ContactSearcher.getInstance().getContacts().size() == 5);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView contacts = activity.findViewById(R.id.contacts_list);
        RecyclerView calls = activity.findViewById(R.id.call_list);

        search(activity, "426853");
        TabHost.waitFor(() -> items(calls).size() == 1);
        assertEquals("Zed", ContactsTest.<PhoneContact>items(contacts).get(0).getFullName());
        assertEquals("+33142685300", ContactsTest.<CallLogInfo>items(calls).get(0).getLatestCallLog().getNumber());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_view).getVisibility());

        search(activity, "An");
        TabHost.waitFor(() -> "+14155550100".equals(ContactsTest.<CallLogInfo>items(calls).get(0).getLatestCallLog().getNumber()));
        assertEquals(1, items(calls).size());
        assertEquals(1, items(contacts).size());
        assertEquals("Ann", ContactsTest.<PhoneContact>items(contacts).get(0).getFullName());
    }
}
