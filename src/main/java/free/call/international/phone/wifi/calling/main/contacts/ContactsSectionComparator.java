/*
 * Puts "*" ahead of everything and otherwise falls back to String.compareTo, which compares
 * character codes: "#" (35) sorts before "A" (65), and "B" before "a".
 */
package free.call.international.phone.wifi.calling.main.contacts;

import java.util.Comparator;

/**
 * Orders sections by their sort letters, the starred ones ("*") first. Equal letters compare equal,
 * so a stable sort keeps each header before its entries.
 */
public class ContactsSectionComparator implements Comparator<ContactsSection> {

    @Override
    public int compare(ContactsSection left, ContactsSection right) {
        String leftLetters = left.getSortLetters();
        String rightLetters = right.getSortLetters();
        if (leftLetters.equals(rightLetters)) {
            return 0;
        }
        if ("*".equals(leftLetters)) {
            return -1;
        }
        if ("*".equals(rightLetters)) {
            return 1;
        }
        return leftLetters.compareTo(rightLetters);
    }
}
