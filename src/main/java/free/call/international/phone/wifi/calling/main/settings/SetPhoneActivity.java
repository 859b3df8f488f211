/*
 * Asks the user to verify a phone number through Account Kit's phone login, registers that number
 * with the server under the stored SIP number, and then moves on to MainActivity. Skip goes
 * straight to main and forwards the launching intent's action and "deliver_phone_number" extra.
 * Submit shows a progress HUD, waits one second, and then opens the Account Kit screen. Its result
 * arrives in onActivityResult, which sets loggedIn and hands off to checkAccountAndRegister. That
 * method fetches the account, saves the number and calls ServerApi.setPhone, and navigateToMain
 * finishes the screen, adding the credit action only when the server accepts the number.
 */
package free.call.international.phone.wifi.calling.main.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import lib.log.core.Logger2;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.free.base.BaseActivity;
import com.free.base.analytics.Analytics;
import com.free.base.device.IntentActions;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.ToastUtil;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.app.ServerApi;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.listener.ConfirmListener;

import org.pjsip.pjsua2.app.R;

public class SetPhoneActivity extends BaseActivity {

    // Request code used to start the Account Kit login screen
    public static int accountKitRequestCode = 99;

    private Unbinder unbinder;
    /**
     * Set only by onActivityResult, and only after a login with no error that was not cancelled;
     * checkAccountAndRegister reads it to choose between fetching the account and going straight
     * to main without credit.
     */
    private boolean loggedIn;

    public SetPhoneActivity() {
        super(R.layout.activity_set_phone);
    }

    /**
     * Reached through the generated binding's debounced listeners; Skip bypasses verification
     * entirely, while Submit starts the phone login.
     */
    @OnClick({R.id.tvSkip, R.id.tvSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSkip:
                continueToMain();
                break;
            case R.id.tvSubmit:
                startAccountKitLogin();
                break;
        }
    }

    private void startAccountKitLogin() {
        // The HUD stays up through the one-second delay and the login screen, and is dismissed
        // later in navigateToMain or in the error branches of checkAccountAndRegister.
        showDefaultProgressHud();
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SetPhoneActivity.this, AccountKitActivity.class);
                // Requests a phone-number login with a token response, which onActivityResult
                // reads back from the returned intent.
                AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);
                intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                        configurationBuilder.build());
                startActivityForResult(intent, accountKitRequestCode);
            }
        }, 1000L);
    }

    @Override
    protected void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String toastMessage;
        // Results with another request code or with no data are ignored and leave the screen
        // unchanged.
        if (requestCode == accountKitRequestCode && data != null) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");

            // The error is checked before cancellation, and the message built in these branches is
            // only logged, never shown as a toast.
            if (loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
                Logger2.log(toastMessage);
            } else if (loginResult.wasCancelled()) {
                toastMessage = "Login Cancelled";
            } else {
                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                } else {
                    // Without an access token, the authorization code is logged instead; for
                    // example, code abc gives "Success:abc...".
                    toastMessage = String.format("Success:%s...", loginResult.getAuthorizationCode());
                }

                loggedIn = true;
            }

            Logger2.debug("result = " + toastMessage);
            // This also runs after an error or a cancel, and with loggedIn still false it just
            // goes to main without credit.
            checkAccountAndRegister();
        }
    }

    private void checkAccountAndRegister() {
        if (loggedIn) {
            showDefaultProgressHud();
            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                @Override
                public void onSuccess(final Account account) {
                    // Get Account Kit ID
                    String accountKitId = account.getId();
                    Logger2.debug("accountId = " + accountKitId);

                    // Get phone number
                    PhoneNumber phoneNumber = account.getPhoneNumber();
                    if (phoneNumber != null) {
                        Logger2.debug("phoneNumber = " + phoneNumber.toString());
                        // The number is saved locally before the server call, so it stays stored
                        // even if setPhone later fails.
                        AppSettings.setVerifiedPhoneNumber139(phoneNumber.toString());
                        String sipNumber = AppSettings.getSipNumber();
                        // With an empty SIP number, the HUD is dismissed and the user stays on
                        // this screen.
                        if (!TextUtils.isEmpty(sipNumber)) {
                            // Only the listener's onSuccess leads to the credit action and the
                            // caller-ID flag. onFailed goes to main without them.
                            ServerApi.getInstance().setPhone(sipNumber, phoneNumber.toString(), new ConfirmListener() {
                                @Override
                                public void onFailed() {
                                    navigateToMain(false);
                                }

                                @Override
                                public void onSuccess() {
                                    PrefsHelper.getInstance().putBoolean("key_enable_show_caller_id", true);
                                    navigateToMain(true);
                                }
                            });
                        } else {
                            dismissProgressHud();
                            ToastUtil.show("sip number is null, please restart app.");
                        }
                    } else {
                        // With no phone number on the account, the user stays here and can submit
                        // again.
                        dismissProgressHud();
                        ToastUtil.show("internal error, please try again later.");
                    }
                }

                @Override
                public void onError(AccountKitError error) {
                    Logger2.error("error = " + error.getDetailErrorCode() + " " + error.getUserFacingMessage() + " " + error.getErrorType());
                    // A failed account lookup goes to main without credit, the same as a failed
                    // login.
                    navigateToMain(false);
                }
            });
        } else {
            navigateToMain(false);
        }
    }

    /**
     * The override is empty and does not call super, so Back does not close this screen; only Skip
     * or Submit leave it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if initViews never ran, and unbind may only be called once.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);

        // Records when this prompt was last shown, as epoch milliseconds.
        PrefsHelper.getInstance().putLong("key_last_alert_set_phone_number_time", System.currentTimeMillis());

        TextView tvTips1 = findViewById(R.id.tvTips1);
        // The value 1000 in the tip is the same value logged as "vol" in the Credit_Produce event
        // in navigateToMain.
        tvTips1.setText(Html.fromHtml(getString(R.string.caller_id_set_tips_1_html, 1000)));
    }

    private void continueToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent() != null) {
            intent.setAction(getIntent().getAction());
            String phoneNumber = getIntent().getStringExtra("deliver_phone_number");
            if (!TextUtils.isEmpty(phoneNumber)) {
                intent.putExtra("deliver_phone_number", phoneNumber);
            }
        }
        startActivity(intent);
        // Finishing keeps this screen out of the back stack below MainActivity.
        finish();
    }

    private void navigateToMain(boolean success) {
        dismissProgressHud();
        // Runs on every path to main, whether registration succeeded or not.
        ServerApi.getInstance().updateState(false);

        Intent intent = new Intent(this, MainActivity.class);
        if (success) {
            // Only the success path adds the credit action, returns 9000 to a caller that waits for
            // it and logs the credit events.
            setResult(9000);
            intent.setAction(IntentActions.buildAction(".ADD_VERIFY_CREDITS_ACTION"));

            Analytics.logEvent("PhoneNo_Setted");
            Bundle bundle = new Bundle();
            bundle.putString("source", "verify");
            bundle.putString("vol", String.valueOf(1000));
            Analytics.logEventWithParams("Credit_Produce", bundle);
        }
        startActivity(intent);
        finish();
    }
}
