/*
 * Builds a custom toast that describes one ad load event for debugging. It inflates a layout and
 * fills rows for the app name, place id, source, placement id and ad format from the ad object. It
 * adds timing and error rows according to the load status constants of AdDebugToastManager, and
 * the status also decides where on screen the toast sits. AdDebugToastManager is what constructs
 * and shows it.
 */
package com.free.ads.debug;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.free.ads.R;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobIntAd;
import com.free.ads.bean.AdmobRewardAd;
import com.free.ads.bean.AdmobUnifiedAdvanceAd;
import com.free.ads.bean.FbIntAd;
import com.free.ads.bean.FbNativeAd;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.TimeUtils;
import com.free.base.helper.util.Utils;

public class AdDebugToast extends Toast {

  public AdDebugToast(AdObject adObject, int loadStatus, String message) {
    super(Utils.getContext());

    // Inflated with a null parent, so the root view's layout params from XML are not resolved
    // against any parent; the toast takes the view as it is through setView below.
    View view = LayoutInflater.from(Utils.getContext()).inflate(R.layout.ad_debug_toast_view, null);

    TextView appName = view.findViewById(R.id.ad_debug_app_name);
    appName.setText(Utils.getContext().getString(R.string.ad_debug_ad_app_name, AppUtils.getAppName()));

    TextView adPlaceId = view.findViewById(R.id.ad_debug_ad_place_id);
    adPlaceId.setText(Utils.getContext().getString(R.string.ad_debug_ad_place_id, adObject.getAdPlaceId()));

    TextView adSource = view.findViewById(R.id.ad_debug_ad_source);
    adSource.setText(Utils.getContext().getString(R.string.ad_debug_ad_source, adObject.getSourceName()));

    TextView adPlacementId = view.findViewById(R.id.ad_debug_ad_placement_id);
    adPlacementId.setText(
        Utils.getContext().getString(R.string.ad_debug_ad_placement_id, adObject.getAdPlacementId()));

    TextView adFormat = view.findViewById(R.id.ad_debug_ad_format);

    String format;
    // The first matching type wins, and any ad class not in this chain is labelled Unknown Format
    // instead of failing.
    if (adObject instanceof AdmobIntAd) {
      format = Utils.getContext().getString(R.string.ad_debug_ad_format,
          "Admob Int");
    } else if (adObject instanceof FbIntAd) {
      format = Utils.getContext().getString(R.string.ad_debug_ad_format,
          "Fb Int");
    } else if (adObject instanceof FbNativeAd) {
      format = Utils.getContext().getString(R.string.ad_debug_ad_format,
          "Fb Native");
    } else if (adObject instanceof AdmobUnifiedAdvanceAd) {
      format = Utils.getContext().getString(R.string.ad_debug_ad_format,
          "Admob Advance");
    } else if (adObject instanceof AdmobRewardAd) {
      format = Utils.getContext().getString(R.string.ad_debug_ad_format,
          "Admob Reward");
    } else {
      format = Utils.getContext().getString(R.string.ad_debug_ad_format, "Unknown Format");
    }
    adFormat.setText(format);

    // Timing rows are made visible only once loading has ended, by failing or completing; for
    // AD_START_LOAD they keep the layout's own visibility. The consume time is the span between
    // the two stored timestamps, computed with a unit of 1000.
    if (loadStatus == AdDebugToastManager.AD_LOAD_FAILED
            || loadStatus == AdDebugToastManager.AD_LOAD_COMPLETED) {
      TextView adStartLoadTime = view.findViewById(R.id.ad_debug_ad_start_load_time);
      adStartLoadTime.setVisibility(View.VISIBLE);
      adStartLoadTime.setText(
              Utils.getContext().getString(R.string.ad_debug_ad_start_load_time,
                      TimeUtils.formatTime(adObject.getStartLoadTime())));

      TextView adLoadFinishTime = view.findViewById(R.id.ad_debug_ad_finish_load_time);
      adLoadFinishTime.setVisibility(View.VISIBLE);
      adLoadFinishTime.setText(
              Utils.getContext().getString(R.string.ad_debug_ad_finish_load_time,
                      TimeUtils.formatTime(adObject.getLoadFinishTime())));

      TextView adLoadConsumeTime = view.findViewById(R.id.ad_debug_ad_load_consume_time);
      adLoadConsumeTime.setVisibility(View.VISIBLE);
      adLoadConsumeTime.setText(
              Utils.getContext().getString(
                      R.string.ad_debug_ad_consume_time, TimeUtils.getTimeSpan(adObject.getStartLoadTime(),
                              adObject.getLoadFinishTime(), 1000)));
    }

    // The error row appears only for failures that carry text; a failure reported through the
    // two-argument show passes null and gets no error row.
    if (loadStatus == AdDebugToastManager.AD_LOAD_FAILED && !TextUtils.isEmpty(message)) {
      TextView adErrorMsg = view.findViewById(R.id.ad_debug_ad_error_msg);
      adErrorMsg.setVisibility(View.VISIBLE);
      adErrorMsg.setText(message);
    }

    setView(view);

    int gravity;
    // Start-of-load toasts go to the top and completed ones to the center; failures and any other
    // status value go to the bottom.
    if (loadStatus == AdDebugToastManager.AD_START_LOAD) {
      gravity = Gravity.TOP;
    } else if (loadStatus == AdDebugToastManager.AD_LOAD_COMPLETED) {
      gravity = Gravity.CENTER;
    } else {
      gravity = Gravity.BOTTOM;
    }

    setGravity(gravity, 0, 0);
    setDuration(Toast.LENGTH_SHORT);
  }
}
