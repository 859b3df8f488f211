/*
 * Keeps one shared contact list that each loadContacts run replaces whole. The provider is read on
 * a background thread, and the list is swapped in and the callbacks told on the main thread.
 * search filters that list, and findContact asks the provider's phone lookup about one number.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.free.base.helper.util.Utils;

import free.call.international.phone.wifi.calling.callback.Callback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the phone's contacts (READ_CONTACTS).
 */
public class ContactSearcher {

    private static ContactSearcher instance;

    /**
     * Volatile because it is written on the main thread and may be read from others; it is empty
     * until the first load completes.
     */
    private volatile List<PhoneContact> contacts = new ArrayList<>();
    /**
     * Copy-on-write lets a callback remove itself from inside onComplete while the list is being
     * walked.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ContactSearcher getInstance() {
        if (instance == null) {
            instance = new ContactSearcher();
        }
        return instance;
    }

    public void addCallback(Callback callback) {
        // Adding the same callback twice keeps one entry, so it is told only once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * The contacts of the last load, sorted by name.
     */
    public List<PhoneContact> getContacts() {
        return contacts;
    }

    /**
     * Reads the contacts on a background thread, then tells the callbacks on the main thread.
     */
    public void loadContacts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhoneContact> loaded = readContacts();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set just before the callbacks run, so onComplete can read the new list
                        // through getContacts.
                        contacts = loaded;
                        for (Callback callback : callbacks) {
                            callback.onComplete();
                        }
                    }
                });
            }
        }, "contacts-loader").start();
    }

    /**
     * Every contact with its numbers, from the provider's data rows, sorted by display name.
     */
    static List<PhoneContact> readContacts() {
        // Keyed by contact id, so several data rows of one contact merge into one entry. Insertion
        // order keeps the query's name order.
        Map<Long, PhoneContact> found = new LinkedHashMap<>();
        String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.STARRED, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1};
        try (Cursor cursor = Utils.getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                projection, null, null, ContactsContract.Data.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                PhoneContact contact = found.get(cursor.getLong(0));
                // A row with no display name creates no contact; its number is dropped unless an
                // earlier row already created that contact.
                if (contact == null && cursor.getString(1) != null) {
                    contact = new PhoneContact(cursor.getLong(0), cursor.getString(1), cursor.getInt(2));
                    found.put(cursor.getLong(0), contact);
                }
                // Only phone rows add numbers, and addNumber skips null and repeated ones.
                if (contact != null && ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(3))) {
                    contact.addNumber(cursor.getString(4));
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return new ArrayList<>(found.values());
    }

    /**
     * The contacts whose name (ignoring case) or one of whose numbers (findInNumber) holds the keyword.
     */
    public List<PhoneContact> search(String keyword) {
        List<PhoneContact> result = new ArrayList<>();
        String lowerKeyword = keyword.toLowerCase();
        // Before the first load finishes, the provider is read on the calling thread.
        for (PhoneContact contact : contacts.isEmpty() ? readContacts() : contacts) {
            boolean matches = contact.getFullName().toLowerCase().contains(lowerKeyword);
            for (String number : contact.getNumbersOrAddresses()) {
                matches |= findInNumber(number, keyword).find();
            }
            if (matches) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * The keyword in a number as stored, its separators allowed between the keyword's characters:
     * "4930" is found in "+49 30 12345678", as the call-log search finds it in "+493012345678".
     */
    public static Matcher findInNumber(String number, String keyword) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < keyword.length(); i++) {
            // Each character is quoted, so "+", "*" or "#" match literally. Between characters,
            // any run of characters other than "+" and digits is allowed. An empty keyword gives
            // an empty pattern, which is found in every number.
            regex.append(i == 0 ? "" : "[^+\\d]*").append(Pattern.quote(keyword.substring(i, i + 1)));
        }
        return Pattern.compile(regex.toString()).matcher(number);
    }

    /**
     * The contact that holds the number, or null.
     */
    public PhoneContact findContact(String number) {
        // The number is encoded as one path segment, so characters such as "#" reach the lookup
        // intact.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};
        try (Cursor cursor = Utils.getContext().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The lookup gives only name and id; starred starts at 0, and refresh replaces it
                // with the stored flag, names and numbers.
                PhoneContact contact = new PhoneContact(cursor.getLong(1), cursor.getString(0), 0);
                contact.refresh();
                return contact;
            }
        }
        return null;
    }
}
