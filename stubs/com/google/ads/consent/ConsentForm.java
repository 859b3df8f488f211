// Stand-in for the Google consent SDK's consent form: it shows nothing. load() answers on the main looper
// (an error without a privacy URL); show() reports opened, then closed with the least personal choice the
// form offers (non-personalized ads when offered), which ConsentInformation then reports.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean nonPersonalizedOption;
    private boolean loaded;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    public void load() {
        mainHandler.post(() -> {
            loaded = privacyUrl != null;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onConsentFormLoaded();
            } else {
                listener.onConsentFormError("No privacy policy URL.");
            }
        });
    }

    public void show() {
        mainHandler.post(() -> {
            if (!loaded) {
                if (listener != null) {
                    listener.onConsentFormError("Consent form is not ready to be displayed.");
                }
                return;
            }
            ConsentStatus status = nonPersonalizedOption ? ConsentStatus.NON_PERSONALIZED : ConsentStatus.PERSONALIZED;
            ConsentInformation.getInstance(context).setConsentStatus(status);
            if (listener != null) {
                listener.onConsentFormOpened();
                listener.onConsentFormClosed(status, false);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            // Does nothing in this stub; the real builder adds the personalized choice to the
            // form.
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public Builder withAdFreeOption() {
            // Ignored in this stub, so onConsentFormClosed always gets false for
            // userPrefersAdFree; the real form offers an ad-free choice.
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
