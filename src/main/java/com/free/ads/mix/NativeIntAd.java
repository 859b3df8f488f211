/*
 * Full-screen activity that shows a cached native ad as an interstitial. start passes the place
 * and placement ids as extras. onCreate looks up the cached ad and its place config through
 * AdsManager and closes early when anything is missing; otherwise showAd renders the ad under a
 * randomly chosen window animation. closeAd fires the ad's close callbacks and finishes, and
 * onDestroy destroys the ad object.
 */
package com.free.ads.mix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.free.ads.AdsManager;
import com.free.ads.R;
import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.listener.AdViewClickListener;
import com.free.ads.nativeview.AdViewRenderer;
import com.free.ads.theme.ThemedActivity;
import com.free.base.helper.util.ActionUtils;

import java.util.Random;

public class NativeIntAd extends ThemedActivity {

  private AdObject adObject;
  private AdPlaceBean placeBean;

  public static void start(Context context, String adPlaceId, String adPlacementId) {
    try {
      Intent intent = new Intent(context, NativeIntAd.class);
      intent.putExtra("ad_place_id", adPlaceId);
      intent.putExtra("ad_placement_id", adPlacementId);
      // Starting an activity from a non-activity context, such as the application context, needs
      // FLAG_ACTIVITY_NEW_TASK or Android throws; any failure here is caught and only printed.
      if (!(context instanceof Activity)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The reward-video close callback fires only for the voip_rewardvideo place, and it fires before
   * the generic close callback; with a null ad object neither fires, but the activity still
   * finishes.
   */
  private void closeAd() {
    if (placeBean != null && TextUtils.equals(placeBean.getAdPlaceID(),
            "voip_rewardvideo")) {
      if (adObject != null) {
        adObject.onBaseAdOnRewardVideoClosed();
      }
    }

    if (adObject != null) {
      adObject.onBaseAdClosed();
    }
    finish();
  }

  private void showAd() {
    ViewGroup adContainer = findViewById(R.id.ad_native_container);

    int adStyle = adObject.getAdStyle();
    // Style 2 keeps the container's layout background; every other style gets
    // applyRandomBackground.
    if (adStyle != 2) {
      applyRandomBackground(adContainer);
    }

    ActionUtils.setStatusBarColor(this, Color.argb(0x00, 0x00, 0x00, 0x00));
    // Top padding equal to the status bar height keeps the rendered ad below the now transparent
    // status bar.
    adContainer.setPadding(0, ActionUtils.getStatusBarHeight(), 0, 0);

    try {
      AdViewRenderer.render(adObject, adContainer, 0, new AdViewClickListener() {
        @Override
        public void onClick(View v) {
          closeAd();
        }
      });
    } catch (Exception e) {
      // A render failure finishes the activity without the close callbacks, unlike closeAd.
      e.printStackTrace();
      finish();
    }
  }

  private void applyWindowAnimation() {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    Random random = new Random();
    // nextInt(10) gives 0 to 9, and the remainder by 5 maps two of those values onto each case.
    // For example, 7 % 5 = 2 selects AdDownToUpAnim, so each of the five animations has a 2 in 10
    // chance.
    int type = random.nextInt(10) % 5;
    int animationId = R.style.AdFadeAnim;
    switch (type) {
      case 0:
        animationId = R.style.AdSlideInFromLeftAnim;
        break;
      case 1:
        animationId = R.style.AdSlideInFromRightAnim;
        break;
      case 2:
        animationId = R.style.AdDownToUpAnim;
        break;
      case 3:
        animationId = R.style.AdUpToDownAnim;
        break;
      case 4:
        animationId = R.style.AdFadeAnim;
        break;
    }
    params.windowAnimations = animationId;
    getWindow().setAttributes(params);
  }

  @Override
  public void onBackPressed() {
    // Back only closes the ad, with its close callbacks, when the place has isBack == 1; otherwise
    // the press is ignored.
    if (placeBean != null && placeBean.getIsBack() == 1) {
      closeAd();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setTransparentStatus(true);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ad_native_container_layout);

    applyWindowAnimation();

    if (getIntent() == null) {
      closeAd();
      return;
    }

    String adPlacementId = getIntent().getStringExtra("ad_placement_id");
    if (TextUtils.isEmpty(adPlacementId)) {
      closeAd();
      return;
    }

    String adPlaceId = getIntent().getStringExtra("ad_place_id");
    if (TextUtils.isEmpty(adPlaceId)) {
      closeAd();
      return;
    }

    // Both ids are needed to find the cached ad. The exits above call closeAd while the ad object
    // is null, so no ad callbacks fire there, whereas a missing place below does fire
    // onBaseAdClosed.
    adObject = AdsManager.getInstance().getCachedAd(adPlacementId, adPlaceId);
    if (adObject == null) {
      closeAd();
      return;
    }

    placeBean = AdsManager.getInstance().findAdPlace(adObject.getAdPlaceId());
    if (placeBean == null) {
      closeAd();
      return;
    }

    showAd();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (adObject != null) {
      adObject.destroy();
    }
  }
}
