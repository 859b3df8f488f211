// Stand-in for the Inneractive (Fyber Marketplace) SDK's ReturnedAdType (ad SDK, not in the tree): the ad type numbers
// of the auction's ad type header.
package com.fyber.inneractive.sdk.response;

public enum ReturnedAdType {
    RETURNED_ADTYPE_HTML(1), RETURNED_ADTYPE_MRAID(2), RETURNED_ADTYPE_VAST(3), RETURNED_ADTYPE_PMN(4);

    public final int value;

    ReturnedAdType(int value) {
        this.value = value;
    }

    /** The type with this number, or null when the value names none. */
    public static ReturnedAdType fromValue(String value) {
        for (ReturnedAdType type : values()) {
            if (String.valueOf(type.value).equals(value)) {
                return type;
            }
        }
        return null;
    }
}
