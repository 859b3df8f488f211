/*
 * Shows the result screen after a call in one of two modes: the cost of the finished call or, when
 * the call was hung up automatically, the credits held, the call rate and the credits still
 * needed. Callers launch it through start or startForResult, and initViews reads their extras into
 * fields. Each onResume rebuilds the call log from SipCallManager's current record, picks the mode
 * from autoHangup and may reveal the rate-us card. Credit buttons hand off to MainActivity, and
 * back and toolbar navigation both go through exitWithAd.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.ads.AdsManager;
import com.free.ads.bean.AdObject;
import com.free.base.BaseErrorActivity;
import com.free.base.bean.CallLogBean;
import com.free.base.device.IntentActions;
import com.free.base.rate.RateHelper;
import com.free.base.settings2.AppSettings;

import free.call.international.phone.wifi.calling.app.ServerApi;
import free.call.international.phone.wifi.calling.main.MainActivity;
import free.call.international.phone.wifi.calling.model.CallRecord;

import org.pjsip.pjsua2.app.R;

public class CallDetailNewActivity extends BaseErrorActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tvTotalCredits)
    protected TextView tvTotalCredits;
    @BindView(R.id.tvRates)
    protected TextView tvRates;
    @BindView(R.id.creditsNotEnoughLayout)
    protected LinearLayout creditsNotEnoughLayout;
    @BindView(R.id.tvCreditsNeed)
    protected TextView tvCreditsNeed;
    @BindView(R.id.detailLayout)
    protected FrameLayout detailLayout;
    @BindView(R.id.tvPhoneNumber)
    protected TextView tvPhoneNumber;
    @BindView(R.id.tvInviteBonusCredits)
    protected TextView tvInviteBonusCredits;
    @BindView(R.id.tvOfferWallBonusCredits)
    protected TextView tvOfferWallBonusCredits;
    @BindView(R.id.callInfoLayout)
    protected RelativeLayout callInfoLayout;
    @BindView(R.id.tvCreditsCost)
    protected TextView tvCreditsCost;
    @BindView(R.id.tvCallDuration)
    protected TextView tvCallDuration;
    @BindView(R.id.rateUsLayout)
    protected FrameLayout rateUsLayout;

    /**
     * Rebuilt on each resume from the current call record; keeps its previous value when that
     * record is null.
     */
    private CallLogBean callLog;
    private boolean autoHangup;
    /**
     * Credits left, as passed by startForResult, or -1 when the extra is absent, as after start.
     */
    private int restCredits;
    private boolean showExitAd;
    /**
     * The rate-us card is offered once per result screen, not again on every resume.
     */
    private boolean canShowDialog = true;

    public CallDetailNewActivity() {
        super(R.layout.activity_call_detail_new);
    }

    private void showCallInfo() {
        creditsNotEnoughLayout.setVisibility(View.GONE);
        callInfoLayout.setVisibility(View.VISIBLE);

        int rates = callLog.getRates();
        double duration = callLog.getDuration();
        // Duration is divided by 60 and rounded up before multiplying by the rate, so any partial
        // unit counts as a whole one: duration 61 at rate 5 gives ceil(1.02) = 2, times 5 = 10;
        // duration 0 costs 0.
        int creditsCost = (int) Math.ceil(duration * 1.0 / 60) * rates;

        tvPhoneNumber.setText(callLog.getName());
        tvCallDuration.setText(callLog.getFriendFormatDuraion());
        tvCreditsCost.setText(getString(R.string.credit_amount, creditsCost));
    }

    private void showCreditsNotEnough() {
        creditsNotEnoughLayout.setVisibility(View.VISIBLE);
        callInfoLayout.setVisibility(View.GONE);

        // Both 0 and the -1 default fall back to AppSettings.getPoints().
        int totalCredits = restCredits > 0 ? restCredits : AppSettings.getPoints();

        tvTotalCredits.setText(getString(R.string.credit_amount, totalCredits));

        int callRates = callLog.getRates();
        tvRates.setText(getString(R.string.call_rates, callRates));

        // Shortfall is never negative: 3 credits at rate 5 need 2 more, while 8 credits need 0.
        int creditsNeed = totalCredits < callRates ? (callRates - totalCredits) : 0;
        tvCreditsNeed.setText(getString(R.string.credit_amount, creditsNeed));
    }

    /**
     * Sends no rest-credits or exit-ad extras, so initViews falls back to -1 and true for them.
     */
    public static void start(Context context, boolean autoHangup) {
        Intent intent = new Intent(context, CallDetailNewActivity.class);
        intent.putExtra("key_auto_hangup", autoHangup);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode, boolean autoHangup, int restCredits, boolean showExitAd) {
        Intent intent = new Intent(activity, CallDetailNewActivity.class);
        intent.putExtra("key_auto_hangup", autoHangup);
        intent.putExtra("key_rest_credits", restCredits);
        intent.putExtra("key_show_exit_ad", showExitAd);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A null record returns before touching the layouts, so whichever panel was shown before stays
     * on screen. Otherwise the record is copied into an outgoing internal call log entry, and
     * autoHangup chooses between the two panels.
     */
    private void setCallRecord(CallRecord lastCallRecord) {
        if (lastCallRecord == null) {
            return;
        }
        callLog = new CallLogBean();
        callLog.setName(lastCallRecord.getDisplayName());
        callLog.setNumber(lastCallRecord.getPhoneNumber());
        callLog.setDate(lastCallRecord.getCreateTime());
        callLog.setDuration(lastCallRecord.getDuration());
        callLog.setType(CallLog.Calls.OUTGOING_TYPE);
        callLog.setInternal(true);
        callLog.setRates(lastCallRecord.getRates());

        if (autoHangup) {
            showCreditsNotEnough();
        } else {
            showCallInfo();
        }
    }

    @OnClick({R.id.btnGetCredits, R.id.btnInviteFriends, R.id.btnFreeCredits})
    public void onClick(View view) {
        // Each button maps to a fixed page number that is passed on to MainActivity; any other ID
        // returns without leaving this screen.
        int pageNum;
        switch (view.getId()) {
            case R.id.btnGetCredits:
                pageNum = 10005;
                break;
            case R.id.btnInviteFriends:
                pageNum = 10004;
                break;
            case R.id.btnFreeCredits:
                pageNum = 10006;
                break;
            default:
                return;
        }
        openCreditsFragment(pageNum);
    }

    private void openCreditsFragment(int page) {
        // The page number travels as an extra whose key comes from IntentActions; finish closes
        // this screen so that MainActivity takes its place.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(IntentActions.getAction(".SWITCH_CREDITS_FRAGMENT"));
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra(IntentActions.getAction(".SWITCH_CREDITS_FRAGMENT_DETAIL"), page);
        startActivity(intent);
        finish();
    }

    private void showRateUs() {
        if (TextUtils.equals("", "huawei")) {
            return;
        }
        int duration = SipCallManager.getInstance().getLastCallDuration();
        // The card appears only when RateHelper is enabled, the last call lasted over 10 and it
        // has not yet been shown by this activity; clearing canShowDialog keeps later resumes from
        // showing it again.
        if (RateHelper.isEnabled() && (duration > 10) && canShowDialog) {
            rateUsLayout.setVisibility(View.VISIBLE);
            showFragment(R.id.rateUsLayout, 1);
            canShowDialog = false;
        }
    }

    private void exitWithAd() {
        // An ad is shown only if one is preloaded for that slot and the caller allowed it; ads
        // that report isAdmob show straight from cache, and others go through the delayed path.
        // finish runs in every case, so leaving never waits on the ad.
        AdObject adObject = AdsManager.getInstance().getPreloadedAd("voip_startpage");
        if(adObject != null && showExitAd) {
            if(adObject.isAdmob()) {
                AdsManager.getInstance().showCachedAdNoFragment("voip_startpage");
            } else {
                AdsManager.getInstance().showAdDelayed("voip_startpage");
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        exitWithAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than once at creation means that returning to this screen picks
        // up whatever record SipCallManager holds at that moment.
        setCallRecord(SipCallManager.getInstance().getCurrentCallRecord());
        showRateUs();
    }

    @Override
    protected void initViews() {
        // Binding must come first, since every later step in this method uses the bound views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithAd();
            }
        });

        //signin first
        ServerApi.getInstance().signIn(null);

        // These values feed setCallRecord and showCreditsNotEnough; the defaults are no auto
        // hang-up, -1 credits and the exit ad allowed.
        autoHangup = getIntent().getBooleanExtra("key_auto_hangup", false);
        restCredits = getIntent().getIntExtra("key_rest_credits", -1);
        showExitAd = getIntent().getBooleanExtra("key_show_exit_ad", true);

        // The tip strings are parsed as HTML so that markup in the resources renders as styled
        // text.
        tvInviteBonusCredits.setText(Html.fromHtml(getString(R.string.call_detail_invite_tips)));
        tvOfferWallBonusCredits.setText(Html.fromHtml(getString(R.string.call_detail_offer_wall)));
    }
}
