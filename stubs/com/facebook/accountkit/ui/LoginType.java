// Stand-in for the Facebook Account Kit login type.
package com.facebook.accountkit.ui;

public enum LoginType {
    /**
     * Only PHONE here; Account Kit also offers EMAIL.
     */
    PHONE
}
