/*
 * Full-screen activity that shows one content ad passed in its launch intent, and sends the user
 * to the advertised app's store page when the ad is tapped. onCreate reads the ad bean and an
 * app-status flag, and closes at once if either the intent or the bean is missing. bindAdViews
 * then fills the views, and onCreate records the start time that onBackPressed checks. Any failure
 * while binding closes the activity, and onDestroy tells AdsManager that the content ad is no
 * longer showing.
 */
package com.free.ads.content;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.free.ads.AdsManager;
import com.free.ads.R;
import com.free.ads.bean.ContentAdsBean;
import com.free.ads.config.AdPlaceBean;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.TimeUtils;
import com.free.base.helper.util.Utils;
import com.squareup.picasso.Picasso;

public class ContentIntAd extends AppCompatActivity implements View.OnClickListener {

    ImageView mediaView;
    ImageView iconView;
    TextView titleView;
    TextView bodyView;
    RelativeLayout layoutView;
    private ContentAdsBean adsBean;
    private long startTime;
    private int appStatus;

    /**
     * Tries the market: scheme first so an installed store app opens, and falls back to the web
     * details page if no activity handles that intent. NEW_TASK is added because callers may pass
     * a context that is not an activity.
     */
    public static void openStore(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void closeAd() {
        finish();
    }

    private void bindAdViews() {
        try {
            View closeView = findViewById(R.id.ad_native_close);
            closeView.setOnClickListener(this);

            // The close button is made visible only for status 0; for any other value it keeps the
            // visibility the layout gives it.
            if (appStatus == 0) {
                closeView.setVisibility(View.VISIBLE);
            }
            // The close button's fill color comes from the voip_startpage placement. A malformed
            // color string or a background that is not a GradientDrawable throws, and the catch
            // below then ends the activity.
            AdPlaceBean adPlaceBean = AdsManager.getInstance().findAdPlace("voip_startpage");
            if (adPlaceBean != null) {
                ((GradientDrawable) closeView.getBackground()).setColor(Color.parseColor(adPlaceBean.getBackGroundColor()));
            }

            mediaView = findViewById(R.id.ad_native_media_view);
            iconView = findViewById(R.id.ad_native_icon);

            Picasso.with(this).load(adsBean.getBigImage()).into(mediaView);
            Picasso.with(this).load(adsBean.getIcon()).into(iconView);

            titleView = findViewById(R.id.ad_native_title);
            bodyView = findViewById(R.id.ad_native_body);

            titleView.setText(adsBean.getTitle());
            bodyView.setText(adsBean.getDesc());

            layoutView = findViewById(R.id.ad_native_layout);

            layoutView.setOnClickListener(this);

            ((TextView) findViewById(R.id.ad_native_app_name)).setText(AppUtils.getAppName());
            ((ImageView) findViewById(R.id.ad_native_app_icon))
                    .setImageDrawable(AppUtils.getAppIcon());
        } catch (Exception ex) {
            // Any failure while binding, such as a missing view, ends the activity rather than
            // leaving a half-filled ad on screen.
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the ad only once getTimeSpanByNow, called with unit 1, reports more than 300
        // since startTime. Earlier presses are swallowed.
        boolean canFinish = TimeUtils.getTimeSpanByNow(startTime, 1) > 300;

        if (canFinish) {
            closeAd();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button dismisses the ad; every other registered click, here the ad
        // layout, opens the store for the ad's package.
        if (v.getId() == R.id.ad_native_close) {
            closeAd();
        } else {
            openStore(Utils.getContext(), adsBean.getPackageName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_self_content_native_layout);
        Intent intent = getIntent();
        if (intent == null) {
            closeAd();
            return;
        }
        // appStatus defaults to 0 when the extra is absent, which makes the close button visible.
        appStatus = intent.getIntExtra("content_app_status_key", 0);
        adsBean = intent.getParcelableExtra("content_ads_key");
        if (adsBean == null) {
            closeAd();
            return;
        }
        bindAdViews();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        AdsManager.getInstance().logShowingContentAd(false);
        super.onDestroy();
    }
}
