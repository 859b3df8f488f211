/*
 * A custom frame shows the user's point balance in a NumberView. A tap toggles a popup that shows
 * the balance converted to credits, with a button that opens the in-app purchase screen. The
 * balance is read again from AppSettings at setup and whenever the "key_points" preference
 * changes, both without animation, and with animation when a CreditsUpdateEvent arrives on the
 * main thread. The preference listener and the EventBus subscription are registered on attach and
 * released on detach, and detaching also dismisses any open popup. An open popup closes itself
 * three seconds after the tap unless a second tap closes it first.
 */
package free.call.international.phone.wifi.calling.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import lib.log.core.Logger2;

import com.free.base.event.CreditsUpdateEvent;
import com.free.base.helper.util.DensityUtil;
import com.free.base.helper.util.ScreenUtil;
import com.free.base.settings2.AppSettings;
import com.free.base.view.NumberView;

import free.call.international.phone.wifi.calling.R;
import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.main.iap.InAppPurchaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TotalCreditsView extends FrameLayout implements View.OnClickListener {
    private NumberView tvNumTotalCredits;
    private Context context;
    /**
     * Read from index 0 of the TotalCreditsView styleable. When true, the popup's pointer moves to
     * the start edge with a 30dp margin.
     */
    private boolean indicatorLeft;
    private PopupWindow popupWindow;
    /**
     * Lets the delayed dismiss touch the popup only while this view is in a window.
     */
    private boolean isAttached;
    private SharedPreferences sp;

    public TotalCreditsView(Context context) {
        super(context);
        setupViews(context, null);
    }

    public TotalCreditsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public TotalCreditsView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        this.context = context;
        // In layout preview nothing is inflated, so tvNumTotalCredits stays null and
        // updateCreditsView must not run.
        if (isInEditMode())
            return;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TotalCreditsView);
            indicatorLeft = ta.getBoolean(0, false);
            ta.recycle();
        }
        LayoutInflater.from(context).inflate(R.layout.view_total_credits_v2, this);
        tvNumTotalCredits = findViewById(R.id.tvNumTotalCredits);
        setOnClickListener(this);
        updateCreditsView();
    }

    @Override
    public void onClick(View v) {
        showPopupWindow();
        // A tap that closed the popup leaves no auto-dismiss to close the next one early.
        if (popupWindow.isShowing()) {
            App.getHandler().postDelayed(runnable, 3000L);
        }
    }

    private void showPopupWindow() {
        // A tap while the popup is open cancels the pending auto-dismiss and closes the popup, so
        // taps alternate between opening and closing.
        if (popupWindow != null && popupWindow.isShowing()) {
            App.getHandler().removeCallbacks(runnable);
            popupWindow.dismiss();
            return;
        }

        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_window_v2, null, false);
        View windowsIndicator = popupView.findViewById(R.id.windowsIndicator);
        if (indicatorLeft) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) windowsIndicator.getLayoutParams();
            params.gravity = Gravity.START;
            params.leftMargin = DensityUtil.dpToPx(30.0F);
            // setMarginStart only exists from API 17, so leftMargin is also set for older
            // versions.
            if (Build.VERSION.SDK_INT >= 17) {
                params.setMarginStart(DensityUtil.dpToPx(30.0F));
            }
            windowsIndicator.setLayoutParams(params);
        }
        popupView.findViewById(R.id.btExchangeCredits).setOnClickListener(
                v -> InAppPurchaseActivity.launch(getContext()));
        TextView textView = popupView.findViewById(R.id.tvNumCredits);
        // Points become credits by dividing by 196 and rounding to the nearest integer. For
        // example, 500 points give 2.55, shown as 3 credits, and 97 points give 0.49, shown as 0.
        int totalCredits = (int) Math.round((1.0 * AppSettings.getPoints())
                / 196.0);
        textView.setText(getContext().getString(R.string.credits_free, totalCredits));
        // A new PopupWindow is built on each opening, 56% of the screen width wide.
        popupWindow = new PopupWindow(popupView, (int) (0.56 * ScreenUtil.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // The negative 12dp vertical offset pulls the popup up so that it overlaps the bottom of
        // this view.
        popupWindow.showAsDropDown(this, 0, -DensityUtil.dpToPx(12.0F));
    }

    /**
     * Posted by onClick three seconds after an opening. It does nothing if the view has been
     * detached or the popup is already closed, and any exception is only printed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isAttached && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        // The file name comes from AppSettings, so writes to the points key made through it reach
        // the listener below.
        sp = getContext().getSharedPreferences(AppSettings.getSpFileName(), Context.MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        if (sp != null) {
            sp.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        }
        EventBus.getDefault().unregister(this);
        // The pending runnable is not removed here, but once isAttached is false it does nothing
        // when it fires.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener =
            (sharedPreferences, key) -> {
                // Only the points key triggers a refresh, and this path updates the view without
                // animation.
                if (TextUtils.equals(key, "key_points")) {
                    Logger2.d("onSharedPreferenceChangeListener key = " + key +
                            " getPoints = " + AppSettings.getPoints());
                    updateCreditsView();
                }
            };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreditsUpdateEvent event) {
        updateCreditsViewWithAnim();
    }

    /**
     * Shows the raw point total, not the credit figure divided by 196 that the popup uses.
     */
    public void updateCreditsView() {
        int totalPoints = AppSettings.getPoints();
        tvNumTotalCredits.setNumberText(totalPoints);
        tvNumTotalCredits.update();
    }

    public void updateCreditsViewWithAnim() {
        tvNumTotalCredits.setNumberText(AppSettings.getPoints());
        tvNumTotalCredits.updateWithAnim();
    }
}
