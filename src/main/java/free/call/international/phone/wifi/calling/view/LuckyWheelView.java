/*
 * Drives a spinning credits wheel. A tap passes suspension, connectivity and spin-limit checks,
 * loads the wheel ad and shows it; 500 ms later it records the spin, draws credits and rotates the
 * pan to the slot holding that value. When the rotation ends, the view starts a cooldown countdown
 * and hands the slot's credits to the OnLuckWheelListener, which it also calls for every refusal
 * and dialog. Two flags, isPlaying and countdownRunning, gate the spin button together with ad
 * readiness. AdsManager notices for the wheel ad place and the countdown's end are where the view
 * tries to turn the button back on.
 */
package free.call.international.phone.wifi.calling.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c.b.a.f_2;

import cn.iwgang.countdownview.CountdownView;

import com.free.ads.bean.AdObject;
import com.free.ads.AdsManager;
import com.free.ads.listener.AdLoadListener;
import com.free.base.analytics.Analytics;
import com.free.base.credits.FortuneWheelHelper;
import com.free.base.device.CreditsUtils;
import com.free.base.helper.util.ConnectionUtils;
import com.free.base.helper.util.DensityUtil;
import com.free.base.settings2.AppSettings;
import com.free.base.view.ViewHelper;
import com.free.base.view.luckpan.LuckPanLayout;
import com.transitionseverywhere.ArcMotion;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;

import free.call.international.phone.wifi.calling.app.ServerApi;

import java.util.Observable;
import java.util.Observer;

import org.pjsip.pjsua2.app.R;

/**
 * 幸运大转盘
 */
public class LuckyWheelView extends FrameLayout implements Observer, View.OnClickListener {

    public final static int LUCK_WHEEL_TIME_PERIOD = 60;

    private LuckPanLayout luckPanLayout;
    private ImageView rotateBtnGo;
    private TodayGetCreditsView todayGetCreditsView;

    /**
     * Credit values indexed by wheel slot. The draw searches it for a value and the rotation end
     * reads it by position, so its order must match the pan's slots.
     */
    protected int[] itemsArray;
    /**
     * Floating label for credits just added; startAddPointsAnim moves it to the top-end corner and
     * resetAddPoints returns it to the center.
     */
    protected TextView tvAddPoints;
    private CountdownView countdownView;

    private RotateLimitView rotateLimitView;
    private TotalCreditsView totalCreditsView;

    /**
     * isPlaying and countdownRunning both block the spin button. It is enabled only when both are
     * false and the wheel ad is ready.
     */
    private boolean isPlaying = false;

    private OnLuckWheelListener onLuckWheelListener;
    /**
     * True from startCountdown until the countdown view reports its end.
     */
    private boolean countdownRunning;

