// Stand-in data for the app's backend (see BackendServer): the table of country prefixes that prices,
// rates and invite rewards are read from.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One line of the price table: a country calling code plus the leading digits of the national
 * number ("" for any), and what a minute to such a number costs.
 */
final class Destination {
    // calling code, leading national digits, ISO, country, line type, points per minute, time zone,
    // points an inviter earns for an invitee from this country
    private static final String[][] TABLE = {
            {"1", "", "US", "United States", "Fixed line or mobile", "3", "America/New_York", "200"},
            {"44", "", "GB", "United Kingdom", "Fixed line", "4", "Europe/London", "200"},
            {"44", "7", "GB", "United Kingdom", "Mobile", "12", "Europe/London", "200"},
            {"33", "", "FR", "France", "Fixed line", "4", "Europe/Paris", "150"},
            {"33", "6", "FR", "France", "Mobile", "14", "Europe/Paris", "150"},
            {"33", "7", "FR", "France", "Mobile", "14", "Europe/Paris", "150"},
            {"49", "", "DE", "Germany", "Fixed line", "4", "Europe/Berlin", "150"},
            {"49", "15", "DE", "Germany", "Mobile", "15", "Europe/Berlin", "150"},
            {"49", "16", "DE", "Germany", "Mobile", "15", "Europe/Berlin", "150"},
            {"49", "17", "DE", "Germany", "Mobile", "15", "Europe/Berlin", "150"},
            {"7", "", "RU", "Russia", "Fixed line or mobile", "9", "Europe/Moscow", "100"},
            {"20", "", "EG", "Egypt", "Fixed line or mobile", "25", "Africa/Cairo", "50"},
            {"52", "", "MX", "Mexico", "Fixed line or mobile", "8", "America/Mexico_City", "100"},
            {"55", "", "BR", "Brazil", "Fixed line", "10", "America/Sao_Paulo", "100"},
            {"55", "119", "BR", "Brazil", "Mobile", "18", "America/Sao_Paulo", "100"},
            {"61", "", "AU", "Australia", "Fixed line or mobile", "6", "Australia/Sydney", "150"},
            {"63", "", "PH", "Philippines", "Fixed line or mobile", "20", "Asia/Manila", "50"},
            {"81", "", "JP", "Japan", "Fixed line or mobile", "7", "Asia/Tokyo", "150"},
            {"86", "", "CN", "China", "Fixed line or mobile", "5", "Asia/Shanghai", "50"},
            {"91", "", "IN", "India", "Fixed line or mobile", "6", "Asia/Kolkata", "50"},
            {"234", "", "NG", "Nigeria", "Fixed line or mobile", "30", "Africa/Lagos", "50"},
            {"880", "", "BD", "Bangladesh", "Fixed line or mobile", "22", "Asia/Dhaka", "50"},
    };

    final String callingCode, lead, iso, country, type, timeZone;
    final int points, invitePoints;

    private Destination(String[] row) {
        callingCode = row[0];
        lead = row[1];
        iso = row[2];
        country = row[3];
        type = row[4];
        points = Integer.parseInt(row[5]);
        timeZone = row[6];
        invitePoints = Integer.parseInt(row[7]);
    }

    static final List<Destination> ALL = new ArrayList<>();

    static {
        for (String[] row : TABLE) {
            ALL.add(new Destination(row));
        }
    }

    /** The line with the longest prefix that the digits (calling code first) start with, or null. */
    static Destination match(String digits) {
        Destination best = null;
        for (Destination d : ALL) {
            String prefix = d.callingCode + d.lead;
            if (digits.startsWith(prefix) && (best == null || prefix.length() > (best.callingCode + best.lead).length())) {
                best = d;
            }
        }
        return best;
    }

    /** The country's general line (the first one of that ISO code), or null. */
    static Destination byIso(String iso) {
        for (Destination d : ALL) {
            if (d.iso.equalsIgnoreCase(iso)) {
                return d;
            }
        }
        return null;
    }

    /** Rows [ISO, points per minute, dialled prefix, name] of one country, or of all when iso is empty. */
    static List<List<String>> rates(String iso) {
        List<List<String>> rows = new ArrayList<>();
        for (Destination d : ALL) {
            if (iso.isEmpty() || d.iso.equalsIgnoreCase(iso)) {
                rows.add(List.of(d.iso, String.valueOf(d.points), "+" + d.callingCode + d.lead, d.country + " (" + d.type + ")"));
            }
        }
        return rows;
    }

    /** Invite reward points mapped to the countries that earn them, e.g. {"200": ["US", "GB"]}. */
    static Map<String, List<String>> invitePointsByCountry() {
        Map<String, List<String>> map = new LinkedHashMap<>();
        for (Destination d : ALL) {
            List<String> countries = map.computeIfAbsent(String.valueOf(d.invitePoints), k -> new ArrayList<>());
            if (!countries.contains(d.iso)) {
                countries.add(d.iso);
            }
        }
        return map;
    }
}
