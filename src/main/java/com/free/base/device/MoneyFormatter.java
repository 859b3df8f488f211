/*
 * Two static helpers with no shared state; neither changes its input.
 */
package com.free.base.device;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/** Display texts for amounts (grouped digits) and for other users' numbers (middle digits hidden). */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    /** 10000 gives "10,000". */
    public static String format(BigDecimal amount) {
        // Locale.US fixes comma grouping and a dot decimal whatever the device locale. At most
        // three decimals are kept, so 1234.5678 gives "1,234.568".
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }

    /** A phone or SIP number with all but its first 3 and last 4 characters hidden: "138****5678". */
    public static String maskNumber(String number) {
        // The star count is the length minus 7, so "12345678" gives "123*5678". Null, or seven
        // characters or fewer, comes back unchanged.
        if (number == null || number.length() <= 7) {
            return number;
        }
        StringBuilder sb = new StringBuilder(number.substring(0, 3));
        for (int i = 3; i < number.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(number.substring(number.length() - 4)).toString();
    }
}
