package free.call.international.phone.wifi.calling.main.contacts;

/**
 * A contact of the phone.
 */
public class PhoneContact {

    private final String fullName;

    PhoneContact(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }
}
