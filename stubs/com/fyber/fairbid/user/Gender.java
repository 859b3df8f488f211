// Stand-in for the FairBid SDK's Gender (ad SDK, not in the tree): called members only.
package com.fyber.fairbid.user;

public enum Gender {
    MALE("m"), FEMALE("f"), OTHER("o"), UNKNOWN("u");

    public final String code;

    Gender(String code) {
        this.code = code;
    }
}
