/*
 * Entry in the sectioned contact list: either a PhoneContact row or a header carrying its header
 * string, with a sortLetters value stored alongside.
 */
package free.call.international.phone.wifi.calling.main.contacts;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ContactsSection extends SectionEntity<PhoneContact> {
    /**
     * Stays null until setSortLetters is called, because neither constructor sets it.
     */
    private String sortLetters;

    public ContactsSection(PhoneContact phoneContact) {
        super(phoneContact);
    }

    public ContactsSection(boolean isHeader, String header){
        super(isHeader, header);
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
