/*
 * Runs the app's launch screen. It shows a first-run intro or a spinner, gets phone, microphone
 * and storage permissions through SplashPermissionHelper, sets up the country and ad
 * configuration, then opens MainActivity. Control passes from initViews to
 * SplashPermissionHelper.requestPermissions and, once all permissions are granted, to
 * initEssentialComponents. That method chains a SIM or IP country lookup, the ad config fetch or
 * the start page ad load, and ends in navigateToMainAfterDelay. The phone number from a tel:
 * intent, and the launch intent's action and route page, are passed on to MainActivity when it
 * starts.
 */
package free.call.international.phone.wifi.calling.main.splash;

import android.Manifest;
import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.free.ads.AdsManager;
import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.listener.AdShowListener;
import com.free.base.BaseActivity;
import com.free.base.analytics.Analytics;
import com.free.base.callback.ResultCallback;
import com.free.base.device.NotificationHelper;
import com.free.base.device.UrlBuilder;
import com.free.base.gdpr.PrivacyActivity;
import com.free.base.guide.GuideActivity;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.PermissionUtils;
import com.free.base.helper.util.ToastUtil;
import com.free.base.settings2.AppSettings;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import free.call.international.phone.wifi.calling.app.ServerApi;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.main.listener.DismissListener;

import lib.log.core.Logger2;

import org.pjsip.pjsua2.app.R;

import permissions.dispatcher.PermissionRequest;

public class SplashActivity extends BaseActivity {

    private TextView privacyTermsText;
    private View introView;
    private View continueView;

    protected CircularProgressBar progressBar;
    /**
     * Set at the start of each network load and read in its onFinish for the duration log. In an
     * IP lookup followed by loadAdConfig, it is reset only after the lookup's duration has been
     * logged.
     */
    private long startTimeMillis;
    /**
     * Set when a Permission_Show event is logged. It is cleared when the matching Permission_Grant
     * or Permission_Deny is logged, so each shown prompt logs at most one of those outcomes.
     */
    private boolean permissionRequested;

    /**
     * Number from the launching or latest tel: intent; stays null if no such intent arrives.
     */
    private String phoneNumber;
    private View closeButton;

