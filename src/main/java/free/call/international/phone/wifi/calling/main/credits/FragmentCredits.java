/*
 * Runs the credits screen: it binds the layout, registers itself as listener for the lucky wheel,
 * reward video, game item, ad manager and preference changes, and turns each earned amount into a
 * result dialog. Grants go through grantCredits and grantCreditsDelayed into
 * showCreditsResultDialog, which posts on the shared handler; when that dialog is dismissed, the
 * points are animated and then submitted through AppSettings. Today's earned total comes from an
 * ObjectBox query that is subscribed in onCreateView and cancelled in onDestroyView, which also
 * undoes every other registration made there. Activities started here carry request codes that
 * onActivityResult matches to show cached ads or grant credits.
 */
package free.call.international.phone.wifi.calling.main.credits;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.ads.AdsManager;
import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.dialog.NativeAdDialog;
import com.free.ads.listener.AdCloseListener;
import com.free.base.BaseFragment;
import com.free.base.analytics.Analytics;
import com.free.base.callback.ProgressCallback;
import com.free.base.credits.dialog.CreditResultDialog;
import com.free.base.credits.dialog.ExceedLimitTipsDialog;
import com.free.base.credits.dialog.LimitTipsDialog;
import com.free.base.device.DeviceIdUtils;
import com.free.base.device.IntentActions;
import com.free.base.event.CreditsChangedEvent;
import com.free.base.event.CreditsUpdateEvent;
import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.PermissionUtils;
import com.free.base.helper.util.ToastUtil;
import com.free.base.invite.InviteCenterActivity;
import com.free.base.session.SessionTracker;
import com.free.base.settings2.AppSettings;
import com.free.base.view.CustomAdsView;
import com.free.base.view.ItemView;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.app.ServerApi;
import free.call.international.phone.wifi.calling.dialog.CallbackDialog;
import free.call.international.phone.wifi.calling.dialog.TouchDismissDialog;
import free.call.international.phone.wifi.calling.main.MainView;
import free.call.international.phone.wifi.calling.main.checkin.CheckInActivity;
import free.call.international.phone.wifi.calling.main.game.GameCenterActivity;
import free.call.international.phone.wifi.calling.main.game.GameItemView;
import free.call.international.phone.wifi.calling.main.settings.SetPhoneActivity;
import free.call.international.phone.wifi.calling.model.AddCreditsRecord;
import free.call.international.phone.wifi.calling.model.AddCreditsRecord_;
import free.call.international.phone.wifi.calling.view.LuckyWheelView;
import free.call.international.phone.wifi.calling.view.RewardVideoItemView;

import io.objectbox.reactive.DataSubscriptionList;
import io.objectbox.reactive.SubscriptionBuilder;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.pjsip.pjsua2.app.R;

/**
 * Acts as the callback target for its child views and for AdsManager, so most public methods here
 * are invoked by those components rather than by the host activity.
 */
