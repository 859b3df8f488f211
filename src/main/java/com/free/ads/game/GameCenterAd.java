/*
 * Hosts a web game in a WebView and unlocks a credit reward once a countdown of the configured
 * start time runs out. initViews reads the game config, loads the game URL and starts the
 * countdown. Each tick refreshes the reward hint, and the end callback removes the hint and sets
 * rewardUnlocked. Back presses and taps on the floating view open an exit dialog. Its confirm path
 * returns the credits through the activity result only when the reward is unlocked.
 */
package com.free.ads.game;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import lib.log.core.Logger2;

import cn.iwgang.countdownview.CountdownView;

import com.free.ads.R;
import com.free.base.BaseActivity;
import com.free.base.bean.GameConfig;
import com.free.base.device.CountryUtils;
import com.free.base.dialog.BaseDialog;
import com.free.base.dialog.TitleDialog;
import com.free.base.settings2.AppSettings;
import com.free.base.view.DragFloatView;

import java.util.Map;

public class GameCenterAd extends BaseActivity {

    private DragFloatView dragFloatView;
    private TextView rewardTipsView;
    private CountdownView countdownView;
    private WebView webView;
    private String gameUrl;
    private GameConfig gameConfig;
    private boolean rewardUnlocked;

    public GameCenterAd() {
        super(R.layout.activity_game_center);
    }

    /**
     * time picks the plural form (cast to int) and is also the format argument. After the
     * countdown ends the hint view is null, so the call only logs.
     */
    private void showRewardTips(long time) {
        String quantityString = getResources().getQuantityString(R.plurals.game_center_reward_tips, (int) time, time);
        Logger2.d("quantityString = " + quantityString);
        if (rewardTipsView != null) rewardTipsView.setText(quantityString);
    }

    /**
     * Credits are start points times the rate for the device's country times the user rate,
     * truncated: 100 × 1.5 × 2 gives 300, and 10 × 0.35 × 1 gives 3. A country with no entry
     * unboxes null and throws, and the catch turns that into 0. A null rate map ends the same way.
     */
    private int calculateCredits() {
        try {
            int baseReward = gameConfig.getStartPoints();
            Map<String, Double> geoRate = gameConfig.getGeoRate();
            double countryRate = geoRate.get(CountryUtils.getCountryCode());
            int userRate = gameConfig.getUserRate();
            int credits = (int) (baseReward * countryRate * userRate);
            Logger2.d("game credits = " + credits);
            return credits;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private TitleDialog exitDialog;

    private void showExitDialog() {
        // The message depends on whether the reward is already unlocked. Cancelling leaves the
        // game running. The dialog is kept in a field so onDestroy can dismiss it.
        exitDialog = TitleDialog.showTitleRes(this, rewardUnlocked ? R.string.game_center_exit_tips : R.string.game_center_exit_lose_reward_tips);
        exitDialog.setListener(new BaseDialog.ActionListener() {
            @Override
            public void onConfirm() {
                finishWithResult();
            }

            @Override
            public void onCancel() {

            }
        });
        exitDialog.show();
    }


    private void finishWithResult() {
        // Without the unlocked reward the activity finishes with no result set, so the caller gets
        // no credits extra.
        if (rewardUnlocked) {
            Intent intent = new Intent();
            intent.putExtra("key_game_center_bonus_credits", calculateCredits());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Dismisses a visible exit dialog so it does not outlive this activity's window, and destroys
     * the game's web view so its page, timers and audio stop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void initViews() {
        gameConfig = AppSettings.getGameConfig();
        if (gameConfig == null) {
            finish();
            return;
        }
        String paramGameUrl = getIntent().getStringExtra("key_game_url");
        // A non-empty URL from the intent overrides the configured one.
        gameUrl = TextUtils.isEmpty(paramGameUrl) ? gameConfig.getUrl() : paramGameUrl;
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger2.d("newProgress = " + newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.loadUrl(gameUrl);

        dragFloatView = findViewById(R.id.dragFloatView);
        dragFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        rewardTipsView = findViewById(R.id.rewardTextView);
        showRewardTips(gameConfig.getStartTimer());
        countdownView = findViewById(R.id.countdownView);
        // Ticks every second with the remaining milliseconds, which are shown as whole seconds:
        // 4999 ms shows 4.
        countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                showRewardTips(remainTime / 1000);
            }
        });
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Clearing rewardTipsView makes this body run at most once and keeps later ticks
                // away from the removed view.
                if (rewardTipsView != null) {
                    rewardTipsView.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) rewardTipsView.getParent();
                    if (parent != null) {
                        parent.removeView(rewardTipsView);
                    }
                    dragFloatView.invalidate();
                    rewardTipsView = null;
                    rewardUnlocked = true;
                }
            }
        });
        countdownView.start(gameConfig.getStartTimer() * 1000);
    }
}
