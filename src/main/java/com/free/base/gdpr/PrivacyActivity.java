/*
 * Shows the app's privacy terms with an accept button, and when the device is in the EEA or its
 * location is unknown, loads a consent form on each resume. While the form loads, the accept
 * button is hidden behind a progress bar, and either a load or an error brings it back. The
 * launching intent's action decides what accepting does: nothing more, open the main screen, open
 * the guide, or show the consent form first. Closing the form either opens the ad-free screen
 * reached through the .IabAction intent or calls onAccept again, which then skips the form because
 * consentFormOpened is set.
 */
package com.free.base.gdpr;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.log.core.Logger2;

import com.free.base.BaseActivity;
import com.free.base.R;
import com.free.base.analytics.Analytics;
import com.free.base.device.IntentActions;
import com.free.base.guide.GuideActivity;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.ToastUtil;
import com.free.base.settings2.AppSettings;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class PrivacyActivity extends BaseActivity implements View.OnClickListener {

    private ConsentForm consentForm;
    /**
     * Both flags are reset on each resume in the EEA-or-unknown case, then set by
     * onConsentFormLoaded and onConsentFormOpened. Together they stop onAccept from showing the
     * form before it is ready, or showing it a second time in the same resume.
     */
    private boolean consentFormLoaded;
    private boolean consentFormOpened;
    /**
     * This is read once in initViews. It is null when the activity was launched through start(),
     * which sets no action, so in that case onAccept never matches the three named actions and
     * goes to the form or guide branch.
     */
    public String intentAction;
    private TextView acceptButton;
    private ProgressBar progressBar;

    public PrivacyActivity() {
        super(R.layout.activity_privacy);
    }

    @Override
    protected void initViews() {
        intentAction = getIntent().getAction();
        ImageView ivAppIcon = findViewById(R.id.ivAppIcon);
        Drawable drawableIcon = AppUtils.getAppIcon();
        ivAppIcon.setImageDrawable(drawableIcon);
        TextView tvPrivacyContent = findViewById(R.id.tvPrivacyContent);
        // The privacy text resource is formatted with the app name as its argument.
        String privacyContent = getString(R.string.privacy_content, AppUtils.getAppName());
        tvPrivacyContent.setText(privacyContent);
        TextView tvPrivacyLink = findViewById(R.id.tvPrivacyLink);
        String privacyDetailLink = getString(R.string.privacy_detail_link);
        // The link resource is parsed as HTML, so any markup in it renders styled rather than as
        // raw tags.
        tvPrivacyLink.setText(Html.fromHtml(privacyDetailLink));
        tvPrivacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });
        acceptButton = findViewById(R.id.btnAccept);
        acceptButton.setOnClickListener(this);
        progressBar = findViewById(R.id.btnProgressBar);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored here; the privacy link has its own listener.
        if (v.getId() == R.id.btnAccept) {
            Analytics.logEvent("Terms_Accept");
            onAccept(v);
        }
    }

    public void onExit(View view) {
        Analytics.logEvent("Terms_Exit");
        finish();
    }

    public void onAccept(View view) {
        // showLoading hides the button while the consent form loads, so taps during loading do
        // nothing. The button stays hidden until onConsentFormLoaded or onConsentFormError calls
        // showContent.
        if (acceptButton.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean isVip = AppSettings.isVip();
        // If in the settings
        if (TextUtils.equals(intentAction, "show_consent_when_load_from_settings")) {
            // Do nothing.
        }
        else if (TextUtils.equals(intentAction, "show_consent_when_load")) {
            // Go main activity.
            Intent intentMain = new Intent();
            intentMain.setAction(IntentActions.getFullAction(".MAIN"));
            startActivity(intentMain);
        }
        else if(consentForm != null && consentFormLoaded && !consentFormOpened && !isVip && resumed) {
            // This branch is reached only when the action is neither of the show-consent actions,
            // the form is loaded, it has not been opened since the last resume, the user is not
            // VIP and the inherited resumed flag is set. Returning keeps this screen open. When
            // the form closes without the ad-free choice, onAccept runs again, and because
            // consentFormOpened is now true it falls through to the go_main_activity or guide
            // branch.
            consentForm.show();
            return;
        }
        else if (TextUtils.equals(intentAction, "go_main_activity")) {
            // Go main activity.
            Intent intentMain = new Intent();
            intentMain.setAction(IntentActions.getFullAction(".MAIN"));
            startActivity(intentMain);
            // Mark the guide as already shown.
            GuideActivity.saveFirstOpen(false);
        }
        else {
            // Otherwise, just go guide activity.
            GuideActivity.start(this);
        }
        // Every branch except showing the consent form ends here and closes the privacy screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Load consent form
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // Outside this case no form is loaded, so consentForm stays null unless an earlier resume
        // set it, and onAccept goes straight to its navigation branches.
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            // Reset on every resume so the freshly loaded form may be shown again, and only once it
            // has loaded.
            consentFormOpened = false;
            consentFormLoaded = false;
            loadConsentForm();
        }
    }

    /**
     * The intent carries no action, so intentAction will be null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("http://api.privacy.example/privacy.html");
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The accept button stays hidden until one of the listener callbacks below calls
        // showContent.
        showLoading();
        ConsentForm.Builder builder = new ConsentForm.Builder(PrivacyActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Logger2.log("onConsentFormLoaded");
                        consentFormLoaded = true;
                        showContent();
                        // The form is shown automatically only for the two show-consent actions,
                        // and only while the inherited resumed flag is set. For any other action
                        // it waits for the user to tap accept.
                        if (TextUtils.equals(intentAction, "show_consent_when_load") ||
                                TextUtils.equals(intentAction, "show_consent_when_load_from_settings")) {
                            if (consentForm != null && resumed) {
                                consentForm.show();
                            }
                        }
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Logger2.log("onConsentFormClosed userPrefersAdFree = " + userPrefersAdFree);
                        // Choosing ad free opens the .IabAction screen and leaves this activity
                        // open. Any other choice proceeds as if accept had been tapped.
                        if (userPrefersAdFree) {
                            openAdFreeSettings();
                        }
                        else {
                            // consentFormOpened is already true at this point, so onAccept skips
                            // the form branch and navigates.
                            onAccept(acceptButton);
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Logger2.log("onConsentFormError errorDescription = " + errorDescription);
                        // The accept button is shown even on failure. onAccept then skips the form
                        // because consentFormLoaded is still false.
                        showContent();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Logger2.log("onConsentFormOpened");
                        // Setting this flag stops onAccept from showing the form again until the
                        // next resume resets it.
                        consentFormOpened = true;
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption();
        // The ad-free option is offered only if some installed activity handles the .IabAction
        // intent.
        if (isIabAvailable()) {
            builder.withAdFreeOption();
        }
        // consentForm is assigned before load() so that onConsentFormLoaded finds it non-null when
        // it shows the form.
        consentForm = builder.build();
        consentForm.load();
    }

    private boolean isIabAvailable() {
        try {
            Intent intent = new Intent();
            intent.setAction(IntentActions.getFullAction(".IabAction"));
            // resolveActivity returns null when no installed activity matches the action.
            if (intent.resolveActivity(getPackageManager()) != null) {
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void openAdFreeSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(IntentActions.getFullAction(".IabAction"));
            startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(R.string.operation_failed);
        }
    }

    private void showContent(){
        acceptButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showLoading(){
        acceptButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

}
