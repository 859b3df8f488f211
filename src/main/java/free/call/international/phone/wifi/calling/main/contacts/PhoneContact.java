/*
 * Carries one contact's id, names, organization, starred flag and numbers. ContactSearcher builds
 * it with only name, id and starred, then adds numbers through addNumber. refresh rereads every
 * field for the id from the provider. starContact and delete write to the provider by the same id.
 * For a Parcel, the whole object is written as a Serializable and read back the same way.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

import com.free.base.helper.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the phone. It travels as a Serializable ("key_contact") and as a Parcelable (search
 * lists); refresh, delete and starContact work on the device's contacts provider.
 */
public class PhoneContact implements Serializable, Parcelable {

    /**
     * The provider's contact id; it is 0 for a contact built from a name alone.
     */
    private long androidId;
    private String fullName;
    private String firstName;
    private String lastName;
    private String organization;
    private int starred;
    /**
     * Declared as ArrayList rather than List, so the field's own type is Serializable.
     */
    private ArrayList<String> numbersOrAddresses = new ArrayList<>();

    PhoneContact(String fullName) {
        this.fullName = fullName;
        // Until refresh reads a structured name, the first name is the full name and lastName
        // stays null.
        this.firstName = fullName;
    }

    PhoneContact(long androidId, String fullName, int starred) {
        this(fullName);
        this.androidId = androidId;
        this.starred = starred;
    }

    public String getFullName() {
        return fullName;
    }

    public long getAndroidId() {
        return androidId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOrganization() {
        return organization;
    }

    /**
     * 1 for a starred (favourite) contact, else 0.
     */
    public int getStarred() {
        return starred;
    }

    public List<String> getNumbersOrAddresses() {
        // Returns the live list, not a copy, so changes by the caller reach this contact.
        return numbersOrAddresses;
    }

    void addNumber(String number) {
        // Skips null numbers and exact duplicates; "+49 30" and "+4930" are both kept.
        if (number != null && !numbersOrAddresses.contains(number)) {
            numbersOrAddresses.add(number);
        }
    }

    private static ContentResolver resolver() {
        return Utils.getContext().getContentResolver();
    }

    /**
     * Reads name, starred flag, structured name, organization and numbers again from the provider.
     */
    public void refresh() {
        String[] projection = {ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.STARRED,
                ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2, ContactsContract.Data.DATA3};
        try (Cursor cursor = resolver().query(ContactsContract.Data.CONTENT_URI, projection,
                ContactsContract.Data.CONTACT_ID + "=?", new String[]{String.valueOf(androidId)}, null)) {
            // With no rows for the id, every field keeps its old value.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            fullName = cursor.getString(0);
            starred = cursor.getInt(1);
            // Derived fields are reset before the rows are walked, so values removed from the
            // provider do not linger.
            firstName = fullName;
            lastName = null;
            organization = null;
            numbersOrAddresses.clear();
            do {
                // DATA1 holds the number in phone rows and the company in organization rows; DATA2
                // and DATA3 hold a structured name's given and family names.
                String mimeType = cursor.getString(2);
                if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    addNumber(cursor.getString(3));
                } else if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
                    organization = cursor.getString(3);
                } else if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)
                        && cursor.getString(4) != null) {
                    // With no given name, the first name stays the full name.
                    firstName = cursor.getString(4);
                    lastName = cursor.getString(5);
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * Removes the contact's raw contacts, and with them the contact (WRITE_CONTACTS).
     */
    public void delete() {
        // Removing the raw contacts also removes the contact they make up; this object keeps its
        // fields.
        resolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(androidId)});
    }

    /**
     * Writes STARRED for the contact (WRITE_CONTACTS).
     */
    public void starContact(boolean star) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.STARRED, star ? 1 : 0);
        resolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                ContactsContract.Contacts._ID + "=?", new String[]{String.valueOf(androidId)});
        // Set from the argument after the write, so the object shows the new flag without a
        // refresh.
        starred = star ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds the Java-serialized object, so every field goes across without separate
        // write calls.
        dest.writeSerializable(this);
    }

    public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {
        @Override
        public PhoneContact createFromParcel(Parcel source) {
            // Reads back what writeToParcel wrote; the cast holds for parcels made by this class.
            return (PhoneContact) source.readSerializable();
        }

        @Override
        public PhoneContact[] newArray(int size) {
            return new PhoneContact[size];
        }
    };
}
