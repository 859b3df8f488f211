// Stand-in for the Facebook Account Kit login configuration handed to the login screen.
package com.facebook.accountkit.ui;

import java.io.Serializable;

public final class AccountKitConfiguration implements Serializable {

    private final AccountKitActivity.ResponseType responseType;

    private AccountKitConfiguration(AccountKitActivity.ResponseType responseType) {
        this.responseType = responseType;
    }

    public AccountKitActivity.ResponseType getResponseType() {
        return responseType;
    }

    public static class AccountKitConfigurationBuilder {
        private final AccountKitActivity.ResponseType responseType;

        /** Only phone login exists here, so the login type is not kept. */
        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.responseType = responseType;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(responseType);
        }
    }
}
