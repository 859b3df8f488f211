/*
 * Shows debug toasts for ad load events one at a time: when the AdsManager debug switch is on,
 * each call cancels the previous toast and then shows a new one.
 */
package com.free.ads.debug;

import android.widget.Toast;

import com.free.ads.AdsManager;
import com.free.ads.bean.AdObject;

public class AdDebugToastManager {

  public static final int AD_START_LOAD = 0;
  public static final int AD_LOAD_COMPLETED = 1;
  public static final int AD_LOAD_FAILED = 2;


  /**
   * Last toast shown; it is not cleared after cancel, so cancel can run on the same toast again.
   */
  private static Toast currentToast;

  public static void show(final AdObject adObject, int loadStatus) {
    show(adObject, loadStatus, null);
  }

  public static void show(final AdObject adObject, int loadStatus, String errorMsg) {
    if (!AdsManager.getInstance().isDebugToastEnabled()) {
      return;
    }

    cancel();
    currentToast = new AdDebugToast(adObject, loadStatus, errorMsg);
    currentToast.show();
  }

  public static void cancel() {
    if (currentToast != null) {
      currentToast.cancel();
    }
  }
}