public class FragmentCredits extends BaseFragment implements GameItemView.OnGameActionListener,
        LuckyWheelView.OnLuckWheelListener, RewardVideoItemView.OnRewardListener, Observer,
        SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.rootView)
    protected CoordinatorLayout fragmentRootView;

    @BindView(R.id.maskView)
    protected View maskView;

    @BindView(R.id.btnSetPhone)
    protected View btnSetPhoneView;

    @BindView(R.id.btnCheckIn)
    protected ItemView btnCheckInView;

    @BindView(R.id.btnRewardVideoAd)
    protected RewardVideoItemView btnRewardVideoAd;

    @BindView(R.id.btnInviteFriend)
    protected ItemView btnInviteFriendView;

    @BindView(R.id.btnLuckyBonus)
    protected ItemView btnLuckyBonusView;

    @BindView(R.id.btnCustomAds)
    protected CustomAdsView btnCustomAdsView;

    @BindView(R.id.gameItemViewId)
    protected GameItemView gameItemView;

    @BindView(R.id.bottomLayout)
    protected LinearLayout bottomLayout;

    @BindView(R.id.luckyWheelContainer)
    protected FrameLayout luckWheelContainer;

    @BindView(R.id.luckyWheelView)
    protected LuckyWheelView luckyWheelView;

    @BindArray(R.array.lucky_wheel_items)
    protected int[] itemsArray;

    /**
     * Result dialog tracked by showCreditsResultDialog so only one is on screen at a time; the
     * init-bonus and invite dialogs use local variables of the same name and are not tracked here.
     */
    private CreditResultDialog creditsDialog;
    private CallbackDialog spamDialog;
    /**
     * Last native ad dialog opened by showRewardAdDialog; onShowRewardNotComplete and
     * showAddCreditsIntOrNativeAd read it to skip the cached interstitial while it is still
     * showing.
     */
    private NativeAdDialog adDialog;

    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    /**
     * Last state reported by the bottom sheet callback; it lives on the fragment, so it outlives a
     * destroyed view and lets onCreateView restore the mask.
     */
    private int bottomSheetState;

    private SharedPreferences prefs;
    /**
     * Views whose enabled state follows the daily credits status; filled in onCreateView and
     * cleared in onDestroyView so no stale views are toggled.
     */
    private List<View> toggleViews = new ArrayList<>();

    private int luckyCredits;

    /**
     * Pending action taken from the fragment arguments; onCreateView consumes it once and sets it
     * to null so a recreated view does not grant again.
     */
    private String action;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; every delayed dialog and action in this class goes through it.
     */
    private Handler handler = new Handler();

    /**
     * Fragment与Activity通信
     */
    private MainView interactionListener;
    /**
     * Holds the ObjectBox query subscription from loadTodayCredits; cancelling it stops the
     * observer from touching views after they are gone.
     */
    private DataSubscriptionList cancelToken = new DataSubscriptionList();

    /**
     * Reuses the tracked dialog so repeated triggers do not stack several callback dialogs.
     */
    private void showSpamDialog() {
        if (spamDialog == null || !spamDialog.isShowing()) {
            spamDialog = CallbackDialog.showDialog(getActivity());
        }
    }

    /**
     * Opens the native ad dialog only when the "voip_win" place exists and its status is 1,
     * returning true in that case; otherwise nothing is shown and false is returned.
     */
    private boolean showRewardAdDialog() {
        AdPlaceBean adPlaceBean = AdsManager.getInstance().findAdPlace("voip_win");
        if (adPlaceBean != null && adPlaceBean.getAdStatus() == 1) {
            adDialog = new NativeAdDialog(getActivity());
            adDialog.show();
            return true;
        }
        return false;
    }

    /**
     * On dismissal it clears the new-user flag, animates the initial credits, clears stored invite
     * points and shows the cached "voip_jifen" ad.
     */
    private void showInitBonusDialog() {
        if (isAdded()) {
            CreditResultDialog creditsDialog = new CreditResultDialog(getActivity());
            String title = getString(R.string.credit_dialog_title_init_bonus_credits);
            String pointsStr = "+" + AppSettings.getNewUserInitCredits();
            String totalDesc = getString(R.string.credit_result_invite_credits,
                    String.valueOf(AppSettings.getNewUserInitCredits()));
            Spanned strDesc = Html.fromHtml(totalDesc);
            creditsDialog.setContent(title, pointsStr, strDesc);
            creditsDialog.show();
            creditsDialog.setOnDismissListener(dialog -> {
                AppSettings.setNewUser(false);
                startPointsAnimation(AppSettings.getNewUserInitCredits(), null);
                AppSettings.clearInvitePoints();
                AdsManager.getInstance().showCachedAd(this, "voip_jifen");
            });
        }
    }

    /**
     * Any exception from loadAds is caught and printed, so a failing ad load cannot break the
     * visibility or resume paths that call this.
     */
    private void refreshCustomAds() {
        try {
            if (isAdded() && btnCustomAdsView != null) {
                btnCustomAdsView.loadAds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the credits of today's AddCreditsRecord rows and pushes the total into the wheel view,
     * re-running whenever the matching rows change.
     */
    private void loadTodayCredits() {
        io.objectbox.Box box = App.getBoxStore().boxFor(AddCreditsRecord.class);
        Calendar calendar = Calendar.getInstance();
        // Resets the current local time to midnight; the four fields are independent, so their
        // order does not matter.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        // Adds 86,400,000 ms (24 × 60 × 60 × 1000, which fits in an int) to get the next midnight,
        // e.g. a start of 00:00:00.000 gives an end of the following 00:00:00.000.
        long endTime = startTime + 24 * 60 * 60 * 1000;
        QueryBuilder builder = box.query();
        builder.between(AddCreditsRecord_.timestamp, startTime, endTime);
        SubscriptionBuilder listCallback = builder.build().subscribe(cancelToken);
        // Observer results are delivered on the Android main thread, which the view update below
        // needs.
        listCallback.on(io.objectbox.android.AndroidScheduler.mainThread());
        listCallback.observer((io.objectbox.reactive.DataObserver<List>) list -> {
            int todayCredits = 0;
            for (Object item : list) {
                AddCreditsRecord record = (AddCreditsRecord) item;
                todayCredits = todayCredits + record.getCredits();
            }
            // A CreditsChangedEvent is posted on every delivery, including the first one that
            // follows the subscription.
            org.greenrobot.eventbus.EventBus.getDefault().post(new CreditsChangedEvent());
            if (this.luckyWheelView != null) {
                this.luckyWheelView.updateTodayGetCredits(todayCredits);
            }
        });
    }

    /**
     * Strips one leading plus sign and parses the rest, e.g. "+500" gives 500; a non-numeric or
     * null string is caught and gives 0.
     */
    private int parseCredits(String creditStr) {
        int result = 0;
        try {
            if (creditStr.startsWith("+")) {
                creditStr = creditStr.substring(1);
            }
            result = Integer.parseInt(creditStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void grantCredits(int credits, String source) {
        grantCreditsDelayed(credits, source, 0);
    }

    /**
     * A delay of 0 still goes through the handler, so even an immediate grant shows its dialog on
     * a later message.
     */
    private void grantCreditsDelayed(int credits, String source, long delayMillis) {
        showCreditsResultDialog(credits, source, null, delayMillis);
    }

    /**
     * Persists the grant through AppSettings with its zone and ticket; progress refreshes the
     * wheel's total view, and errors show the server message as a toast or, when it is empty, the
     * network error dialog, but only while the fragment is attached.
     */
    private void submitCredits(int credits, String trackZone, String ticket) {
        AppSettings.getInstance().addPointsWithTicket(credits, trackZone, ticket,
                new ProgressCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int value) {
                        if (luckyWheelView != null) {
                            luckyWheelView.updateTotalCreditsView();
                        }
                    }

                    @Override
                    public void onProgressMessage(int totalPoint, String message) {

                    }

                    @Override
                    public void onError(String message) {
                        c.b.a.f_2.a("onError = " + message, new Object[0]);
                        if (isAdded()) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(message);
                            } else {
                                showNetworkErrorDialog();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void showCreditsResultDialog(int credits, String trackZone, String ticket,
                                         long delayMillis) {
        // Without an activity nothing is posted, so the grant is dropped rather than queued.
        if (getActivity() == null) return;
        // The grant runs after the delay, so the fragment may have detached by then; isAdded is
        // checked again inside. A credits dialog already showing is dismissed first, which
        // submits its own grant.
        handler.postDelayed(() -> {
            if (isAdded()) {
                // Only one result dialog is shown at a time. A verify grant comes both as the
                // result and as the intent action, so a second one is not shown again.
                if (creditsDialog != null && creditsDialog.isShowing()) {
                    if (TextUtils.equals(trackZone, "verify")) return;
                    creditsDialog.dismiss();
                }
                creditsDialog = new CreditResultDialog(getActivity());
                String title;
                // Offer-wall grants get their own title; every other zone, including null, uses
                // the generic success title.
                if (TextUtils.equals(trackZone, "offer")) {
                    title = getString(R.string.credit_dialog_title_offer_wall);
                } else {
                    title = getString(R.string.credit_dialog_message_success);
                }
                // The total shown is AppSettings.getPoints() at display time, before this grant is
                // submitted on dismissal.
                creditsDialog.setContent(title, "+" + credits, Html.fromHtml(getString(R.string.credit_result_total,
                        String.valueOf(AppSettings.getPoints()))));
                creditsDialog.show();
                creditsDialog.setOnDismissListener(dialog -> {
                    c.b.a.f_2.b("onDismiss... points = " + credits);
                    // Wheel grants record the current time as the last wheel time when the dialog
                    // closes.
                    if (TextUtils.equals(trackZone, "wheel")) {
                        ServerApi.saveLastCreditsWheelTime(System.currentTimeMillis());
                    }
                    startPointsAnimation(credits, trackZone);
                    //verify 单独处理
                    if (credits > 0 && !TextUtils.equals(trackZone, "verify")) {
                        submitCredits(credits, trackZone, ticket);
                    }
                });
            }
        }, delayMillis);
    }

    /**
     * Shows the spam dialog and stops if the account is blocked; otherwise it preloads the credits
     * ad and requests the offer wall with user and device ids as parameters.
     */
    private void openOfferWall(final boolean isFromCredits) {
        if (isSpamBlocked()) return;
        //预加载广告
        AdsManager.getInstance().preloadAdIfNeeded("voip_jifen");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                //Offers are available, you should show the offer wall!
                c.b.a.f_2.a("Offers are available");
                if (isAdded()) {
                    // Request code 7000 makes onActivityResult show the cached credits ad and
                    // notify the host when the user returns.
                    startActivityForResult(intent, 7000);
                    Analytics.logEvent("OfferWall", "portal", isFromCredits ? "credits" : "calls");
                }
            }

            @Override
            public void onRequestError(RequestError requestError) {
                c.b.a.f_2.a("Something went wrong with the request: " + requestError.getDescription());
            }
        };
        boolean hasPermission = PermissionUtils.hasPermissions(new String[]{Manifest.permission.READ_PHONE_STATE});
        // Without READ_PHONE_STATE no request is made and nothing is shown to the user.
        if (hasPermission) {
            OfferWallRequester requester = OfferWallRequester.create(callback)
                    .addParameter("pub0", AppUtils.getUserId())
                    .addParameter("pub1", DeviceIdUtils.getDeviceId());
            requester.request(getContext());
        }
        //portal 事件统计放在用户请求可点击时统计

    }

    /**
     * Does nothing when the wheel view is not bound, for example before onCreateView or after the
     * view is destroyed.
     */
    private void startPointsAnimation(int addCredits, String trackZone) {
        if (luckyWheelView != null) {
            luckyWheelView.startAddPointsAnim(addCredits, trackZone);
        }
    }

    /**
     * Opens the invite center with request code 5000, which onActivityResult answers with the
     * cached credits ad; the zone records whether it came from the credits page.
     */
    private void openInviteCenter(boolean isFromCredits) {
        //预加载广告
        AdsManager.getInstance().preloadAdIfNeeded("voip_jifen");
        String zone = isFromCredits ? "credits" : "calls";
        Intent intent = new Intent(getContext(), InviteCenterActivity.class);
        startActivityForResult(intent, 5000);
        Analytics.logEvent("Invite", "portal", zone);
        AdsManager.getInstance().preloadAdIfNeeded("voip_jifen");
    }

    /**
     * This returns true when ServerApi.shouldShowSetPhoneAlertStatic is true. In that case it
     * also shows the callback dialog, unless one is already showing.
     */
    private boolean isSpamBlocked() {
        boolean isBlocked = ServerApi.shouldShowSetPhoneAlertStatic();
        if (isBlocked) {
            if (spamDialog == null || !spamDialog.isShowing()) {
                spamDialog = CallbackDialog.showDialog(getActivity());
            }
        }
        return isBlocked;
    }

    private void registerLuckyAdListener() {
        // luckyCredits holds the value returned by showLuckyAd. onAdClose reads the field when the
        // ad closes, so a later call replaces the amount granted. With no ad shown, onAdClose runs
        // before the return, so the last bonus must not be granted again.
        luckyCredits = 0;
        luckyCredits = AdsManager.getInstance().showLuckyAd(new AdCloseListener() {
            @Override
            public void onAdClose() {
                grantCredits(luckyCredits, "lucky");
            }
        });
    }

    /**
     * The native reward dialog opens 100 ms after the lucky ad is requested, independently of
     * whether that ad was shown.
     */
    private void openLuckyBonus() {
        registerLuckyAdListener();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showRewardAdDialog();
            }
        }, 100);
    }

    private void showExceedLimitDialog() {
        new ExceedLimitTipsDialog(getActivity()).show();
    }

    private void showLimitTipsDialog() {
        new LimitTipsDialog(getActivity()).show();
    }

    private void playRewardVideo() {
        btnRewardVideoAd.showRewardVideoAd(true);
    }

    @Override
    public void onShowGetWheelCredits(int credits) {
        // Wheel grants show their dialog without delay; the dialog's dismissal also stores the
        // wheel time.
        grantCredits(credits, "wheel");
    }

    @Override
    public void onShowGetRewardCreditsDialog(int credits) {
        // Reward video grants wait 500 ms before the dialog appears.
        grantCreditsDelayed(credits, "reward", 500);
    }

    @Override
    public void onShowSpamDialog() {
        showSpamDialog();
    }

    @Override
    public void onShowLimitTipsDialog() {
        showLimitTipsDialog();
    }

    @Override
    public void onShowNetworkUnreachable() {
        showNetworkErrorDialog();
    }

    @Override
    public void onShowExceedLimitDialog() {
        showExceedLimitDialog();
    }

    @Override
    public void onRewardVideoStart() {
        showRewardAdDialog();
    }

    /**
     * After the "not complete" dialog is dismissed, the cached credits ad is shown only if no
     * native ad dialog is on screen.
     */
    @Override
    public void onShowRewardNotComplete() {
        TouchDismissDialog dialog = new TouchDismissDialog(getActivity());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adDialog == null || !adDialog.isShowing()) {
                    AdsManager.getInstance().showCachedAdNoFragment("voip_jifen");
                }
            }
        });
        dialog.show();
    }

    /**
     * Maps each code to a delayed action: 10006 offer wall, 10004 invite center, 10003 reward
     * video, 10010 init bonus dialog, 10001 wheel spin, 10002 check-in; any other code is ignored.
     */
    public void handleCode(int code) {
        switch (code) {
            case 10006:
                handler.postDelayed(() -> openOfferWall(false), 500);
                break;
            case 10004:
                handler.postDelayed(() -> openInviteCenter(false), 500);
                break;
            case 10003:
                handler.postDelayed(() -> btnRewardVideoAd.showRewardVideoAd(false), 500);
                break;
            case 10010:
                //预加载广告
                AdsManager.getInstance().preloadAdIfNeeded("voip_jifen");
                handler.postDelayed(() -> showInitBonusDialog(), 500);
                break;
            case 10001:
                handler.postDelayed(() -> {
                    if (luckyWheelView != null) {
                        luckyWheelView.startFortuneWheel(false);
                    }
                }, 500);
                break;
            case 10002:
                handler.postDelayed(() -> {
                    // Check-in is skipped when the wheel is still spinning 800 ms after the
                    // request.
                    if (luckyWheelView != null && luckyWheelView.isPlayingLuckyWheel()) {
                        return;
                    }
                    CheckInActivity.launch(getContext());
                }, 800);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the invite reward dialog 500 ms later when at least one invite point is stored; the
     * dismissal animates the stored invite points and then clears them.
     */
    public void showInviteRewardDialog() {
        final int points = AppSettings.getInvitePoints();
        // With zero or negative invite points, or when detached, nothing is preloaded or shown.
        if (!isAdded() || points <= 0) return;
        //预加载广告
        AdsManager.getInstance().preloadAdIfNeeded("voip_jifen");
        handler.postDelayed(() -> {
            if (isAdded()) {
                CreditResultDialog creditsDialog = new CreditResultDialog(getActivity());
                String title = getString(R.string.credit_dialog_title_invite);
                // Invite points are read again when the dialog is built and again on dismissal, so
                // the figures used are those current at each moment, not the value checked above.
                String pointsStr = "+" + AppSettings.getInvitePoints();
                String totalDesc = getString(R.string.credit_result_invite_credits,
                        String.valueOf(AppSettings.getPoints()));
                Spanned strDesc = Html.fromHtml(totalDesc);
                creditsDialog.setContent(title, pointsStr, strDesc);
                creditsDialog.show();
                creditsDialog.setOnDismissListener(dialog -> {
                    startPointsAnimation(AppSettings.getInvitePoints(), "invite");
                    AppSettings.clearInvitePoints();
                });
            }
        }, 500);
    }

    /**
     * For "reward" and "lucky" the cached ad is skipped while the native ad dialog is showing;
     * "wheel" and all other zones always show it, e.g. "reward" with adDialog showing returns,
     * while "wheel" goes straight to the ad.
     */
    @Override
    public void showAddCreditsIntOrNativeAd(String trackZone) {
        if (!TextUtils.equals(trackZone, "wheel")) {
            if (TextUtils.equals(trackZone, "reward")) {
                if (adDialog != null && adDialog.isShowing()) {
                    return;
                }
            } else if (TextUtils.equals(trackZone, "lucky")) {
                if (adDialog != null && adDialog.isShowing()) {
                    return;
                }
            }
        }

        AdsManager.getInstance().showCachedAdNoFragment("voip_jifen");
    }

    /**
     * Grants a fixed 1000 credits under "verify", a zone whose dialog dismissal animates but does
     * not call submitCredits.
     */
    public void grantVerifyCredits() {
        grantCredits(1000, "verify");
    }

    /**
     * 收起抽屉
     */
    public void collapseBottomSheet() {
        // bottomSheetBehavior is only set in onCreateView, so this and expandBottomSheet need the
        // view to exist.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void expandBottomSheet() {
        //展开抽屉效果，展示背景mask
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * This can run before the view exists, so each step either checks isAdded or null-checks its
     * view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        c.b.a.f_2.b("isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser) {
            if (AppSettings.getInvitePoints() > 0) {
                showInviteRewardDialog();
            }
            SessionTracker.trackSession();
            refreshCustomAds();
            if (gameItemView != null) {
                gameItemView.refresh();
            }
        }
    }

    /**
     * Starts SetPhoneActivity on the host activity rather than the fragment, with request code
     * 9000 and an analytics event; a blocked account gets the spam dialog instead.
     */
    public void openSetPhone() {
        if (isSpamBlocked()) return;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SetPhoneActivity.class);
            activity.startActivityForResult(intent, 9000);
            Analytics.logEvent("PhoneNo_Set", "PhoneNo_Setted", "credits");
        }
    }

    @OnClick({R.id.btnCheckIn, R.id.btnSetPhone,
            R.id.btnInviteFriend, R.id.btnRewardVideoAd, R.id.btnLuckyBonus,
            R.id.subscribeLayout, R.id.btnBuyCredits, R.id.maskView})
    public void onClick(View view) {
        // Mask taps collapse the sheet and the subscribe row expands it; the other buttons open
        // their flows with the credits page as the source.
        switch (view.getId()) {
            case R.id.maskView:
                collapseBottomSheet();
                break;
            case R.id.subscribeLayout:
                //展开抽屉
                expandBottomSheet();
                break;
            case R.id.btnCheckIn:
                CheckInActivity.launch(getContext());
                break;
            case R.id.btnSetPhone:
                openSetPhone();
                break;
            case R.id.btnInviteFriend:
                openInviteCenter(true);
                break;
            case R.id.btnLuckyBonus:
                openLuckyBonus();
                break;
            case R.id.btnRewardVideoAd:
                playRewardVideo();
                break;
            case R.id.btnBuyCredits:
                openOfferWall(true);
                break;

            default:
                break;
        }
    }

    /**
     * 游戏盒子，有积分赠送
     */
    @Override
    public void onGameAction() {
        // Starts the game center with request code 11000; onActivityResult passes a RESULT_OK
        // reply to handleGameCenterResult.
        if (isSpamBlocked()) return;
        if (getContext() == null) return;
        Intent intent = new Intent(getContext(), GameCenterActivity.class);
        intent.putExtra("key_game_from", "game_from_credits");
        startActivityForResult(intent, 11000);
    }

    /**
     * Reads the bonus from the result extras, defaulting to 0, and grants it after 300 ms under
     * "gamebox"; a null intent or a bonus of 0 or less grants nothing.
     */
    public void handleGameCenterResult(Intent data) {
        if (data != null) {
            int originBonus = data.getIntExtra("key_game_center_bonus_credits", 0);
            //只有当积分大于0时才有积分动效
            if (originBonus > 0) {
                grantCreditsDelayed(originBonus, "gamebox", 300);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must be 9000; then the set-phone button is hidden
        // and the verify credits are granted.
        if (requestCode == 9000
                && resultCode == 9000) {
            btnSetPhoneView.setVisibility(View.GONE);
            grantVerifyCredits();
        } else if (requestCode == 7000) {
            //从offer wall返回至积分界面时，展示积分预加载广告
            AdsManager.getInstance().showCachedAd(this, "voip_jifen");
            if (interactionListener != null) {
                interactionListener.onAdReady();
            }
        } else if (requestCode == 5000) {
            AdsManager.getInstance().showCachedAd(this, "voip_jifen");
        } else if (requestCode == 11000) {
            if (resultCode == Activity.RESULT_OK) {
                handleGameCenterResult(data);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainView; any other context throws at attach time.
        if (context instanceof MainView) {
            interactionListener = (MainView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key is built with IntentActions.withPrefix, so it must match the key the caller
            // used when filling the arguments.
            action = getArguments().getString(IntentActions.withPrefix(".CREDITS_FRAGMENT_ACTION"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credits, container, false);
        ButterKnife.bind(this, view);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        c.b.a.f_2.b("FragmentCredits-onCreateView");
        loadTodayCredits();

        //Intent中action需要处理
        if (TextUtils.equals(action, IntentActions.withPrefix(".ADD_VERIFY_CREDITS_ACTION"))) {
            grantCredits(parseCredits(getString(R.string.credit_set_phone_points)), "verify");
            action = null;
        }

        gameItemView.setOnGameActionListener(this);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomLayout);
        // Heights are only known after layout, hence the post; e.g. a root of 1800 px and a wheel
        // container of 1200 px give a peek height of 600 px.
        fragmentRootView.post(() -> {
            //设置抽屉可滑动部分高度
            int maxPadding = fragmentRootView.getHeight() - luckWheelContainer.getHeight();
            bottomSheetBehavior.setPeekHeight(maxPadding);
        });

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                bottomSheetState = newState;
                // The mask is visible in every state except collapsed, including dragging and
                // settling.
                maskView.setVisibility(newState == BottomSheetBehavior.STATE_COLLAPSED
                        ? View.GONE : View.VISIBLE);
            }
        });
        // Restores the mask when the view is recreated while the sheet was last expanded, since
        // the callback does not fire for the existing state.
        if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            maskView.setVisibility(View.VISIBLE);
        }
        luckyWheelView.setOnLuckWheelListener(this);

        //view listener
        btnRewardVideoAd.setOnRewardListener(this);

        AdsManager.getInstance().addObserver(this);
        // Calls the observer once by hand so the lucky bonus button reflects the current cache
        // before any notification arrives.
        update(null, null);
        //每日积分状态变化时切换可用状态的视图
        toggleViews.add(luckyWheelView);
        toggleViews.add(btnLuckyBonusView);
        toggleViews.add(btnSetPhoneView);
        toggleViews.add(btnRewardVideoAd);
        Context context = getContext();
        if (context != null) {
            // Only changes are reported to the listener, so the enabled state of toggleViews is
            // set by the first change to the daily status key, not at creation.
            prefs = context.getSharedPreferences(AppSettings.getSpFileName(), Context.MODE_PRIVATE);
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The query subscription is cancelled first so its observer cannot update views while they
        // are torn down.
        cancelToken.cancel();
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        c.b.a.f_2.b("FragmentCredits-onDestroyView");
        if (spamDialog != null && spamDialog.isShowing()) {
            spamDialog.dismiss();
        }
        AdsManager.getInstance().removeObserver(this);
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        toggleViews.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference so onActivityResult skips the onAdReady call after detaching.
        interactionListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreditsUpdateEvent event) {
        if (isAdded()) {
            if (luckyWheelView != null) {
                luckyWheelView.updateTotalCreditsView();
            }
        }
    }

    @Override
    public void onPlayingEnd() {
        if (btnRewardVideoAd != null) {
            btnRewardVideoAd.setWheelPlaying(false);
        }
    }

    @Override
    public void onPlayingStart() {
        if (btnRewardVideoAd != null) {
            btnRewardVideoAd.setWheelPlaying(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The set-phone button is re-evaluated on each resume, so it hides once a number has been
        // set elsewhere.
        boolean hasPhone = ServerApi.getInstance().hasSetPhoneNumber();
        btnSetPhoneView.setVisibility(hasPhone ? View.GONE : View.VISIBLE);
        if (luckyWheelView != null) {
            luckyWheelView.refreshDataWithoutAnim();
        }
        refreshCustomAds();
        if (gameItemView != null) {
            gameItemView.refresh();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Only the daily status key is handled; a status of 1 enables all listed views and any
        // other value disables them.
        if (TextUtils.equals(key, "key_daily_credits_status")) {
            int dailyCreditsStatus = AppSettings.getDailyCreditsStatus();
            for (View view : toggleViews) {
                view.setEnabled(dailyCreditsStatus == 1);
            }
        }
    }

    /////////////////////////////////Observer回调开始/////////////////////////////////
    @Override
    public void update(Observable o, Object arg) {
        // Called by AdsManager whenever its cache changes, and once from onCreateView; the
        // arguments are ignored and the lucky bonus button shows only while a "voip_lucky" ad is
        // preloaded.
        AdObject cacheAd = AdsManager.getInstance().getPreloadedAd("voip_lucky");
        c.b.a.f_2.b("cacheStatus = voip_lucky \n " + cacheAd);
        if (cacheAd != null) {
            btnLuckyBonusView.setVisibility(View.VISIBLE);
        } else {
            btnLuckyBonusView.setVisibility(View.GONE);
        }
    }
    /////////////////////////////////Observer回调结束/////////////////////////////////

}
