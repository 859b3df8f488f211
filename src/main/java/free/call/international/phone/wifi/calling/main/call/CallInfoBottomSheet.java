/*
 * Shows a pre-call bottom sheet for one phone number. It formats the number to E.164, picks a dial
 * plan from the given or derived country, prices the call through the server, and then shows the
 * rate, the credit balance, the minutes left and the callee's local time. The chosen dial plan is
 * kept in AppSettings, which the rest of the app shares, and it is rewritten when the sheet opens
 * and on every country change. Control runs from onCreateDialog through refreshDialPlanUi,
 * requestPrice, showPriceInfo and refreshCallBalance, and that last step reveals the call button.
 * A tap goes through the record-audio check; startCallFlow then chooses between unsupported
 * region, insufficient credit, invalid number and a call, and a call may first wait for a SIP
 * login whose result arrives as a CallStateEvent.
 */
package free.call.international.phone.wifi.calling.main.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.ads.AdsManager;
import com.free.ads.fragment.BigCtaNativeAdView;
import com.free.base.ErrorHandler;
import com.free.base.analytics.Analytics;
import com.free.base.bean.DialPlan;
import com.free.base.bean.PriceBean;
import com.free.base.callback.PriceCallback;
import com.free.base.country.CountryListActivity;
import com.free.base.dialog.ActivityProgressDialog;
import com.free.base.device.AvatarUtils;
import com.free.base.device.TimeZoneUtils;
import com.free.base.event.CallStateEvent;
import com.free.base.helper.util.ToastUtil;
import com.free.base.settings2.AppSettings;
import com.free.base.view.CustomTimeView;
import com.free.base.view.WatchView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import lib.log.core.Logger2;
import free.call.international.phone.wifi.calling.app.ServerApi;
import free.call.international.phone.wifi.calling.main.contacts.ContactSearcher;
import free.call.international.phone.wifi.calling.main.contacts.PhoneContact;
import free.call.international.phone.wifi.calling.main.listener.DismissListener;
import free.call.international.phone.wifi.calling.model.CallRecord;
import free.call.international.phone.wifi.calling.model.DataManager;
import free.call.international.phone.wifi.calling.model.PhoneNumberInfo;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pjsip.pjsua2.app.R;

/**
 * Views are injected by ButterKnife inside onCreateDialog, so every bound field is null before
 * that runs.
 */
