/*
 * Hourly check-in screen. It shows today's 24 hour slots in a grid, lets the user claim credits
 * for the current hour, and offers rewarded videos for extra credits. onResume rebuilds the slots
 * from ObjectBox records stored today and preloads the reward ad. Tapping the current slot runs
 * startCheckIn, which asks for points and, on success, saves the slot and shows a result dialog.
 * The reward button shows a preloaded ad or loads one first; the reward is picked locally and
 * shown in a delayed CreditResultDialog, and dismissing that dialog animates a badge and reports
 * the credits. currentIndex chooses the slot that setRecordState, saveCheckInRecord and
 * startRewardAnimation act on, and rewardAmount tells whether the running video has paid out.
 */
package free.call.international.phone.wifi.calling.main.checkin;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.log.core.Logger2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.ads.AdsManager;
import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.dialog.NativeAdDialog;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.listener.RewardVideoListener;
import com.free.base.BaseActivity;
import com.free.base.animation.AnimationUtils;
import com.free.base.callback.ProgressCallback;
import com.free.base.credits.dialog.CreditResultDialog;
import com.free.base.helper.util.DensityUtil;
import com.free.base.helper.util.ToastUtil;
import com.free.base.settings2.AppSettings;
import com.google.android.gms.ads.reward.RewardItem;
import com.transitionseverywhere.ArcMotion;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;

import free.call.international.phone.wifi.calling.app.App;
import free.call.international.phone.wifi.calling.app.ServerApi;
import free.call.international.phone.wifi.calling.dialog.TouchDismissDialog;
import free.call.international.phone.wifi.calling.model.CheckInRecord;
import free.call.international.phone.wifi.calling.model.CheckInRecord_;
import free.call.international.phone.wifi.calling.view.TotalCreditsView;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.pjsip.pjsua2.app.R;

