// Stand-in for the FairBid SDK's UserInfo (ad SDK, not in the tree): what the host tells the SDK
// about its user.
package com.fyber.fairbid.user;

import java.util.Calendar;
import java.util.Date;

public final class UserInfo {
    public static volatile String userId;
    public static volatile Gender gender;
    public static volatile Date birthDate;

    public static String getUserId() {
        return userId;
    }

    public static Gender getGender() {
        return gender;
    }

    /** Whole years since the birth date, or null when it is not known. */
    public static Integer getAgeFromBirthdate() {
        if (birthDate == null) {
            return null;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(birthDate);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }
}