public class CallInfoBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG = CallInfoBottomSheet.class.getSimpleName();

    @BindView(R.id.call_btn_progress)
    protected ProgressBar callBtnProgress;

    @BindView(R.id.tv_calling_with_number)
    protected TextView tvCallingWithNumber;

    @BindView(R.id.tv_country_name)
    protected TextView tvCountryName;

    @BindView(R.id.tv_country_info)
    protected TextView tvCountryInfo;

    @BindView(R.id.iv_country_flag)
    protected ImageView ivCountryFlag;

    @BindView(R.id.tv_points_price)
    protected TextView tvPointsPrice;

    @BindView(R.id.btn_call)
    protected TextView btnCall;

    @BindView(R.id.tv_receiver_number)
    protected TextView tvReceiverNumber;

    @BindView(R.id.tv_contact_name)
    protected TextView tvContactName;

    @BindView(R.id.tv_calling_total_points)
    protected TextView tvCallingTotalPoints;

    @BindView(R.id.tv_calling_time_remaining)
    protected TextView tvCallingTimeRemaining;

    @BindView(R.id.ctv_time_with_timezone)
    protected CustomTimeView customTimeView;

    @BindView(R.id.watch_view)
    protected WatchView watchView;

    @BindView(R.id.big_cta_native_ad_view)
    protected BigCtaNativeAdView nativeAdView;

    /**
     * Built in onCreateDialog and used for every dismissal, so the methods that dismiss assume the
     * dialog already exists.
     */
    protected BottomSheetDialog bottomSheetDialog;


    /**
     * Stores the number and the optional country code as arguments so they survive fragment
     * re-creation; onCreateDialog reads them back under the same keys. The target fragment is set
     * only when one is given, with request code 0.
     */
    public static CallInfoBottomSheet newInstance(String phoneNumber, String countryCode, Fragment
        targetFragment) {
        CallInfoBottomSheet fragment = new CallInfoBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("args_phone_number", phoneNumber);
        bundle.putString("args_call_country_code", countryCode);

        fragment.setArguments(bundle);

        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, 0);
        }
        return fragment;
    }

    protected String phoneNumber;
    private String countryCode;
    /**
     * Last price result. It is null until a price arrives, and startCallFlow does nothing while it
     * is null.
     */
    protected PriceBean priceBean;
    /**
     * E.164 form of phoneNumber. Its calling-code prefix is rewritten in place on a country
     * change, and it is the number that is priced, logged and dialled.
     */
    protected String formattedNumber;
    private PhoneContact contact;
    /**
     * Optional. When it is unset, price failures leave the sheet open, and unsupported-region or
     * wrong-number outcomes are not reported.
     */
    private ErrorHandler callListener;

    private static final int REQUEST_CODE_SELECT_DIAL_PLAN = 2019;

    /**
     * Only a successful result from the country list that carries data is used; a cancelled result
     * or any other request code leaves the dial plan unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_DIAL_PLAN && resultCode == Activity.RESULT_OK &&
            data != null) {
            Bundle bundle = data.getExtras();
            updateDialPlan(bundle);
        }

    }

    private void updateDialPlan(Bundle bundle) {
        Logger2.log("update calling dial plan");
        // Null extras are ignored; otherwise the country code extra is passed on as it is, even
        // when absent.
        if (bundle != null) {
            String countryCode = bundle.getString("key_country_code");
            onCountryChanged(countryCode);
        }
    }

    private void showPriceInfo(PriceBean priceBean) {
        // The price is stored before the guard, so a null result also clears any earlier price,
        // and startCallFlow then stops early.
        this.priceBean = priceBean;
        if (priceBean == null || !isAdded()) {
            return;
        }

        try {
            tvPointsPrice.setText(getString(R.string.call_rates, priceBean.getPoints()));
            // Geo and carrier replace the country-name text only when both are non-empty;
            // otherwise the text set by refreshDialPlanUi stays.
            if (!TextUtils.isEmpty(priceBean.getGeo()) && !TextUtils.isEmpty(priceBean
                .getCarrier())) {
                tvCountryInfo.setText(getString(R.string.caller_info_type_carrier, priceBean
                    .getGeo(), priceBean.getCarrier()));
            }

            //时间
            String tz = priceBean.getTz();
            // One calendar in the callee's time zone drives both the digital and the analogue
            // clock.
            Calendar calendar = TimeZoneUtils.getCalendarInZone(tz);
            customTimeView.updateTime(calendar);
            watchView.setCalendar(calendar);

            //存入本地库
            PhoneNumberInfo phoneNumberInfo = new PhoneNumberInfo(priceBean.getPhone(),
                priceBean.getGeo(), priceBean.getCarrier(), priceBean.getType());
            // Caches the number's geo, carrier and type in the local database.
            DataManager.save2LocalDb(phoneNumberInfo);

            // The balance refresh runs only once a price is in hand, because it divides by the
            // rate.
            refreshCallBalance();
        }
        catch (Exception e) {
            // Any failure is printed, and the rest of the update, including the balance refresh,
            // is skipped.
            e.printStackTrace();
        }
    }

    private void requestPrice(String phoneNumber) {
        try {
            // onStart swaps the call button for a spinner. onPriceLoaded renders the price it
            // receives, and onPriceUpdated does so only when errcode is 0. A null update, a
            // nonzero errcode or an error instead reports a missing rate and closes the sheet, and
            // this happens only when a listener is set.
            ServerApi.getInstance().queryPrice(phoneNumber, new PriceCallback() {
                @Override
                public void onPriceLoaded(PriceBean priceBean) {
                    showPriceInfo(priceBean);
                }

                @Override
                public void onPriceUpdated(PriceBean priceBean) {
                    if (priceBean != null) {
                        int errcode = priceBean.getErrcode();
                        if (errcode == 0) {
                            showPriceInfo(priceBean);
                        }
                        else {
                            if (callListener != null) {
                                callListener.onRateNotFound();
                                bottomSheetDialog.dismiss();
                            }
                        }
                    }
                    else {
                        if (callListener != null) {
                            callListener.onRateNotFound();
                            bottomSheetDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(String errormsg) {
                    if (callListener != null) {
                        callListener.onRateNotFound();
                        bottomSheetDialog.dismiss();
                    }
                }

                @Override
                public void onStart() {
                    if (isAdded()) {
                        callBtnProgress.setVisibility(View.VISIBLE);
                        btnCall.setVisibility(View.GONE);
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ActivityProgressDialog loginProgressDialog;

    /**
     * If SIP is already ready the call starts at once. Otherwise a progress dialog opens and login
     * begins, and onEvent resumes the flow when the login result is posted.
     */
    private void ensureSipLoggedIn() {
        SipCallManager sipCallManager = SipCallManager.getInstance();
        if (sipCallManager.isSipReady()) {
            startCall();
        }
        else {
            showLoginProgress();
            sipCallManager.loginSipServer();
        }
    }

    private void dismissLoginProgress() {
        if (loginProgressDialog != null && loginProgressDialog.isShowing()) {
            loginProgressDialog.dismiss();
            // Clearing the field means later calls find nothing to dismiss.
            loginProgressDialog = null;
        }
    }

    /**
     * 刷新可用积分和可通话时间显示
     */
    private void refreshCallBalance() {
        // Signs in again to refresh the stored points before reading them. The balance views
        // change only in onConfirm; onCancel leaves them as they are.
        ServerApi.getInstance().signIn(new DismissListener() {

            @Override
            public void onConfirm() {
                if (isAdded()) {
                    int credits = AppSettings.getPoints();
                    int points = priceBean.getPoints();
                    tvCallingTotalPoints.setText(getString(R.string.calling_credit_balance_title,
                        AppSettings.getPoints()));

                    int minute;
                    // Whole minutes left: 250 credits at a rate of 60 gives floor(4.17) = 4. A
                    // rate of zero or less gives 0 instead of a division by it.
                    if (points > 0) {
                        minute = (int) Math.floor(credits * 1.0 / points);
                    }
                    else {
                        minute = 0;
                    }
                    tvCallingTimeRemaining.setText(getString(R
                        .string.calling_time_remaining_with_title, minute));

                    //更新呼叫按钮的文本显示
                    callBtnProgress.setVisibility(View.GONE);
                    btnCall.setVisibility(View.VISIBLE);
                    btnCall.setText(getString(R.string.call_with_points, points));
                }

            }

            @Override
            public void onCancel() {

            }
        });


    }


    /**
     * 根据国家码刷新国家显示
     */
    private void refreshDialPlanUi() {
        // The contact name is shown only when a contact was found; otherwise the view keeps its
        // layout visibility.
        if (contact != null) {
            tvContactName.setVisibility(View.VISIBLE);
            tvContactName.setText(contact.getFullName());
        }

        DialPlan dialPlan = AppSettings.getInstance().getDialPlan();

        // Without a dial plan the method only shows a toast and sends no price request, so this
        // path never reveals the call button.
        if (dialPlan != null) { //已有国家码时刷新显示
            //国家电话
            tvReceiverNumber.setText(PhoneNumberHelper.formatNumber(formattedNumber, dialPlan
                .getCountryCode(), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));

            String countryCode = dialPlan.getCountryCode();
            tvCountryName.setText(AvatarUtils.getCountryName(countryCode));

            //设置图标
            Bitmap bitmap = AvatarUtils.getCountryFlag(countryCode);
            // setCompoundDrawables draws each drawable within its current bounds, and those start
            // empty, so the flag and the arrow are sized to their minimum dimensions first.
            BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), bitmap);
            bmpDrawable.setBounds(0, 0, bmpDrawable.getMinimumWidth(), bmpDrawable
                .getMinimumHeight());
            Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_arrow_down);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable
                .getMinimumHeight());
            tvCountryName.setCompoundDrawables(bmpDrawable, null, arrowDrawable, null);

            //国家图片
            ivCountryFlag.setImageBitmap(AvatarUtils.getCountryFlag(countryCode));
            tvCountryInfo.setText(AvatarUtils.getCountryName(countryCode));

            //请求号码价格信息
            requestPrice(formattedNumber);
        }
        else {
            ToastUtil.showToast(R.string.region_not_support);
        }
    }

    private void showLoginProgress() {
        FragmentActivity activity = getActivity();
        // The progress dialog is created only while the fragment is attached to an activity.
        if (isAdded() && activity != null) {
            loginProgressDialog = new ActivityProgressDialog(activity);
            loginProgressDialog.setMessage(getString(R.string.sip_server_login));
            loginProgressDialog.show();

            // Any dismissal while SIP is still not ready cancels the pending login, so backing out
            // of the dialog stops the login attempt.
            loginProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener
                () {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SipCallManager sipCallManager = SipCallManager.getInstance();
                    boolean loggedIn = sipCallManager.isSipReady();
                    if (!loggedIn) {
                        sipCallManager.cancelLogin();
                    }
                }
            });
        }

    }

    private void startCall() {
        // Tells the listener first, then gives SipCallManager the rate and the callee's time zone
        // before makeCall, so the call is set up with them. It needs a non-null priceBean;
        // startCallFlow checks this before reaching here.
        if (callListener != null) {
            callListener.onDialogDismissed();
        }

        SipCallManager.getInstance().setCallRate(priceBean.getPoints());
        SipCallManager.getInstance().setCurrentTimezone(priceBean.getTz());
        SipCallManager.getInstance().makeCall();

        bottomSheetDialog.dismiss();
    }

    public void setCallListener(ErrorHandler callListener) {
        this.callListener = callListener;
    }

    /**
     * 切换国家，更新折算号码
     *
     * @param countryCode
     */
    public void onCountryChanged(String countryCode) {
        // Does nothing unless the fragment is attached, both the current and the new plan are
        // known, and a formatted number exists. The current calling code is matched as a regular
        // expression, and its first occurrence is replaced: +4420123 moving from 44 to 33 becomes
        // +3320123. The new plan is then stored app-wide, and the UI and the price are refreshed.
        if (!isAdded()) {
            return;
        }

        DialPlan currentDialPlan = AppSettings.getInstance().getDialPlan();
        DialPlan dialPlan = PhoneNumberHelper.findDialPlan(countryCode);
        if (dialPlan != null && currentDialPlan != null) {
            if (!TextUtils.isEmpty(formattedNumber)) {
                String currentCallingCode = currentDialPlan.getCountryCallingCode();
                String callingCode = dialPlan.getCountryCallingCode();

                //更新号码前缀
                formattedNumber = formattedNumber.replaceFirst(currentCallingCode, callingCode);
                AppSettings.getInstance().setDialPlan(dialPlan);
                refreshDialPlanUi();
            }
        }
    }


    @Override
    @OnClick({R.id.btn_close, R.id.btn_call})
    public void onClick(View v) {
        int id = v.getId();
        // A call tap goes through the record-audio permission check rather than straight to
        // startCallFlow.
        if (id == R.id.btn_call) {
            CallInfoPermissions.checkAndRequestRecordAudio(this);
        }
        else if (id == R.id.btn_close) {
            bottomSheetDialog.dismiss();
        }
    }

    @OnClick(R.id.tv_country_name)
    public void onSelectCountry(View v) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, CountryListActivity.class);
            // The chosen country comes back through onActivityResult under
            // REQUEST_CODE_SELECT_DIAL_PLAN.
            startActivityForResult(intent, REQUEST_CODE_SELECT_DIAL_PLAN);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Logger2.log("onCreateDialog");
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.sheet_call_pre_charge);
        // Binding has to come before refreshDialPlanUi, which writes to bound views and starts the
        // price request.
        ButterKnife.bind(this, bottomSheetDialog);
        Bundle args = getArguments();

        //接收参数
        if (args != null) {
            phoneNumber = args.getString("args_phone_number");
            countryCode = args.getString("args_call_country_code");
        }
        try {
            // A failed lookup leaves contact null, and the formatted number then stands in as the
            // name on call records.
            contact = ContactSearcher.getInstance().findContact(phoneNumber);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        formattedNumber = PhoneNumberHelper.formatE164(phoneNumber);
        // With no country given, the region is derived from the formatted number.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = PhoneNumberHelper.getRegionCode(formattedNumber);
        }
        DialPlan dialPlan = PhoneNumberHelper.findDialPlan(countryCode);
        // This replaces the app-wide dial plan; refreshDialPlanUi and the later steps read it back
        // from AppSettings.
        AppSettings.getInstance().setDialPlan(dialPlan);
        refreshDialPlanUi();

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                // A peek height equal to the full screen height, together with the expanded state,
                // makes the sheet open fully instead of part way.
                behavior.setPeekHeight(screenHeight);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
        savedInstanceState) {
        Logger2.log("onCreateView");
        // Registered here and unregistered in onDestroyView, so login results are received only
        // while the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    void onPermissionDenied() {
        Logger2.log("onRequestPermissionDenied");
        // Closes the sheet when the record-audio permission is refused.
        bottomSheetDialog.dismiss();
    }

    void startCallFlow() {
        // Each outcome logs Call_Dial with the contact, the prefix, the price, the credits and a
        // return value.
        if (priceBean == null) {
            return;
        }
        int credits = AppSettings.getPoints();
        int rates = priceBean.getPoints();

        Bundle bundle = new Bundle();
        bundle.putString("contact", formattedNumber);
        bundle.putString("target", PhoneNumberHelper.getCountryCodePrefix(formattedNumber));
        bundle.putString("price", String.valueOf(rates));
        bundle.putString("credits", String.valueOf(credits));

        // All three conditions must hold. With no listener, or with the fragment detached, even a
        // rate over the limit falls through to the checks below.
        if (rates >= ServerApi.getInstance().getMaxRateBasisPoints() && callListener != null && isAdded()) {
            callListener.onRegionNotSupported();
            this.dismiss();
            bundle.putString("return", "district_not_supported");
            Analytics.logEvent("Call_Dial", bundle);
            return;
        }
        // Credits of 30 against a rate of 45 land here: the sheet closes and the call detail
        // screen opens with a prepared record. When the fragment is detached, this branch is
        // skipped and the number check runs instead.
        if (credits < rates && isAdded()) {
            dismiss();

            CallRecord callRecord = DataManager.createCallRecord(contact != null ? contact
                .getFullName() : formattedNumber, formattedNumber);
            DialPlan dialPlan = AppSettings.getInstance().getDialPlan();
            // The prefix and the ISO code come from the current app-wide dial plan, the same one
            // the price was requested under.
            callRecord.setCountryPrefix(dialPlan.getCountryCallingCode());
            callRecord.setCountryIso(dialPlan.getCountryCode());
            callRecord.setRates(priceBean.getPoints());
            callRecord.setTz(priceBean.getTz());
            // Stored as SipCallManager's current record before the detail screen opens.
            SipCallManager.getInstance().setCurrentCallRecord(callRecord);

            CallDetailNewActivity.start(getActivity(), true);
            bundle.putString("return", "credit_insufficient");
            Analytics.logEvent("Call_Dial", bundle);
        }
        else {
            // Only a number that libphonenumber-style checks find possible is recorded and sent on
            // to SIP login.
            if (PhoneNumberHelper.isPossibleNumber(formattedNumber)) {
                bundle.putString("return", "success");
                Analytics.logEvent("Call_Dial", bundle);

                CallRecord callRecord = DataManager.createCallRecord(contact != null ? contact
                    .getFullName() : formattedNumber, formattedNumber);

                DialPlan dialPlan = AppSettings.getInstance().getDialPlan();
                callRecord.setCountryPrefix(dialPlan.getCountryCallingCode());
                callRecord.setCountryIso(dialPlan.getCountryCode());
                callRecord.setRates(priceBean.getPoints());
                callRecord.setTz(priceBean.getTz());
                SipCallManager.getInstance().setCurrentCallRecord(callRecord);

                ensureSipLoggedIn();
            }
            else {
                bundle.putString("return", "phone_number_invalid");
                Analytics.logEvent("Call_Dial", bundle);

                if (callListener != null && isAdded()) {
                    // Reported only when a listener is set and the fragment is attached; the sheet
                    // stays open.
                    callListener.onWrongNumber();
                }

            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
        grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is handled by CallInfoPermissions, the same helper that started
        // the request on the call tap.
        CallInfoPermissions.onRecordAudioPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Delivered on the main thread after a SIP login attempt. Closing the progress dialog runs its
     * dismiss listener, which cancels login only if SIP is still not ready. On success the call
     * starts; on failure an error toast shows and the sheet stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallStateEvent event) {
        Logger2.log("state = " + event.success);
        dismissLoginProgress();
        if (event.success) {
            startCall();
            bottomSheetDialog.dismiss();
        }
        else {
            ToastUtil.showErrorToast(R.string.sip_server_login_failed);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int adTheme = AdsManager.getInstance().getAdTheme();
        // Reloads the native ad with the current ad theme each time the fragment resumes.
        nativeAdView.inflateAd(adTheme, 0, "voip_close");
    }


}
