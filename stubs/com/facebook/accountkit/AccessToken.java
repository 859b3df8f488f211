// Stand-in for the Facebook Account Kit access token; it names the account that logged in.
package com.facebook.accountkit;

public final class AccessToken {

    /**
     * Only the account id is kept. Account Kit's token also holds the token string and the
     * application id.
     */
    private final String accountId;

    public AccessToken(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
