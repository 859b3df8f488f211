// Stand-in for the Inneractive (Fyber Marketplace) SDK's UnitDisplayType (ad SDK, not in the tree): called members only.
package com.fyber.inneractive.sdk.config.enums;

public enum UnitDisplayType {
    DEFAULT("default"), BANNER("banner"), INTERSTITIAL("interstitial"), REWARDED("rewarded");

    private final String value;

    UnitDisplayType(String value) {
        this.value = value;
    }

    /** The type with this value; an unknown value gives DEFAULT. */
    public static UnitDisplayType fromValue(String value) {
        for (UnitDisplayType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return DEFAULT;
    }
}
