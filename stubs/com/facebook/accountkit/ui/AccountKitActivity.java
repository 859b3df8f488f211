// Stand-in for the Facebook Account Kit login screen: the user types a phone number with its country code
// and confirms; nothing is verified remotely. It logs that number in (AccountKit.getCurrentAccount then
// gives it) and returns an AccountKitLoginResult under AccountKitLoginResult.RESULT_KEY; leaving without a
// number returns a cancelled result.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

import org.pjsip.pjsua2.app.R;

import java.util.UUID;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accountkit_login);
        setResult(RESULT_CANCELED, resultIntent(new AccountKitLoginResult(true, null, null)));
        final EditText phoneInput = findViewById(R.id.accountkit_phone);
        findViewById(R.id.accountkit_ok).setOnClickListener(v -> {
            String digits = phoneInput.getText().toString().replaceAll("[^0-9]", "");
            if (digits.isEmpty()) {
                phoneInput.setError(getString(R.string.accountkit_phone_missing));
                return;
            }
            // Each confirm makes a new random id, so the same number gets a different account id
            // on every login, unlike Account Kit.
            String accountId = UUID.randomUUID().toString();
            AccountKit.logIn(new Account(accountId, new PhoneNumber("+" + digits)));
            AccountKitConfiguration configuration =
                    (AccountKitConfiguration) getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
            boolean code = configuration != null && configuration.getResponseType() == ResponseType.CODE;
            // With no configuration the token path is taken. In code mode the authorization code
            // is a random UUID that Account Kit's server never issued.
            setResult(RESULT_OK, resultIntent(new AccountKitLoginResult(false, code ? null : accountId, code ? UUID.randomUUID().toString() : null)));
            finish();
        });
    }

    private static Intent resultIntent(AccountKitLoginResult result) {
        return new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result);
    }
}
