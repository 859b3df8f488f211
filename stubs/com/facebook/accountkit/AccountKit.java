// Stand-in for Facebook Account Kit: nothing is verified remotely. The stand-in login screen
// (ui.AccountKitActivity) logs in with the number the user typed; getCurrentAccount answers with that
// account on the main looper, or with an error when nobody logged in.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

public final class AccountKit {

    private static Account currentAccount;

    private AccountKit() {
    }

    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final Account account = getLoggedInAccount();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) {
                callback.onSuccess(account);
            } else {
                callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED, 0,
                        AccountKitError.Type.LOGIN_INVALIDATED.getMessage()));
            }
        });
    }

    /** Called by the stand-in login screen when the user confirms a number. */
    public static synchronized void logIn(Account account) {
        currentAccount = account;
    }

    private static synchronized Account getLoggedInAccount() {
        return currentAccount;
    }
}
