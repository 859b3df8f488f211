// Stand-in for the Inneractive (Fyber Marketplace) SDK's UrlBuilder (ad SDK, not in the tree): the ad request URL with
// the device's screen, language and model and the supported ad formats in its query.
package com.fyber.inneractive.sdk.url;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class UrlBuilder {
    private final String baseUrl;
    public boolean supportsVast;
    public boolean supportsVastKitKat;
    public boolean supportsDisplay;

    public UrlBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String build() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int formats = (supportsDisplay ? 1 : 0) | (supportsVast ? 2 : 0) | (supportsVastKitKat ? 4 : 0);
        Uri.Builder url = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("h", String.valueOf(metrics.heightPixels))
                .appendQueryParameter("w", String.valueOf(metrics.widthPixels))
                .appendQueryParameter("lng", Locale.getDefault().getLanguage())
                .appendQueryParameter("dml", Build.MODEL)
                .appendQueryParameter("f", String.valueOf(formats));
        if (supportsVast) {
            url.appendQueryParameter("protocols", "2,3,5,6").appendQueryParameter("mimes", "video/mp4");
        }
        if (supportsDisplay) {
            url.appendQueryParameter("api", "3,5");
        }
        return url.build().toString();
    }
}