public class CheckInActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Adapter backing list. After loadCheckInRecords it holds 24 entries whose position equals the
     * hour.
     */
    private List<CheckInRecord> records = new ArrayList<>();
    private BaseQuickAdapter<CheckInRecord, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private CheckInRewardButton rewardButton;
    private ObjectAnimator rewardAnimator;
    private View switchRow;
    private SwitchCompat toggleSwitch;
    /**
     * Adapter position used by every state update and save. loadCheckInRecords sets it to the
     * current hour, and any item tap moves it.
     */
    private int currentIndex;
    private CheckInResultDialog checkInDialog;
    /**
     * Credits granted by the last successful check-in. It is also the amount sent with the next
     * check-in request.
     */
    private int currentCredit;
    private CreditResultDialog creditResultDialog;
    private TextView badgeText;
    /**
     * Created with the constructing thread's looper; credit dialogs are posted through it after a
     * delay.
     */
    private Handler handler = new Handler();
    private ViewGroup rootLayout;
    private TouchDismissDialog rewardNotCompleteDialog;
    private NativeAdDialog winAdDialog;
    private TotalCreditsView creditsView;
    /**
     * Reset to 0 when a video starts and set once a reward is chosen. A close with 0 still here
     * shows the not-complete dialog.
     */
    private int rewardAmount;

    public CheckInActivity()
    {
        super(R.layout.activity_check_in);
    }

    @Override
    protected void initViews()
    {
        findViewById(R.id.checkInBack).setOnClickListener(v -> exitCheckIn());
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new BaseQuickAdapter<CheckInRecord, BaseViewHolder>(R.layout.item_check_in, records)
        {
            @Override
            protected void convert(BaseViewHolder helper, CheckInRecord item)
            {
                CheckInItemView itemView = helper.getView(R.id.checkInItemView);
                itemView.setCheckInRecord(item);
            }
        };
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        // Six columns, so the 24 hourly slots fill four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CheckInRecord item = (CheckInRecord) adapter.getItem(position);
            if (item != null)
            {
                // Only the current-hour slot in the not-yet or error state starts a check-in, so a
                // failed attempt can be retried by tapping it again. Taps on other slots still
                // move currentIndex.
                currentIndex = position;
                if (item.getState() == CheckInRecord.CHECK_STATE_CURRENT_NOT_YET || item.getState() == CheckInRecord.CHECK_STATE_CURRENT_ERROR)
                {
                    startCheckIn();
                    this.adapter.notifyItemChanged(position);
                }
            }
        });
        rewardButton = findViewById(R.id.rewardButton);
        rewardButton.setOnClickListener(this);
        boolean dailySwitch = AppSettings.isDailyCreditsEnabled();

        rewardButton.setVisibility(dailySwitch ? View.VISIBLE : View.GONE);
        rewardAnimator = AnimationUtils.createPulseAnimator(rewardButton, 0.06f, 0.3f);
        switchRow = findViewById(R.id.switchRow);
        switchRow.setOnClickListener(this);
        toggleSwitch = findViewById(R.id.checkInSwitch);
        toggleSwitch.setChecked(AppSettings.isCheckInNotificationOn());
        // Each change is saved locally and then pushed to the server.
        toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.setCheckInNotificationSwitch(isChecked);
            ServerApi.getInstance().refreshNotificationSetting();
        });
        badgeText = findViewById(R.id.checkInBadge);
        creditsView = findViewById(R.id.checkInCreditsView);
        rootLayout = findViewById(R.id.rootView);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Rebuilt on every resume, so an hour that passed while the screen was away shows up
        // correctly.
        loadCheckInRecords();
        loadRewardAd();
    }


    /**
     * Only preloads; nothing is shown. On success the button pulses, but only if the current hour
     * is already checked in.
     */
    private void loadRewardAd()
    {
        rewardButton.setLoading(true);
        AdsManager.getInstance().loadAd("voip_rewardvideo", new AdLoadListener()
        {
            @Override
            public void onLoadStart()
            {
                Logger2.info("onLoadStart");
            }

            @Override
            public void onLoadSuccess(AdObject adObject)
            {
                Logger2.info("onLoadSuccess");
                rewardButton.setLoading(false);
                startRewardAnimation();
            }

            @Override
            public void onLoadError(int errorCode)
            {
                rewardButton.setLoading(false);
                Logger2.info("onLoadError errorCode = " + errorCode);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        exitCheckIn();
    }

    /**
     * Both the back arrow and the system back key show the cached "voip_jifen" ad before
     * finishing.
     */
    private void exitCheckIn()
    {
        AdsManager.getInstance().showCachedAdNoFragment("voip_jifen");
        finish();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dialogs still open when the activity dies are dismissed so they do not outlive its
        // window. Dismissing creditResultDialog also fires its listener, which reports a pending
        // award.
        if (checkInDialog != null)
        {
            checkInDialog.dismiss();
        }
        if (rewardAnimator != null)
        {
            AnimationUtils.cancelAnimation(rewardButton, rewardAnimator);
        }
        if (rewardNotCompleteDialog != null)
        {
            rewardNotCompleteDialog.dismiss();
        }
        if (winAdDialog != null)
        {
            winAdDialog.dismiss();
        }
        if (creditResultDialog != null)
        {
            creditResultDialog.dismiss();
        }
    }

    /**
     * Merges today's stored records with generated ones for hours 0–23. Example at 14:xx: hours
     * 0–13 without a record become missed, 14 becomes current-not-yet, and 15–23 become not-yet. A
     * stored record for hour 9 becomes checked, and one for hour 14 becomes current-checked.
     * Either way currentIndex ends at 14. Generated records are not saved until a check-in
     * succeeds.
     */
    private void loadCheckInRecords()
    {
        records.clear();
        Box<CheckInRecord> dataBox = App.getBoxStore().boxFor(CheckInRecord.class);
        long dayStartMillis = getDayStartMillis();
        long dayEndMillis = getDayEndMillis();
        QueryBuilder builder = dataBox.query();
        builder.between(CheckInRecord_.timestamp, dayStartMillis, dayEndMillis);
        List<CheckInRecord> list = builder.build().find();
        Logger2.info("list = " + list);
        int currentHour = getCurrentHour();
        for (int i = 0; i < 24; i++)
        {
            // If several stored records share an hour, only the first found is used.
            CheckInRecord record = findRecordByHour(list, i);
            if (record == null)
            {
                record = new CheckInRecord();
                record.setIndex(i);
                if (i < currentHour)
                {
                    record.setState(CheckInRecord.CHECK_STATE_MISSED);
                }
                else if (i == currentHour)
                {
                    record.setState(CheckInRecord.CHECK_STATE_CURRENT_NOT_YET);
                    currentIndex = i;
                }
                else if (i > currentHour)
                {
                    record.setState(CheckInRecord.CHECK_STATE_NOT_YET);
                }
            }
            else
            {
                if (currentHour != record.getRecordHour())
                {
                    record.setState(CheckInRecord.CHECK_STATE_CHECKED);
                }
                else
                {
                    record.setState(CheckInRecord.CHECK_STATE_CURRENT_CHECKED);
                    currentIndex = i;
                }
            }
            records.add(record);
        }
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshCredits()
    {
        if (creditsView != null)
        {
            creditsView.updateCreditsViewWithAnim();
        }
    }

    public CheckInRecord findRecordByHour(List<CheckInRecord> records, int hour)
    {
        for (CheckInRecord record : records)
        {
            if (record.getRecordHour() == hour)
            {
                return record;
            }
        }
        return null;
    }

    /**
     * Pulses the reward button only after the current hour has been claimed.
     */
    private void startRewardAnimation()
    {
        CheckInRecord checkInRecord = adapter.getItem(currentIndex);
        Logger2.info("checkInRecord = " + checkInRecord + " currentIndex = " + currentIndex);
        if (checkInRecord != null && checkInRecord.getState() == CheckInRecord.CHECK_STATE_CURRENT_CHECKED)
        {
            rewardButton.clearAnimation();
            rewardAnimator.start();
        }
    }

    private void startCheckIn()
    {

        // The amount sent is currentCredit, which stays 0 until an earlier success in this
        // activity sets it. The granted amount arrives in onProgress.
        AppSettings.getInstance().addPoints(currentCredit, "hourckn", new ProgressCallback()
        {
            @Override
            public void onStart()
            {
                setRecordState(CheckInRecord.CHECK_STATE_CURRENT_LOADING);
            }

            @Override
            public void onFinish()
            {

            }

            @Override
            public void onProgressMessage(int progress, String message)
            {
                // On this callback the slot is marked checked, but no record is saved and no
                // dialog is shown, so the next resume rebuilds the slot as current-not-yet.
                ToastUtil.showError(message);
                setRecordState(CheckInRecord.CHECK_STATE_CURRENT_CHECKED);
            }

            @Override
            public void onError(String error)
            {

                // The error state re-enables the tap handler for a retry.
                setRecordState(CheckInRecord.CHECK_STATE_CURRENT_ERROR);
            }

            @Override
            public void onProgress(int credits)
            {
                // The state is set first so the saved record reflects the checked slot; the
                // granted amount is stored in currentCredit before saveCheckInRecord writes it.
                setRecordState(CheckInRecord.CHECK_STATE_CURRENT_CHECKED);
                currentCredit = credits;
                Logger2.info("startCheckIn mCurrentCredit = " + currentCredit);
                saveCheckInRecord();
                showCheckInDialog();
            }

        });
    }

    /**
     * Acts on whatever slot currentIndex points to when the callback arrives, not necessarily the
     * one tapped at the start.
     */
    private void setRecordState(int state)
    {
        CheckInRecord checkInRecord = adapter.getItem(currentIndex);
        if (checkInRecord != null)
        {
            checkInRecord.setState(state);
            adapter.notifyItemChanged(currentIndex);
        }
    }

    /**
     * Used when no ad was preloaded. Unlike loadRewardAd, it shows the video as soon as loading
     * succeeds; on error only the spinner is cleared.
     */
    private void loadAndShowRewardVideo()
    {
        rewardButton.setLoading(true);
        AdsManager.getInstance().loadAd("voip_rewardvideo", new AdLoadListener()
        {
            @Override
            public void onLoadStart()
            {
                Logger2.info("onLoadStart");
            }

            @Override
            public void onLoadSuccess(AdObject adObject)
            {
                Logger2.info("onLoadSuccess");
                rewardButton.setLoading(false);
                startRewardAnimation();
                showRewardVideo();
            }

            @Override
            public void onLoadError(int errorCode)
            {
                rewardButton.setLoading(false);
                Logger2.info("onLoadError errorCode = " + errorCode);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.switchRow)
        {
            // Flipping the switch fires its change listener, which saves the setting and notifies
            // the server.
            toggleSwitch.setChecked(!toggleSwitch.isChecked());
        }
        else if (v.getId() == R.id.rewardButton)
        {
            showRewardVideo();
        }
    }

    public static void launch(Context context)
    {

        Intent starter = new Intent(context, CheckInActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
        {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * Animates the badge back to the centre, undoing the move made in showCreditBadge.
     */
    private void resetBadgePosition()
    {
        TransitionManager.beginDelayedTransition(rootLayout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badgeText.getLayoutParams();
        params.gravity = Gravity.CENTER;
        badgeText.setLayoutParams(params);
    }

    /**
     * Timestamped with the current time so it falls inside today's query window, and stored with
     * the credits from this check-in. A generated record is inserted and a stored one updated.
     */
    private void saveCheckInRecord()
    {
        CheckInRecord record = adapter.getItem(currentIndex);
        if (record != null)
        {
            Box<CheckInRecord> dataBox = App.getBoxStore().boxFor(CheckInRecord.class);
            record.setTimestamp(System.currentTimeMillis());
            record.setCredits(currentCredit);
            Logger2.info("saveCheckInRecord = " + record);
            dataBox.put(record);
        }
    }

    private void showCheckInDialog()
    {
        // Any dialog still showing is replaced. Dismissing the new one triggers the cached
        // "voip_jifen" ad.
        if (checkInDialog != null && checkInDialog.isShowing())
        {
            checkInDialog.dismiss();
        }
        checkInDialog = new CheckInResultDialog(this);
        checkInDialog.setOnDismissListener((dialog) -> AdsManager.getInstance().showCachedAdNoFragment("voip_jifen"));
        checkInDialog.show();
    }

    /**
     * Uses the preloaded ad when there is one and attaches reward callbacks before showing it;
     * otherwise loads an ad and shows it.
     */
    private void showRewardVideo()
    {

        AdObject adObject = AdsManager.getInstance().getPreloadedAd("voip_rewardvideo");
        if (adObject != null)
        {
            adObject.setAdOnRewardedCallback(new RewardVideoListener()
            {

                @Override
                public void onRewarded(RewardItem reward)
                {
                    int rewardPoints = AppSettings.getRewardPointsK();
                    // Picks one of three amounts with equal chance, using integer halving.
                    // Example: 10 gives {5, 10, 15}; 7 gives {4, 7, 10}. With 0 every choice is 0
                    // and no dialog appears.
                    int[] randomValues = new int[]{rewardPoints - rewardPoints / 2, rewardPoints, rewardPoints + rewardPoints / 2};
                    int value = randomValues[new Random().nextInt(3)];
                    Logger2.info("onRewarded! currency: " + reward.getType() + "  amount: " + reward.getAmount() + " reward = " + value);
                    rewardAmount = value;
                    if (rewardAmount != 0)
                    {
                        showCreditDialogDelayed(rewardAmount, "reward", 500);
                    }
                }

                @Override
                public void onRewardVideoStarted()
                {
                    Logger2.info("onRewardVideoStarted");
                    // Cleared at start so the close callback can tell whether a reward arrived
                    // during this video.
                    rewardAmount = 0;
                    showWinAd();
                }

                @Override
                public void onRewardedVideoAdOpened()
                {
                    Logger2.info("onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoAdClosed()
                {
                    Logger2.info("onRewardedVideoAdClosed");
                    // Preloads the next video on close, then shows the not-complete dialog if this
                    // one granted nothing.
                    loadRewardAd();
                    if (rewardAmount == 0)
                    {
                        showRewardNotCompleteDialog();
                    }
                }
            });
            adObject.showAd();
            // Facebook ads and AdMob ads of format "int" get the random reward right after showAd,
            // without waiting for onRewarded.
            if (adObject.isFacebook() || (adObject.isAdmob() && TextUtils.equals(adObject.getAdFormatType(), "int")))
            {
                int rewardPoints = AppSettings.getRewardPointsK();
                int[] randomValues = new int[]{rewardPoints - rewardPoints / 2, rewardPoints, rewardPoints + rewardPoints / 2};
                int value = randomValues[new Random().nextInt(3)];
                Logger2.info("onRewarded! currency: US reward = " + value);
                rewardAmount = value;
                if (rewardAmount != 0)
                {
                    showCreditDialogDelayed(rewardAmount, "reward", 500);
                }
            }
        }
        else
        {
            loadAndShowRewardVideo();
        }
    }

    public int getCurrentHour()
    {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Local midnight of today. Together with getDayEndMillis (23:59:59.999) it bounds the record
     * query.
     */
    public long getDayStartMillis()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public long getDayEndMillis()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Shows the native dialog only when the "voip_win" place exists and has status 1, and reports
     * whether it did. The kept winAdDialog lets other paths avoid showing the interstitial while
     * it is up.
     */
    private boolean showWinAd()
    {
        AdPlaceBean adPlaceBean = AdsManager.getInstance().findAdPlace("voip_win");
        if (adPlaceBean != null && adPlaceBean.getAdStatus() == 1)
        {
            winAdDialog = new NativeAdDialog(this);
            winAdDialog.show();
            return true;
        }
        return false;
    }

    public void showRewardNotCompleteDialog()
    {
        rewardNotCompleteDialog = new TouchDismissDialog(this);
        // The cached ad is shown on dismiss only when the win ad dialog is not on screen.
        rewardNotCompleteDialog.setOnDismissListener((dialog) -> {
            if (winAdDialog == null || !winAdDialog.isShowing())
            {
                AdsManager.getInstance().showCachedAdNoFragment("voip_jifen");
            }
        });
        rewardNotCompleteDialog.show();
    }

    /**
     * Moves the badge from the centre to the top-end corner along an arc over 800 ms. At the end
     * it hides and re-centres the badge, then shows the cached "voip_jifen" ad; for "reward" and
     * "lucky" this is skipped while the win ad dialog is showing.
     */
    private void showCreditBadge(int credit, final String eventChannel)
    {
        Transition changeBounds = new ChangeBounds().setPathMotion(new ArcMotion()).setDuration(800L);
        changeBounds.addListener(new Transition.TransitionListener()
        {
            @Override
            public void onTransitionStart(Transition transition)
            {
                badgeText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTransitionEnd(Transition transition)
            {
                badgeText.setVisibility(View.INVISIBLE);
                resetBadgePosition();
                if (TextUtils.equals(eventChannel, "wheel"))
                {
                    AdsManager.getInstance().showCachedAdNoFragment("voip_jifen");
                }
                else if (TextUtils.equals(eventChannel, "reward"))
                {
                    if (winAdDialog == null || !winAdDialog.isShowing())
                    {
                        AdsManager.getInstance().showCachedAdNoFragment("voip_jifen");
                    }
                }
                else if (TextUtils.equals(eventChannel, "lucky"))
                {
                    if (winAdDialog == null || !winAdDialog.isShowing())
                    {
                        AdsManager.getInstance().showCachedAdNoFragment("voip_jifen");
                    }
                }
                else
                {
                    AdsManager.getInstance().showCachedAdNoFragment("voip_jifen");
                }

            }

            @Override
            public void onTransitionCancel(Transition transition)
            {

            }

            @Override
            public void onTransitionPause(Transition transition)
            {

            }

            @Override
            public void onTransitionResume(Transition transition)
            {

            }
        });
        // Must run before the layout change so the transition records the centred start position.
        TransitionManager.beginDelayedTransition(rootLayout, changeBounds);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badgeText.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.END;
        params.topMargin = DensityUtil.dpToPx(6.0f);
        params.rightMargin = DensityUtil.dpToPx(30.0f);
        badgeText.setLayoutParams(params);
        badgeText.setText(String.valueOf(credit));
    }

    /**
     * Passes no ticket, so the later report goes out with a null ticket.
     */
    private void showCreditDialogDelayed(final int credit, final String channel, long delay)
    {
        showCreditDialog(credit, channel, null, delay);
    }

    /**
     * Sends the award with its channel and ticket. Success animates the credits total. An error
     * shows its message, or the network error dialog when the message is empty.
     */
    private void reportCredits(final int credit, final String channel, final String ticket)
    {
        AppSettings.getInstance().addPointsWithTicket(credit, channel, ticket, new ProgressCallback()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onFinish()
            {

            }

            @Override
            public void onProgressMessage(int progress, String message)
            {

            }

            @Override
            public void onError(String error)
            {
                Logger2.error("onError = " + error, new Object[0]);
                if (!TextUtils.isEmpty(error))
                {
                    ToastUtil.show(error);
                }
                else
                {
                    showNetworkErrorDialog();
                }
            }

            @Override
            public void onProgress(int credits)
            {
                refreshCredits();
            }
        });
    }

    /**
     * After the delay, builds a dialog showing the amount and the current points total; the
     * "offer" channel gets its own title.
     */
    private void showCreditDialog(final int credit, final String channel, final String ticket, long delay)
    {
        handler.postDelayed(() -> {
            // A credit dialog already showing is dismissed first, which reports its own award.
            if (creditResultDialog != null && creditResultDialog.isShowing())
            {
                Logger2.info("已有展示获取积分弹窗");
                creditResultDialog.dismiss();
            }
            creditResultDialog = new CreditResultDialog(this);
            String title = getString(R.string.credit_dialog_message_success);
            if (TextUtils.equals(channel, "offer"))
            {
                title = getString(R.string.credit_dialog_title_offer_wall);
            }
            creditResultDialog.setContent(title, "+" + credit, Html.fromHtml(getString(R.string.credit_result_total, String.valueOf(AppSettings.getPoints()))));
            creditResultDialog.show();
            // The award is reported only when this dialog is dismissed, after the badge animation
            // starts. "wheel" also stores the time of the last wheel credit.
            creditResultDialog.setOnDismissListener(dialog -> {
                Logger2.info("onDismiss... points = " + credit);
                if (TextUtils.equals(channel, "wheel"))
                {
                    ServerApi.saveLastCreditsWheelTime(System.currentTimeMillis());
                }
                showCreditBadge(credit, channel);
                // Amounts of zero or less, and the "verify" channel, are never reported.
                if (credit > 0 && !TextUtils.equals(channel, "verify"))
                {
                    reportCredits(credit, channel, ticket);
                }
            });
        }, delay);
    }
}
