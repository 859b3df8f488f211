/*
 * Runs the settings screen: it mirrors stored preferences and AppSettings values into switches,
 * writes them back when the user taps, and turns the caller-ID display on or off through
 * ServerApi.setPhone. If no verified phone number exists yet, toggleCallerId starts an Account Kit
 * phone login; onActivityResult then hands off to verifyPhoneNumber, which stores the number,
 * registers it with the server and ends in finishAfterVerify. The fields accountKitVerified and
 * action carry state across that chain, and ServerApi.updateState(true) at the start is paired
 * with updateState(false) on every exit path. Three quick taps on a view wired to
 * checkIfShowDebugInfo open a debug dialog that can also change some ad and call settings.
 */
package free.call.international.phone.wifi.calling.main.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import lib.log.core.Logger2;

import com.alibaba.fastjson.JSON;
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
import com.free.base.helper.util.TimeUtils;
import com.free.base.helper.util.ToastUtil;
import com.free.base.settings.AboutUsActivity;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.app.ServerApi;
import free.call.international.phone.wifi.calling.main.call.PhoneNumberHelper;
import free.call.international.phone.wifi.calling.main.listener.ConfirmListener;
import free.call.international.phone.wifi.calling.service.BackgroundService;

import org.pjsip.pjsua2.app.R;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound once in initViews; every method below assumes initViews has run before it is called.
     */
    private SwitchCompat callerIdSwitch, showCallerIdSwitch;
    private SwitchCompat dialpadToneSwitch, proximitySensorSwitch, notificationSwitch, spinWheelSwitch;
    private TextView displayPhoneLabel;
    private TextView phoneNumberText;
    /**
     * Becomes true only in onActivityResult, and only after a login result with no error that was
     * not cancelled. Nothing shown here sets it back to false, so one success keeps
     * verifyPhoneNumber's account lookup enabled for the rest of this activity's life.
     */
    private boolean accountKitVerified;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult; both sides
     * read this same static value.
     */
    public static int accountKitRequestCode = 99;
    /**
     * Intent action captured in initViews. When it equals the OPEN_SETTING_VERIFY_ACTION action,
     * the screen was opened just to verify, and finishAfterVerify closes it afterwards.
     */
    private String action;

    public SettingsActivity() {
        super(R.layout.activity_settings);
    }

    /**
     * Called from onResume and after every server reply, so the switches track stored values. The
     * dialpad tone, proximity sensor, show caller ID and spin wheel switches are only ever checked
     * here, never cleared; an unchecked state comes from the user's own taps.
     */
    private void refreshSettings() {
        if (PrefsHelper.getInstance().getBoolean("key_dialpad_tone", true)) {
            dialpadToneSwitch.setChecked(true);
        }

        if (PrefsHelper.getInstance().getBoolean("key_proximity_sensor")) {
            proximitySensorSwitch.setChecked(true);
        }

        if (PrefsHelper.getInstance().getBoolean("key_show_caller_id", false)) {
            showCallerIdSwitch.setChecked(true);
        }

        String phoneNumber = AppSettings.getVerifiedPhoneNumber139();
        phoneNumberText.setText(PhoneNumberHelper.formatInternational(phoneNumber));
        // The caller-ID switch can be on only when a verified number exists; with no number it is
        // forced off, whatever the stored key_enable_show_caller_id value is.
        if (!TextUtils.isEmpty(phoneNumber)) {
            displayPhoneLabel.setText(R.string.settings_display_phone_number);
            phoneNumberText.setVisibility(View.VISIBLE);
            boolean enableCallerId = PrefsHelper.getInstance().getBoolean("key_enable_show_caller_id");
            callerIdSwitch.setChecked(enableCallerId);
        } else {
            callerIdSwitch.setChecked(false);
        }

        boolean notifyFlag = AppSettings.isCheckInNotificationOn();
        notificationSwitch.setChecked(notifyFlag);

        if (PrefsHelper.getInstance().getBoolean("key_spin_wheel_notification", true)) {
            spinWheelSwitch.setChecked(true);
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Tells the server which number to show for this SIP account: the verified number to enable,
     * an empty string to disable. Example: the user turns the switch off, setPhone(sip, "")
     * succeeds, false is stored, and refreshSettings leaves the switch off.
     */
    private void enableCallerId(final boolean enable) {
        String sipNumber = AppSettings.getSipNumber();
        // Both numbers are required; if either is missing it shows a toast and returns before any
        // server call or progress HUD.
        if (TextUtils.isEmpty(sipNumber)) {
            ToastUtil.showShort("sip number is null, please restart app.");
            return;
        }

        String verifiedPhoneNumber = AppSettings.getVerifiedPhoneNumber139();
        if (TextUtils.isEmpty(verifiedPhoneNumber)) {
            ToastUtil.showShort("verified phone number is null, please verify your phone number.");
            return;
        }

        showProgressHud(false);
        ServerApi.getInstance().setPhone(sipNumber, !enable ? "" : verifiedPhoneNumber, new ConfirmListener() {
            @Override
            public void onFailed() {
                // On failure the preference is left unchanged, so refreshSettings moves the switch
                // back to its last stored state.
                dismissProgressHud();
                ToastUtil.showShort("switch startActivity caller id failed.");
                refreshSettings();
            }

            @Override
            public void onSuccess() {
                dismissProgressHud();
                PrefsHelper.getInstance().putBoolean("key_enable_show_caller_id", enable);
                refreshSettings();
            }
        });
    }

    /**
     * Closing step of every verification path. It always sends updateState(false), but it finishes
     * the activity only in verify mode. Result 9000 is set only on success; otherwise the
     * activity's default result is returned.
     */
    private void finishAfterVerify(boolean success) {
        ServerApi.getInstance().updateState(false);
        if (TextUtils.equals(action, IntentActions.getAction(".OPEN_SETTING_VERIFY_ACTION"))) {
            if (success) {
                setResult(9000);
            }
            finish();
        }
    }

    /**
     * Runs after the Account Kit screen returns. Without a successful login it skips straight to
     * finishAfterVerify(false). With one, it fetches the current account, saves its number and
     * then registers that number with the server for the SIP account.
     */
    private void verifyPhoneNumber() {
        if (accountKitVerified) {
            showProgressHud(false);
            AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                @Override
                public void onSuccess(final Account account) {
                    Logger2.info("accountId = " + account.getId());
                    final PhoneNumber phoneNumber = account.getPhoneNumber();
                    if (phoneNumber != null) {
                        Logger2.info("phoneNumber = " + phoneNumber.toString());
                        // 保存验证后的手机号
                        AppSettings.setVerifiedPhoneNumber139(phoneNumber.toString());
                        String sipNumber = AppSettings.getSipNumber();
                        if (!TextUtils.isEmpty(sipNumber)) {
                            ServerApi.getInstance().setPhone(sipNumber, phoneNumber.toString(), new ConfirmListener() {
                                @Override
                                public void onFailed() {
                                    dismissProgressHud();
                                    finishAfterVerify(false);
                                }

                                @Override
                                public void onSuccess() {
                                    // 验证后自动打开caller id的开关
                                    PrefsHelper.getInstance().putBoolean("key_enable_show_caller_id", true);

                                    refreshSettings();

                                    // In verify mode the toast and HUD dismissal are skipped
                                    // because the activity is about to finish; onDestroy dismisses
                                    // the HUD then.
                                    if (!TextUtils.equals(action, IntentActions.getAction(".OPEN_SETTING_VERIFY_ACTION"))) {
                                        ToastUtil.showShort(R.string.credit_verify_phone_success);
                                        dismissProgressHud();
                                    }
                                    finishAfterVerify(true);
                                }
                            });
                        } else {
                            dismissProgressHud();
                            ToastUtil.showShort("sip number is null, please restart app.");
                            finishAfterVerify(false);
                        }
                    } else {
                        dismissProgressHud();
                        ToastUtil.showShort("internal error, please try again later.");
                        finishAfterVerify(false);
                    }
                }

                @Override
                public void onError(AccountKitError error) {
                    Logger2.error("error = " + error.getDetailErrorCode() + " " + error.getUserFacingMessage() + " " + error.getErrorType());
                    dismissProgressHud();
                    finishAfterVerify(false);
                }
            });
        } else {
            finishAfterVerify(false);
        }
    }

    /**
     * Called from the caller-ID switch click and, in verify mode, straight from initViews. The
     * click has already flipped the switch, so isChecked gives the state the user asked for.
     */
    private void toggleCallerId() {
        // Paired with the updateState(false) calls in finishAfterVerify, the toolbar navigation
        // listener and the home menu item.
        ServerApi.getInstance().updateState(true);
        String verifiedPhoneNumber = AppSettings.getVerifiedPhoneNumber139();
        Logger2.info("verifiedPhoneNumber = " + verifiedPhoneNumber);
        if (!TextUtils.isEmpty(verifiedPhoneNumber)) { // 已验证过
            if (callerIdSwitch.isChecked()) {
                enableCallerId(true);
            } else {
                enableCallerId(false);
            }
        } else { // 未验证过
            // An unverified number cannot be shown, so the switch is unchecked at once; after a
            // successful verification, refreshSettings checks it.
            callerIdSwitch.setChecked(false);
            startAccountKitLogin();
        }
    }

    private void saveNotificationSetting() {
        AppSettings.setCheckInNotificationSwitch(notificationSwitch.isChecked());
    }

    /**
     * Builds a plain-text report from preferences and AppSettings and shows it in a dialog whose
     * controls write their changes straight to storage. The whole body sits inside one try block,
     * so any failure only prints a stack trace and no dialog appears.
     */
    private void showDebugInfo() {
        try {
            StringBuilder sb = new StringBuilder();
            long installTime = PrefsHelper.getInstance().getLong("key_load_ads_install_time");
            sb.append("BuildConfig.DEBUG = false");
            sb.append("\n");
            sb.append("firstInstallTime = " + TimeUtils.millisToString(installTime));
            sb.append("\n");
            // The unit is 24 * 3600 * 1000 = 86,400,000 ms, so the span since install is given in
            // days.
            sb.append("installedDays = " + TimeUtils.getTimeSpanByNow(installTime, 24 * 3600 * 1000));
            sb.append("\n");
            sb.append("isLoadFromNetwork = " + PrefsHelper.getInstance().getBoolean("key_load_ads_from_network"));
            sb.append("\n");
            sb.append("adParamKey = " + PrefsHelper.getInstance().getString("key_ad_param_name", ""));
            long cacheTime = PrefsHelper.getInstance().getLong("key_ads_config_encode_cache_time");
            // -1 is the stored marker for no cached ads config; it is printed as-is rather than
            // turned into a time span.
            sb.append("\ncachedHours = " + (cacheTime == -1 ? -1 : TimeUtils.getTimeSpanByNow(cacheTime, 3600 * 1000)));
            sb.append("\ncachedMins = " + (cacheTime == -1 ? -1 : TimeUtils.getTimeSpanByNow(cacheTime, 60 * 1000)));
            sb.append("\ncachedSecs = " + (cacheTime == -1 ? -1 : TimeUtils.getTimeSpanByNow(cacheTime, 1000)));
            // The SIM lookup has its own try, so if it throws only this line is lost and the rest
            // of the report still gets built.
            try {
                sb.append("\nSIM countryISO = " + PhoneNumberHelper.getSimCountry());
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append("\nDevice Locale countryCode = " + PhoneNumberHelper.getLocaleCountry());

            // JSON serialization is guarded separately for the same reason: a failure drops only
            // the two IP lines.
            try {
                sb.append("\nIpInfo = " + JSON.toJSONString(AppSettings.getIpInfo()));
                sb.append("\n");
                sb.append("\nIpApi = " + JSON.toJSONString(AppSettings.getIpApiInfo()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            sb.append("\n\n").append(TextUtils.concat("maxRate = ",
                    String.valueOf(PrefsHelper.getInstance().getFloat("key_max_rate")))).append("\n");
            sb.append(TextUtils.concat("inviteCode = ", PrefsHelper.getInstance().getString("key_invite_code"))).append("\n");
            sb.append(TextUtils.concat("maxWheel = ",
                    String.valueOf(PrefsHelper.getInstance().getInt("key_fortune_wheel_limit_number")))).append("\n");
            sb.append(TextUtils.concat("phoneNumber = ", AppSettings.getVerifiedPhoneNumber139())).append("\n");
            sb.append(TextUtils.concat("rewardPoints = ", String.valueOf(AppSettings.getRewardPoints()))).append("\n");
            sb.append(TextUtils.concat("wheelPoints = ", String.valueOf(AppSettings.getWheelPoints()))).append("\n");
            sb.append(TextUtils.concat("interval = ", String.valueOf(AppSettings.getWheelInterval()))).append(
                    TextUtils.concat("maxVideo = " + AppSettings.getMaxVideo()));
            sb.append("\n").append(TextUtils.concat("videoInterval = " + AppSettings.getVideoInterval()));
            sb.append("\n").append(TextUtils.concat("videoCount = " + AppSettings.getVideoCount()));
            sb.append("\n")
                    .append(TextUtils.concat("lastVideoTime = " + TimeUtils.millisToString(AppSettings.getLastGetCreditsByVideoTimestamp())));
            sb.append("\n");
            sb.append("\n").append(TextUtils.concat("maxAdClicks = ", String.valueOf(AppSettings.getMaxAdClicks())));
            sb.append("\n").append(TextUtils.concat("minVersion = ", String.valueOf(AppSettings.getMinVersion())));
            sb.append("\n");

            // View.inflate with a non-null root attaches the layout to the new FrameLayout and
            // returns that frame; the findViewById calls below search it, and it becomes the
            // dialog's content.
            View view = View.inflate(this, R.layout.custom_alert_dialog, new FrameLayout(this));
            TextView textView = view.findViewById(R.id.text_message);
            textView.setText(sb.toString());

            Switch onOffSwitch = view.findViewById(R.id.sw_ads_debug);
            onOffSwitch.setChecked(PrefsHelper.getInstance().getBoolean("key_enable_ads_debug_mode"));
            // One toggle writes both ad debug keys, so they always hold the same value.
            onOffSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                PrefsHelper.getInstance().putBoolean("key_enable_ads_debug_mode", isChecked);
                PrefsHelper.getInstance().putBoolean("key_ads_global_debug", isChecked);
            });

            Switch vosForceSwitch = view.findViewById(R.id.sw_vos_force);
            vosForceSwitch.setChecked(AppSettings.isForceEnableVosEncrypt());
            vosForceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> AppSettings.setForceEnableVosEncrypt(isChecked));

            EditText maxAdClicks = view.findViewById(R.id.txt_max_clicks);

            // A stored -1 means no debug override, and the field is left empty.
            int maxClicksDebug = AppSettings.getMaxAdClicksDebug();
            if (maxClicksDebug != -1) {
                maxAdClicks.setText(String.valueOf(maxClicksDebug));
            }

            maxAdClicks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String sValue = s.toString().trim();
                        if (!TextUtils.isEmpty(sValue)) {
                            AppSettings.setMaxAdClicksDebug(Integer.parseInt(sValue));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            EditText forbiddenMinutes = view.findViewById(R.id.txt_forbidden_minutes);
            // Stored in milliseconds but shown in minutes; for example, 300,000 ms shows as 5. A
            // stored -1 leaves the field empty.
            long fMinutes = AppSettings.getForbiddenTime();
            if (fMinutes != -1) {
                try {
                    fMinutes = fMinutes / 60L / 1000L;
                    forbiddenMinutes.setText(String.valueOf(fMinutes));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            forbiddenMinutes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String sValue = s.toString().trim();
                        if (!TextUtils.isEmpty(sValue)) {
                            // Converts minutes back to milliseconds, for example 5 becomes 5 * 60
                            // * 1000 = 300,000. Multiplying by 60L makes the product a long, so
                            // large minute values do not overflow int.
                            AppSettings.setForbiddenTime((long) (Integer.parseInt(sValue) * 60L * 1000));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Debug Info");
            builder.setView(view);
            // A null listener means OK just closes the dialog; every change has already been saved
            // as it was made.
            builder.setPositiveButton("OK", null);

            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ring of the last three tap timestamps, indexed by clickCount % 3. clickCount is never reset,
     * so taps are judged in fixed groups of three counted from the first tap.
     */
    private long[] clickTimes = new long[3];
    private int clickCount;

    // Three taps within three seconds open the debug dialog.
    public void checkIfShowDebugInfo(View view) {
        // Taps fill slots 0, 1 and 2 in order, so when a group completes, slot 0 holds its first
        // tap and slot 2 its third.
        clickTimes[clickCount % 3] = System.currentTimeMillis();
        clickCount++;
        long timeSpan = 0;
        // The span is computed only when slot 0 is set and slot 2 is later. Example: taps one
        // second apart give a span of about 2 units of 1000 ms, which is within 3, so the dialog
        // opens.
        if (clickTimes[0] > 0 && clickTimes[2] > clickTimes[0]) {
            timeSpan = TimeUtils.getTimeSpan(clickTimes[2], clickTimes[0], 1000);
        }
        Logger2.debug("clickCount = " + clickCount + "\ntimeSpan = " + timeSpan + "\nclickTimes = " + clickTimes[0] + " "
                + clickTimes[1] + " " + clickTimes[2]);
        // On every third tap the group is judged and then all slots are cleared, so a slow group
        // never carries over into the next one.
        if (clickCount % 3 == 0) {
            if (clickTimes[2] != 0 && timeSpan <= 3) {
                showDebugInfo();
            }
            clickTimes[0] = 0;
            clickTimes[1] = 0;
            clickTimes[2] = 0;
        }
    }

    /**
     * Closes any message dialog, then starts the Account Kit phone login (token response type)
     * after a 1000 ms delay posted on the app handler. The caller-ID switch is disabled during the
     * wait so repeated taps cannot queue more logins; the runnable enables it again.
     */
    private void startAccountKitLogin() {
        dismissMessageDialog();
        callerIdSwitch.setEnabled(false);
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SettingsActivity.this, AccountKitActivity.class);
                AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                        new AccountKitConfiguration.AccountKitConfigurationBuilder(
                                LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
                final AccountKitConfiguration configuration = configurationBuilder.build();
                intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
                startActivityForResult(intent, accountKitRequestCode);

                callerIdSwitch.setEnabled(true);
                dismissProgressHud();
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored completely, so verifyPhoneNumber and
        // finishAfterVerify do not run for it.
        if (requestCode == accountKitRequestCode && data != null) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            // Despite its name, this message is only logged, never shown to the user.
            String toastMessage;
            if (loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
                Logger2.debug(toastMessage, new Object[0]);
            } else if (loginResult.wasCancelled()) {
                toastMessage = "Login Cancelled";
            } else {
                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                } else {
                    toastMessage = String.format("Success:%s...", loginResult.getAuthorizationCode());
                }
                accountKitVerified = true;
            }

            Logger2.info("result = " + toastMessage);
            // Called for errors and cancellations too; verifyPhoneNumber then uses
            // accountKitVerified to decide whether to query the account or just finish with
            // failure.
            verifyPhoneNumber();
        }
    }

    // The switches have already toggled when the click arrives, so their current state is saved.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sw_account) {
            toggleCallerId();
        } else if (id == R.id.sw_notifications) {
            saveNotificationSetting();
        } else if (id == R.id.sw_dialpad_tone) {
            boolean checked = dialpadToneSwitch.isChecked();
            Analytics.logEvent("Settings_DialpadTones", "setto", checked ? "on" : "off");
            PrefsHelper.getInstance().putBoolean("key_dialpad_tone", checked);
        } else if (id == R.id.sw_proximity_sensor) {
            boolean checked = proximitySensorSwitch.isChecked();
            Analytics.logEvent("Settings_ProximitySensor", "setto", checked ? "on" : "off");
            PrefsHelper.getInstance().putBoolean("key_proximity_sensor", checked);
        } else if (id == R.id.action_enable_show_caller_id) {
            PrefsHelper.getInstance().putBoolean("key_show_caller_id", showCallerIdSwitch.isChecked());
        } else if (id == R.id.sw_wheel) {
            // Turning the spin wheel notification off stops BackgroundService at once; turning it
            // on only saves the preference.
            boolean checked = spinWheelSwitch.isChecked();

            if (!checked) {
                BackgroundService.stop(this);
            }

            PrefsHelper.getInstance().putBoolean("key_spin_wheel_notification", checked);
        } else if (id == R.id.layout_about_us) {
            Analytics.logEvent("Settings_AboutUs");
            AboutUsActivity.launch(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers the verify-mode success path, where the progress HUD is left showing while
        // the activity finishes.
        dismissProgressHud();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item mirrors the toolbar navigation listener: it sends updateState(false)
            // before closing.
            ServerApi.getInstance().updateState(false);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from the Account Kit and About screens, so the switches pick up any
        // values stored in the meantime.
        refreshSettings();
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ServerApi.getInstance().updateState(false);
                finish();
            }
        });

        displayPhoneLabel = findViewById(R.id.text_display_phone_label);
        phoneNumberText = findViewById(R.id.text_phone_number);
        callerIdSwitch = findViewById(R.id.sw_account);
        dialpadToneSwitch = findViewById(R.id.sw_dialpad_tone);
        proximitySensorSwitch = findViewById(R.id.sw_proximity_sensor);
        showCallerIdSwitch = findViewById(R.id.action_enable_show_caller_id);
        notificationSwitch = findViewById(R.id.sw_notifications);
        spinWheelSwitch = findViewById(R.id.sw_wheel);

        // Each switch uses a click listener, not a checked-change listener, so the programmatic
        // setChecked calls in refreshSettings do not reach onClick and write back.
        callerIdSwitch.setOnClickListener(this);
        dialpadToneSwitch.setOnClickListener(this);
        proximitySensorSwitch.setOnClickListener(this);
        showCallerIdSwitch.setOnClickListener(this);
        notificationSwitch.setOnClickListener(this);
        spinWheelSwitch.setOnClickListener(this);

        findViewById(R.id.layout_about_us).setOnClickListener(this);

        action = getIntent().getAction();
        // In verify mode the caller-ID flow starts at once, without the user tapping the switch.
        if (TextUtils.equals(action, IntentActions.getAction(".OPEN_SETTING_VERIFY_ACTION"))) {
            toggleCallerId();
        }

        View vPrivacy = findViewById(R.id.tv_privacy_policy);
        vPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });
    }
}