    /**
     * Created with the activity on the main thread, so the delayed navigation runnable runs on the
     * UI thread.
     */
    private Handler handler = new Handler();

    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(true);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // TextUtils.equals takes a missing (null) extra without throwing, so launches without the
        // extra log nothing.
        if (TextUtils.equals(intent.getStringExtra("key_extra"), "from_foreground_notification")) {
            Analytics.logEvent("Notification_Open", "type", "foreground");
        }
        Logger2.debug("SplashActivity intent extra = " + intent.getExtras());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.debug("onNewIntent");
        // onNewIntent does not replace getIntent(), so only the phone number is updated. The
        // action and route page passed on later still come from the first intent.
        parsePhoneFromIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper handles only request code 4 and turns the result into grant, deny or
        // never-ask-again handling here.
        SplashPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies on launches after the first ad config fetch, once READ_PHONE_STATE is held, and
        // each resume schedules navigation. For example, a voip_startpage limit of 3 gives a 3000
        // ms delay.
        if (!AdsManager.isFirstInit() && PermissionUtils.hasPermissions(new String[]{Manifest.permission.READ_PHONE_STATE})) {
            AdPlaceBean adPlaceBean = AdsManager.getInstance().findAdPlace("voip_startpage");
            // The ad place limit is in seconds; fall back to 5 seconds without a config
            long delay = adPlaceBean != null ? adPlaceBean.getLimit() * 1000 : 5000;
            navigateToMainAfterDelay(delay);
        }
    }

    @Override
    protected void initViews() {
        progressBar = findViewById(R.id.progressBar);
        introView = findViewById(R.id.llIntro);
        continueView = findViewById(R.id.splash_continue);
        // On the first run the intro, privacy link and close button are shown, and permissions are
        // asked for only after the OK button. Later runs skip the intro and ask right away.
        if (!AppSettings.hasGetStarted()) {
            privacyTermsText = findViewById(R.id.text_privacy_terms);
            // The app name is formatted into the HTML string resource, and the result is parsed
            // into a styled Spanned.
            Spanned privacyTerms = Html.fromHtml(getString(R.string.splash_btn_privacy_terms,
                    AppUtils.getAppName()));
            privacyTermsText.setText(privacyTerms);
            privacyTermsText.setOnClickListener(view -> openPrivacyPolicy());
            closeButton = findViewById(R.id.btnClose);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(view -> finish());

            findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar.setVisibility(View.VISIBLE);
                    introView.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    // Only a missing READ_PHONE_STATE decides whether the Show event is logged;
                    // the other two permissions the helper asks for play no part in this.
                    if (!PermissionUtils.hasPermissions(new String[]{permission.READ_PHONE_STATE})) {
                        permissionRequested = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("source", getClass().getSimpleName());
                        bundle.putString("Permission_Name", permission.READ_PHONE_STATE);
                        Analytics.logEvent("Permission_Show", bundle);
                    }
                    // Called even when everything is granted, because the helper then calls
                    // initEssentialComponents straight away.
                    SplashPermissionHelper.requestPermissions(SplashActivity.this);
                }
            });
        } else {
            introView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            continueView.setVisibility(View.VISIBLE);
            if (!PermissionUtils.hasPermissions(new String[]{permission.READ_PHONE_STATE})) {
                permissionRequested = true;
                Bundle bundle = new Bundle();
                bundle.putString("source", SplashActivity.class.getSimpleName());
                bundle.putString("Permission_Name", permission.READ_PHONE_STATE);
                Analytics.logEvent("Permission_Show", bundle);
            }
            SplashPermissionHelper.requestPermissions(SplashActivity.this);
        }
    }

    /**
     * Reached only once all three permissions are granted. On the first ad init, the country comes
     * from the SIM, or from an IP lookup when the SIM gives "UN", and the ad config fetch then
     * navigates. On later runs a lookup happens only if the stored country is unknown; otherwise
     * the start page ad path navigates.
     */
    void initEssentialComponents() {
        Logger2.debug("initEssential");
        // Marked here so the next launch takes the no-intro branch of initViews.
        AppSettings.markGetStarted();
        Logger2.debug("ifSuspend = " + ServerApi.shouldShowSetPhoneAlertStatic());
        if (permissionRequested) {
            Bundle bundle = new Bundle();
            bundle.putString("source", SplashActivity.class.getSimpleName());
            bundle.putString("Permission_Name", permission.READ_PHONE_STATE);
            Analytics.logEvent("Permission_Grant", bundle);
            permissionRequested = false;
        }
        if (AdsManager.isFirstInit()) {
            String simCountryIso = UrlBuilder.getSimCountryIso();
            // "UN" from the SIM is treated as no country, so the IP lookup is used instead.
            if (TextUtils.equals(simCountryIso, "UN")) {
                loadCountryFromIpInfo();
            } else {
                Logger2.debug("simCountryIso = " + simCountryIso);
                AppSettings.setPublicParamCountryCode(simCountryIso);
                loadAdConfig();
            }
            // The observer is added only on the first-init path; a confirm refreshes the
            // notification setting.
            ServerApi.getInstance().addObserver(new DismissListener() {
                @Override
                public void onConfirm() {
                    ServerApi.getInstance().refreshNotificationSetting();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            if (AppSettings.isCountryUnknown()) {
                String simCountryIso = UrlBuilder.getSimCountryIso();
                if (TextUtils.equals(simCountryIso, "UN")) {
                    // When the last IP info URL matches the current one, the IP API service is
                    // queried instead. Either lookup then continues into loadAdConfig rather than
                    // loadStartPageAd.
                    if (TextUtils.equals(AppSettings.getLastIpInfoUrl(), AppSettings.getIpInfoUrl())) {
                        loadCountryFromIpApi();
                    } else {
                        loadCountryFromIpInfo();
                    }
                } else {
                    Logger2.debug("simCountryIso = " + simCountryIso);
                    AppSettings.setPublicParamCountryCode(simCountryIso);
                    loadStartPageAd();
                }
            } else {
                loadStartPageAd();
            }
        }
        // These steps run on every path through the method. Parsing the launch intent here sets
        // phoneNumber before any delayed navigation reads it.
        AdsManager.getInstance().preloadAllAds();
        NotificationHelper.cancelNotification(this);
        parsePhoneFromIntent(getIntent());
    }

    private void loadCountryFromIpApi() {
        startTimeMillis = System.currentTimeMillis();
        // The ad config load starts from onFinish, not onSuccess. onError leaves the stored
        // country code unchanged.
        ServerApi.getInstance().fetchIpApiInfo(new ResultCallback() {
            @Override
            public void onSuccess(String countryCode) {
                Logger2.debug("ipAPI countryCode = " + countryCode);
                AppSettings.setPublicParamCountryCode(countryCode);
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFinish() {
                Logger2.debug("ip api load duration = " + (System.currentTimeMillis() -
                        startTimeMillis) + "ms");
                loadAdConfig();
            }
        });
    }

    /**
     * Keeps the decoded number of a "tel:" URI, e.g. "tel:+15551234" gives "+15551234" and
     * "tel:030%201234567" gives "030 1234567". URIs with any other scheme leave phoneNumber unchanged.
     */
    private void parsePhoneFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data != null && "tel".equals(data.getScheme())) {
            phoneNumber = data.getSchemeSpecificPart();
            Logger2.debug("phone = " + phoneNumber);
        }
    }

    private void loadCountryFromIpInfo() {
        startTimeMillis = System.currentTimeMillis();
        ServerApi.getInstance().fetchIpInfo(new ResultCallback() {
            @Override
            public void onSuccess(String countryCode) {
                Logger2.debug("ipInfo countryCode = " + countryCode);
                AppSettings.setPublicParamCountryCode(countryCode);
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onFinish() {
                Logger2.debug("ip info load duration = " + (System.currentTimeMillis() -
                        startTimeMillis) + "ms");
                loadAdConfig();
            }
        });
    }

    /**
     * Clearing first-init when the fetch finishes moves later launches onto the onResume shortcut
     * and the else branch of initEssentialComponents. Navigation follows 600 ms later.
     */
    private void loadAdConfig() {
        startTimeMillis = System.currentTimeMillis();
        AdsManager.fetchConfigFromServer(new AdShowListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onFinish() {
                Logger2.debug("ad config first load duration = " + (System.currentTimeMillis() -
                        startTimeMillis) + "ms");
                AdsManager.setFirstInit(false);
                navigateToMainAfterDelay(600);
            }
        });
    }

    /**
     * If the start page ad is already cached, navigation follows after 1200 ms. Otherwise the ad
     * is loaded and navigation follows 600 ms after success, but only if the screen is still
     * resumed. A load error schedules nothing from here.
     */
    private void loadStartPageAd() {
        AdsManager.getInstance().requestConfigUpdate();
        if (!AdsManager.getInstance().isAdReady("voip_startpage")) {
            AdsManager.getInstance().loadAd("voip_startpage", new AdLoadListener() {
                @Override
                public void onLoadError(int errorCode) {
                    Logger2.debug("startLoadStartPageAd onLoadError errorCode = " + errorCode);
                }

                @Override
                public void onLoadStart() {
                    Logger2.debug("startLoadStartPageAd onLoadStart");
                }

                @Override
                public void onLoadSuccess(AdObject adObject) {
                    Logger2.debug("startLoadStartPageAd onLoadSuccess isResumed = " + resumed);
                    if (resumed) {
                        navigateToMainAfterDelay(600);
                    }
                }
            });
        } else {
            navigateToMainAfterDelay(1200);
        }
    }

    /**
     * When isWithinFreeQuota returns true, no navigation is scheduled and showForceUpgradeDialog is
     * shown instead.
     */
    protected void navigateToMainAfterDelay(long delay) {
        // The flag is read when navigation is scheduled, not when the delay runs out.
        boolean suspended = ServerApi.isWithinFreeQuota();
        if (suspended) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            showForceUpgradeDialog();
        } else {
            handler.postDelayed(() -> {
                // If the screen has left the foreground by the time the delay ends, nothing
                // happens. A later onResume may schedule navigation again.
                if (!resumed) {
                    return;
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                // Forwards the action, phone number and route page, each only if it is non-empty.
                if (getIntent() != null) {
                    if (!TextUtils.isEmpty(getIntent().getAction())) {
                        intent.setAction(getIntent().getAction());
                    }
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        intent.putExtra("deliver_phone_number", phoneNumber);
                    }
                    String routePage = getIntent().getStringExtra("key_route_page");
                    if (!TextUtils.isEmpty(routePage)) {
                        intent.putExtra("key_route_page", routePage);
                    }
                }
                // MainActivity starts first so that it sits under the privacy screen or ad shown
                // next.
                startActivity(intent);
                // A first open shows the privacy screen instead of an ad. Otherwise a preloaded
                // AdMob ad is shown from cache, and any other ad type uses the delayed show.
                if (GuideActivity.isFirstOpen()) {
                    PrivacyActivity.start(SplashActivity.this);
                } else {
                    AdObject adObject = AdsManager.getInstance().getPreloadedAd("voip_startpage");
                    if (adObject != null) {
                        if (adObject.isAdmob()) {
                            AdsManager.getInstance().showCachedAdNoFragment("voip_startpage");
                        } else {
                            AdsManager.getInstance().showAdDelayed("voip_startpage");
                        }
                    }
                }
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish();
            }, delay);
        }
    }

    void showRationaleDialog(PermissionRequest request) {
        Spanned message = Html.fromHtml(
                getString(R.string.request_phone_microphone_and_storage_permission_html_tips,
                AppUtils.getAppName()));
        // The dialog can't be dismissed without a choice. Allow re-runs the system request through
        // request.proceed(); Deny calls onPermissionDenied through request.cancel(), and the
        // splash closes.
        new AlertDialog.Builder(this).setMessage(message.toString()).setCancelable(false).setPositiveButton(R.string.button_allow,
                (dialog, button) -> request.proceed()).setNegativeButton(R.string.button_deny, (dialog, button) -> {
            request.cancel();
            finish();
        }).show();
    }

    /**
     * Either button closes the splash; OK first opens the app's settings page so the permissions
     * can be granted there.
     */
    void showNeverAskAgainDialog() {
        if (AppUtils.isDebug()) {
            ToastUtil.showText("Phone and Storage onNeverAskAgain");
        }
        Spanned message = Html.fromHtml(getString(R.string.phone_microphone_and_storage_permission_never_ask_again));
        new AlertDialog.Builder(this).setMessage(message.toString()).setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, button) -> {
                    PermissionUtils.openAppSettings();
                    finish();
                }).setNegativeButton(R.string.cancel, (dialog, button) -> finish()).show();
    }

    /**
     * Shows a toast, logs Permission_Deny once if a Show event was logged, and closes the splash.
     */
    void onPermissionDenied() {
        ToastUtil.showFormatted(R.string.phone_and_storage_permission_deny, AppUtils.getAppName());
        if (permissionRequested) {
            Bundle bundle = new Bundle();
            bundle.putString("source", SplashActivity.class.getSimpleName());
            bundle.putString("Permission_Name", permission.READ_PHONE_STATE);
            Analytics.logEvent("Permission_Deny", bundle);
            permissionRequested = false;
        }
        finish();
    }
}
