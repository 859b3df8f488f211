package free.call.international.phone.wifi.calling.main.contacts;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.free.base.helper.util.Utils;

/**
 * Finds the phone's contacts (READ_CONTACTS).
 */
public class ContactSearcher {

    private static ContactSearcher instance;

    public static synchronized ContactSearcher getInstance() {
        if (instance == null) {
            instance = new ContactSearcher();
        }
        return instance;
    }

    /**
     * The contact that holds the number, or null.
     */
    public PhoneContact findContact(String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};
        try (Cursor cursor = Utils.getContext().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new PhoneContact(cursor.getString(0));
            }
        }
        return null;
    }
}
