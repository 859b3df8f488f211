// Stand-in for the Facebook Audience Network ad options (AdChoices) view: an empty row, as there is no ad
// network to explain or report to.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
