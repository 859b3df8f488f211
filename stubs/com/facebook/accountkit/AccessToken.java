// Stand-in for the Facebook Account Kit access token; a() (obfuscated, as the app calls it) gives the token.
package com.facebook.accountkit;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