    public LuckyWheelView(Context context) {
        super(context);
        setupViews(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * When true, startFortuneWheel refuses the spin and asks the listener to show the spam dialog.
     */
    private boolean checkIfSuspend(){
        return ServerApi.shouldShowSetPhoneAlertStatic();
    }

    private void resetAddPoints(){
        // The transition must begin before the layout params change, so that the move back to
        // center is animated.
        TransitionManager.beginDelayedTransition(LuckyWheelView.this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvAddPoints.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        tvAddPoints.setLayoutParams(layoutParams);
    }

    private void setupViews(Context context){
        // In the layout editor nothing is inflated and every child field stays null;
        // onAttachedToWindow returns early for the same reason.
        if(isInEditMode()) return;
        LayoutInflater.from(context).inflate(R.layout.layout_luck_pan, this);
        countdownView = findViewById(R.id.countdownView);
        todayGetCreditsView = findViewById(R.id.today_get_credits_view);
        rotateLimitView = findViewById(R.id.rotate_limit_view);
        totalCreditsView = findViewById(R.id.layout_credits);
        luckPanLayout = findViewById(R.id.lay_luck_pan);
        rotateBtnGo = findViewById(R.id.rotate_btn_go);
        tvAddPoints = findViewById(R.id.tv_add_credits);

        rotateBtnGo.setOnClickListener(this);
        rotateLimitView.setOnClickListener(this);

        itemsArray = getResources().getIntArray(R.array.luck_pan_credits);
        // Fires when the pan stops. Clearing isPlaying before startCountdown lets the countdown,
        // rather than the spin, hold the button off; position indexes itemsArray.
        luckPanLayout.setAnimationEndListener(position -> {
            isPlaying = false;
            startCountdown();
            int credits = itemsArray[position];
            if(onLuckWheelListener != null) onLuckWheelListener.onShowGetWheelCredits(credits);
        });

        countdownView.setVisibility(View.VISIBLE);
        // Clearing the flag first lets setRotateBtnEnable turn the button on, but only if the
        // wheel ad is ready by then; otherwise the AdsManager update does it later.
        countdownView.setOnCountdownEndListener(view -> {
            countdownRunning = false;
            f_2.b("countdownRunning = " + countdownRunning);
            setRotateBtnEnable(true);
        });
    }

    private void updateLimitNumber(){
        if(rotateLimitView != null) {
            rotateLimitView.refreshData();
        }
    }

    public boolean isPlayingLuckyWheel(){
        return isPlaying;
    }

    /**
     * True while a spin or its cooldown is in progress, the two states that block the button apart
     * from ad readiness.
     */
    public boolean isPlayingOrCountdownRunning(){
        return isPlaying || countdownRunning;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(isInEditMode()) return;
        // Observing while attached lets ad-ready notices re-enable the button;
        // onDetachedFromWindow removes the observer, so a detached view gets no updates.
        AdsManager.getInstance().addObserver(this);
        setRotateBtnEnable(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.rotate_btn_go) {
            // Button taps pass true, which logs the portal as "credits".
            startFortuneWheel(true);
        }else if(id == R.id.rotate_limit_view) {
            if(onLuckWheelListener != null) onLuckWheelListener.onShowLimitTipsDialog();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdsManager.getInstance().removeObserver(this);
    }

    public void refreshData() {
        updateLimitNumber();
        totalCreditsView.updateCreditsViewWithAnim(); // 更新积分
    }

    public void refreshDataWithoutAnim() {
        updateLimitNumber();
        totalCreditsView.updateCreditsView(); // 更新积分, 无动画
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Besides the base enabled flag, the children are masked and the view_mask overlay is
        // shown while disabled; both are undone when enabled.
        ViewHelper.setChildrenMasked(this, !enabled);
        findViewById(R.id.view_mask).setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public void setOnLuckWheelListener(OnLuckWheelListener onLuckWheelListener) {
        this.onLuckWheelListener = onLuckWheelListener;
    }

    /**
     * Enabling is conditional: the button turns on only if the wheel ad is cached and no spin or
     * countdown is running, otherwise it keeps its state. Disabling always applies. Either way,
     * the listener is told start or end from isPlaying.
     */
    public void setRotateBtnEnable(boolean enable){
        if(enable) {
            boolean checkIfCachedAd = AdsManager.getInstance().isAdReady("voip_jifen_wheel");
            f_2.b("checkIfCachedAd = " + checkIfCachedAd + " isPlaying = " + isPlaying
                    + " countdownRunning = " + countdownRunning + " getRemainTime = " + countdownView.getRemainTime());
            if(checkIfCachedAd && !isPlaying && !countdownRunning) {
                rotateBtnGo.setEnabled(true);
            }
        }else {
            rotateBtnGo.setEnabled(false);
        }

        if(onLuckWheelListener != null) {
            if(isPlaying) {
                onLuckWheelListener.onPlayingStart();
            }else {
                onLuckWheelListener.onPlayingEnd();
            }
        }
    }

    /**
     * Moves the label from its centered spot to the top-end corner along an 800 ms arc while
     * showing the points; type is passed through to the listener when the move ends.
     */
    public void startAddPointsAnim(int points, final String type){
        Transition transition = new ChangeBounds().setPathMotion(new ArcMotion()).setDuration(800L);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {
                tvAddPoints.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                // After the move the label is hidden and put back at the center, so the next call
                // starts from the same place.
                tvAddPoints.setVisibility(View.INVISIBLE);
                resetAddPoints();
                if(onLuckWheelListener != null) {
                    onLuckWheelListener.showAddCreditsIntOrNativeAd(type);
                }else {
                    if (TextUtils.equals(type, "wheel") || TextUtils.equals(type, "reward")) {
                    } else if (TextUtils.equals(type, "lucky")) {
                    }
                    AdsManager.getInstance().showCachedAdNoFragment("voip_jifen");
                }
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {

            }
        });
        // Must run before the params change below, since that change is what the transition
        // animates.
        TransitionManager.beginDelayedTransition(this, transition);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvAddPoints.getLayoutParams();
        layoutParams.gravity = Gravity.END |  Gravity.TOP;
        layoutParams.topMargin = DensityUtil.dp2px(6.0F);
        layoutParams.rightMargin = DensityUtil.dp2px(30.0F);
        tvAddPoints.setLayoutParams(layoutParams);
        tvAddPoints.setText(String.valueOf(points));
    }

    public void startCountdown() {
        // The interval setting is in seconds; for example, 60 becomes 60000 ms.
        startCountdown(AppSettings.getWheelInterval() * 1000);
    }

    public void startCountdown(long millis) {
        // Stopping first discards any running countdown before the new one starts.
        countdownView.stop();
        countdownView.start(millis);
        // Set before the disable call; the button then stays off until the end listener clears the
        // flag.
        countdownRunning = true;
        setRotateBtnEnable(false);
    }

    /**
     * Each refusal returns before any state changes and reaches the user only through the
     * listener, so with no listener a refused tap does nothing visible.
     */
    public void startFortuneWheel(final boolean trackWheelUsed) {
        if(checkIfSuspend()) {
            if(onLuckWheelListener != null) onLuckWheelListener.onShowSpamDialog();
            return;
        }

        if(!ConnectionUtils.isConnected()) {
            if(onLuckWheelListener != null) onLuckWheelListener.onShowNetworkUnreachable();
            return;
        }

        if(!FortuneWheelHelper.hasSpinsLeft()) {
            if(onLuckWheelListener != null) onLuckWheelListener.onShowExceedLimitDialog();
            return;
        }

        // Set before the ad loads, so repeated taps and ad-ready notices cannot re-enable the
        // button during the load.
        isPlaying = true;
        setRotateBtnEnable(false);
        AdsManager.getInstance().loadAd("voip_jifen_wheel", new AdLoadListener() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(int code) {
                // A failed load undoes the start; the button comes back only if a wheel ad is
                // already cached.
                isPlaying = false;
                setRotateBtnEnable(true);
            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
                setRotateBtnEnable(false);
                adObject.showAd();
                getHandler().postDelayed(() -> {
                    AdsManager.getInstance().preloadAdIfNeeded("voip_jifen");
                    // The spin is recorded and the limit view refreshed before the draw, so the
                    // spin counts even if no slot matches below.
                    FortuneWheelHelper.recordSpin();
                    updateLimitNumber();
                    int drawnCredits = CreditsUtils.randomCredits(AppSettings.getWheelPoints());
                    int position = -1;
                    // Finds the first slot whose value equals the drawn credits. For example, with
                    // items {5, 10, 20}, a draw of 10 gives position 1.
                    for(int i = 0; i< itemsArray.length; i++) {
                        if(drawnCredits == itemsArray[i]){
                            position = i;
                            break;
                        }
                    }
                    f_2.b("rotate luck pan position = " + position);
                    // An unmatched draw stops here, with no rotation, no analytics and no saved
                    // play time.
                    if(position < 0 || position >= itemsArray.length) return;
                    luckPanLayout.rotateTo(position, 100);
                    int credits = itemsArray[position];
                    /* 上报轮盘使用数据 */
                    Bundle bundle = new Bundle();
                    bundle.putString("portal", trackWheelUsed ? "credits" : "calls");
                    bundle.putString("credits", String.valueOf(credits));
                    Analytics.logEvent("LuckyWheel", bundle);
                    // 保存上次轮盘使用时间
                    ServerApi.saveLastPlayWheelTime(System.currentTimeMillis());
                }, 500);
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only the wheel ad place re-enables the button; other ad objects are ignored.
        if(arg instanceof AdObject && TextUtils.equals(((AdObject) arg).getAdPlaceId(), "voip_jifen_wheel")) {
            setRotateBtnEnable(true);
        }
    }

    public void updateTodayGetCredits(int credits) {
        todayGetCreditsView.refreshData(credits);
    }

    public void updateTotalCreditsView() {
        if(totalCreditsView != null) totalCreditsView.updateCreditsViewWithAnim(); // 带动画的刷新
    }

    /**
     * Callbacks from the wheel: the credits when a rotation ends, the refusals from
     * startFortuneWheel, the limit-tips tap, and play start or end on every setRotateBtnEnable
     * call.
     */
    public interface OnLuckWheelListener{
        void onShowGetWheelCredits(int credits);

        /**
         * Called after the add-points animation, with the type given to startAddPointsAnim.
         */
        void showAddCreditsIntOrNativeAd(String type);

        void onShowNetworkUnreachable();

        void onShowExceedLimitDialog();

        void onShowLimitTipsDialog();

        void onShowSpamDialog();

        /**
         * Both play callbacks follow isPlaying at each setRotateBtnEnable call, so they can repeat
         * without any change in state.
         */
        void onPlayingEnd();

        void onPlayingStart();
    }
}
