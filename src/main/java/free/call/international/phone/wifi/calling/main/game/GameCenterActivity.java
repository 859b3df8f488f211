/*
 * Shows a game web page in a WebView and pays out bonus credits once the player has stayed for a
 * configured number of seconds. initViews reads GameConfig and finishes at once if it is absent.
 * When launched from credits it records the open time and daily count, loads the URL from the
 * intent or the config, and starts a countdown whose ticks update a plural tip and whose end sets
 * rewardEarned. Back presses and taps on the floating view both go through an exit dialog.
 * Confirming it calls finishWithResult, which returns the credits as a result extra only if
 * rewardEarned is set.
 */
package free.call.international.phone.wifi.calling.main.game;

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

import com.free.base.BaseActivity;
import com.free.base.bean.GameConfig;
import com.free.base.dialog.BaseDialog;
import com.free.base.dialog.TitleDialog;
import com.free.base.settings2.AppSettings;
import com.free.base.view.DragFloatView;

import free.call.international.phone.wifi.calling.main.call.PhoneNumberHelper;

import org.pjsip.pjsua2.app.R;

public class GameCenterActivity extends BaseActivity {

    private WebView webView;
    private DragFloatView dragFloatView;
    private TextView rewardTipsView;
    private boolean rewardEarned;
    private CountdownView countdownView;
    private TitleDialog exitDialog;
    private GameConfig gameConfig;
    private String gameFrom;
    private String gameUrl;

    /**
     * The seconds value is cast to int to pick the plural form and also passed as the format
     * argument. rewardTipsView is null once the countdown has ended, so the text update is skipped
     * then.
     */
    private void updateRewardTips(long seconds) {
        String quantityString = getResources().getQuantityString(
                R.plurals.game_center_reward_tips, (int) seconds, seconds);

        Logger2.debug("quantityString = " + quantityString);
        if (rewardTipsView != null) {
            rewardTipsView.setText(quantityString);
        }
    }

    /**
     * Credits are startPoints times the geo rate for the default phone region times userRate,
     * truncated to int; for example 10 × 1.5 × 2 gives 30. Any exception while reading or
     * multiplying yields 0.
     */
    private int calculateBonusCredits() {
        int credits = 0;

        try {
            int startPoints = gameConfig.getStartPoints();
            double geoRate = gameConfig.getGeoRate().get(PhoneNumberHelper.getDefaultRegion());
            int userRate = gameConfig.getUserRate();
            credits = (int) (startPoints * geoRate * userRate);

            Logger2.debug("game credits = " + credits);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return credits;
    }

    /**
     * The title warns about losing the reward until rewardEarned is set. Cancel does nothing, so
     * the player stays in the game. The dialog is kept so onDestroy can dismiss it.
     */
    private void showExitDialog() {
        int titleResId = rewardEarned ? R.string.game_center_exit_tips :
                R.string.game_center_exit_lose_reward_tips;

        exitDialog = TitleDialog.showTitleRes(this, titleResId);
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

    /**
     * When no reward was earned, no result is set, so the caller gets Activity's default
     * RESULT_CANCELED with no extras.
     */
    private void finishWithResult() {
        if (TextUtils.equals(gameFrom, "game_from_credits")) {
            AppSettings.setGameLastCloseTime(System.currentTimeMillis());
        }
        if (rewardEarned) {
            Intent intent = new Intent();
            intent.putExtra("key_game_center_bonus_credits", calculateBonusCredits());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Back never finishes directly; only a confirmed exit dialog does.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing an open dialog here keeps it from outliving its window.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }

        // The close time is written again here, so credits sessions that end without the dialog
        // are still recorded. Confirmed exits write it twice, and the later value wins.
        if (TextUtils.equals(gameFrom, "game_from_credits")) {
            AppSettings.setGameLastCloseTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void initViews() {
        //初始化数据
        gameConfig = AppSettings.getGameConfig();
        // On early finish, onDestroy still runs but finds webView and gameFrom null, so it skips
        // their cleanup.
        if (gameConfig == null) {
            finish();
            return;
        }

        String from = getIntent().getStringExtra("key_game_from");
        // A missing or empty extra counts as "game_from_tab". Only "game_from_credits" updates the
        // open time and today's count, which GameItemView's limits read.
        gameFrom = TextUtils.isEmpty(from) ? "game_from_tab" : from;
        if (TextUtils.equals(gameFrom, "game_from_credits")) {
            AppSettings.setGameLastOpenTime(System.currentTimeMillis());
            AppSettings.incrementGameTodayOpenCount();
        }

        String url = getIntent().getStringExtra("key_game_url");
        // An empty URL extra falls back to the config URL.
        gameUrl = TextUtils.isEmpty(url) ? gameConfig.getUrl() : url;

        webView = findViewById(R.id.webView);
        //使JavaScript生效
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger2.debug("newProgress = " + newProgress);
            }
        });

        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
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
        // Shows the full duration before the first countdown tick arrives.
        updateRewardTips(gameConfig.getStartTimer());

        countdownView = findViewById(R.id.countdownView);
        // Ticks every 1000 ms. The remaining milliseconds are divided down with truncation, so
        // 29500 shows as 29.
        countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                updateRewardTips(remainTime / 1000);
            }
        });
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // The null check makes this body run once. It removes the tip view, then marks the
                // reward earned, which changes the exit dialog title and enables the result extra.
                if (rewardTipsView != null) {
                    rewardTipsView.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) rewardTipsView.getParent();
                    if (parent != null) {
                        parent.removeView(rewardTipsView);
                    }
                    dragFloatView.invalidate();
                    rewardTipsView = null;
                    rewardEarned = true;
                }
            }
        });
        // The start timer is in seconds and the countdown takes milliseconds; for example 30
        // becomes 30000.
        countdownView.start(gameConfig.getStartTimer() * 1000);
    }

    public GameCenterActivity() {
        super(R.layout.activity_game_center);
    }
}
