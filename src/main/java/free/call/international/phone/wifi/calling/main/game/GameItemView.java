/*
 * Entry tile for the game center. It shows itself only when the server geo-rate flag is on and a
 * GameConfig is stored, titled with today's open count against the daily limit. While the minimum
 * interval since the last close has not passed, it shows a countdown. Clicks re-check both limits
 * against AppSettings and only then call the OnGameActionListener, logging an analytics event with
 * either success or the refusal reason. refresh must run before clicks do anything, because it
 * loads gameConfig.
 */
package free.call.international.phone.wifi.calling.main.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import lib.log.core.Logger2;

import com.free.base.analytics.Analytics;
import com.free.base.bean.GameConfig;
import com.free.base.helper.util.TimeUtils;
import com.free.base.helper.util.ToastUtil;
import com.free.base.settings2.AppSettings;
import com.free.base.view.ItemView;

import free.call.international.phone.wifi.calling.app.ServerApi;

import org.pjsip.pjsua2.app.R;

public class GameItemView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private ItemView itemView;
    private OnGameActionListener listener;
    private GameConfig gameConfig;

    public GameItemView(Context context) {
        super(context);
        setupViews(context);
    }

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public GameItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Inflates the layout into this frame and makes the whole tile clickable through this class's
     * onClick.
     */
    private void setupViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_game_view, this);
        setOnClickListener(this);

        itemView = findViewById(R.id.itemView);
    }

    /**
     * Reads the server flag and stored settings each time, so calling it again reflects the latest
     * open count and close time.
     */
    public void refresh() {
        boolean available = ServerApi.isGeoRateEnabled();

        Logger2.debug("gameCenterAvailable = " + available);

        gameConfig = AppSettings.getGameConfig();
        if (!available || gameConfig == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        final long gameLastCloseTime = AppSettings.getGameLastCloseTime();
        final int gameTodayOpenCount = AppSettings.getGameTodayOpenCount();
        final String title = context.getString(R.string.game_center);
        final String subTitle = context.getString(R.string.game_remain_title,
                gameTodayOpenCount, gameConfig.getEnterCountLimit());
        itemView.setBtnTitle(TextUtils.concat(title, " ", subTitle));
        // The countdown is shown only while opens remain. With a limit of 600 and a timeSpan of
        // 200, it runs for (600 − 200) × 1000 = 400000 ms.
        if (gameTodayOpenCount < gameConfig.getEnterCountLimit()) {
            final int enterIntervalLimit = gameConfig.getEnterIntervalLimit();
            final long timeSpan = TimeUtils.getTimeSpan(System.currentTimeMillis(), gameLastCloseTime, 1000);

            Logger2.debug("enterIntervalLimit = " + enterIntervalLimit + " timeSpan = " + timeSpan);

            if (timeSpan < enterIntervalLimit) {
                itemView.showCountdownView((enterIntervalLimit - timeSpan) * 1000);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until refresh has loaded a config.
        if (gameConfig == null) return;

        final int gameTodayOpenCount = AppSettings.getGameTodayOpenCount();
        final long gameLastCloseTime = AppSettings.getGameLastCloseTime();
        final long timeSpan = TimeUtils.getTimeSpan(System.currentTimeMillis(), gameLastCloseTime, 1000);

        boolean canEnter = true;
        String reason = null;
        // The count limit is checked first, and the interval only if opens remain, so a refused
        // click logs exactly one reason.
        if (gameTodayOpenCount >= gameConfig.getEnterCountLimit()) {
            ToastUtil.show(R.string.game_center_exceed_max_count_tips);
            reason = "forbidden_maxtimes";
            canEnter = false;
        }

        if (canEnter) {
            if (timeSpan >= gameConfig.getEnterIntervalLimit()) {
                // Success is logged only when a listener is set; with no listener, the click
                // produces no event.
                if (listener != null) {
                    listener.onGameAction();
                    Analytics.logEvent("GameBox", "return", "success");
                }
            } else {
                canEnter = false;
                ToastUtil.show(R.string.game_center_interval_tips);
                reason = "forbidden_interval";

                Logger2.debug("小于最小打开间隔 interval = " + timeSpan);
            }
        }

        if (!canEnter) Analytics.logEvent("GameBox", "return", reason);
    }

    /**
     * Callback for a click that passed both the daily count and interval checks.
     */
    public interface OnGameActionListener {

        void onGameAction();
    }

    public void setOnGameActionListener(OnGameActionListener listener) {
        this.listener = listener;
    }
}
